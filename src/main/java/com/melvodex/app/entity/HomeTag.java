/*
 * Holds a category tag's display title and a key/value pair; with no @SerializedName, Gson matches
 * the JSON keys title, key and value by field name.
 */
package com.melvodex.app.entity;

import java.io.Serializable;

/**
 * 首页/图片页的分类标签
 */
public class HomeTag implements Serializable {
    private String title;
    private String key;
    private String value;

    public String getTitle() {
        return title;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
