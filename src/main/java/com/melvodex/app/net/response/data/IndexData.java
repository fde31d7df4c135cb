/*
 * Response payload for an index screen holding banners, recommendations, nav entries, horizontal
 * bars and a toast string. Gson fills each field from the key that matches its name, and the
 * getters return the stored references unchanged.
 */
package com.melvodex.app.net.response.data;

import com.melvodex.app.entity.Banner;
import com.melvodex.app.module.index.model.IndexEntity;
import com.melvodex.app.module.index.model.IndexHorizentalBar;
import com.melvodex.app.module.index.model.IndexNav;

import java.util.List;

public class IndexData extends BaseData {
    /**
     * The key is singular, "banner", even though it holds a list.
     */
    private List<Banner> banner;
    private List<IndexEntity> recommend;
    private List<IndexNav> nav;
    /**
     * This is a list of IndexHorizentalBar objects, whereas DecoratingData holds a single one
     * under "questions".
     */
    private List<IndexHorizentalBar> horizontal;

    /**
     * This is a plain String read from "toast"; it stays null when the server leaves it out.
     */
    private String toast;


    public IndexData() {
    }

    public List<Banner> getBanner() {
        return banner;
    }

    public void setBanner(List<Banner> banner) {
        this.banner = banner;
    }

    public List<IndexEntity> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<IndexEntity> recommend) {
        this.recommend = recommend;
    }

    public List<IndexNav> getNav() {
        return nav;
    }

    public void setNav(List<IndexNav> nav) {
        this.nav = nav;
    }

    public List<IndexHorizentalBar> getHorizontal() {
        return horizontal;
    }

    public void setHorizontal(List<IndexHorizentalBar> horizontal) {
        this.horizontal = horizontal;
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }
}
