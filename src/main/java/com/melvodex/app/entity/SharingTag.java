/*
 * Holds a tag with key, value and name strings and its child tags; Gson reads the children from
 * the JSON key sun_tags, so that spelling must stay as written.
 */
package com.melvodex.app.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * 晒单标签
 */
public class SharingTag implements Serializable {
    @SerializedName("sun_tags")
    private List<SharingSonTag> sunTags;
    private String key;
    private String value;
    private String name;

    public List<SharingSonTag> getSunTags() {
        return sunTags;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
