/*
 * Home-page banner with title, type, image, attr and an extra payload. It has getters only, so its
 * values come from parsing.
 */
package com.melvodex.app.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 首页焦点图
 */
public class Banner implements Serializable {
    /**
     * The getter getBanner_id keeps this underscore name.
     */
    private String banner_id;
    private String title;
    private String type;
    private String image;
    private String attr;
    /**
     * Unlike AlertImage and CoverEntity, data_ext here maps to RecommandDataExt, not DataExt.
     */
    @SerializedName("data_ext")
    private RecommandDataExt dataExt;

    public String getBanner_id() {
        return banner_id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public String getAttr() {
        return attr;
    }

    public RecommandDataExt getDataExt() {
        return dataExt;
    }
}
