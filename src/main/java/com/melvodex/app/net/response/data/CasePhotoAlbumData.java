/*
 * Response payload for a page of case photos, filled by Gson under the keys pics, tag, count,
 * refresh_page and ad_count. The object fields stay null when their key is missing, and
 * refreshPage falls back to 0.
 */
package com.melvodex.app.net.response.data;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.entity.SearchResultCount;
import com.melvodex.app.entity.casephoto.PhotoMatch;

import java.util.List;

public class CasePhotoAlbumData extends BaseData {
    private List<PhotoMatch> pics;
    private String tag;
    /**
     * This field reuses the same SearchResultCount type that the search payloads carry under
     * "count".
     */
    private SearchResultCount count;

    /**
     * Because this is a primitive int, a missing "refresh_page" key leaves it at 0 and not null.
     */
    @SerializedName("refresh_page")
    private int refreshPage;

    /**
     * It is stored as the raw String from "ad_count" without being converted to a number.
     */
    @SerializedName("ad_count")
    private String adCount;

    public CasePhotoAlbumData() {
    }

    public List<PhotoMatch> getPics() {
        return pics;
    }

    public void setPics(List<PhotoMatch> pics) {
        this.pics = pics;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public SearchResultCount getCount() {
        return count;
    }

    public void setCount(SearchResultCount count) {
        this.count = count;
    }

    public int getRefreshPage() {
        return refreshPage;
    }

    public void setRefreshPage(int refreshPage) {
        this.refreshPage = refreshPage;
    }

    public String getAdCount() {
        return adCount;
    }

    public void setAdCount(String adCount) {
        this.adCount = adCount;
    }
}
