/*
 * Holds a tag read from JSON, where Gson maps the snake_case keys top_tag and tag_id onto the two
 * read-only string fields.
 */
package com.melvodex.app.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 指南标签
 */
public class GuideTagInfo implements Serializable {
    @SerializedName("top_tag")
    private String topTag;
    @SerializedName("tag_id")
    private String tagId;

    public String getTopTag() {
        return topTag;
    }

    public String getTagId() {
        return tagId;
    }
}
