/*
 * Holds a featured item read by Gson. Most snake_case keys map through @SerializedName, while
 * user_pic keeps the snake_case spelling as the field name itself, so its getter is getUser_pic.
 * Counts such as clickNum and sharingNum arrive as strings and need parsing before arithmetic, and
 * data_ext is parsed into a nested DataExt. All fields are read-only.
 */
package com.melvodex.app.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 精选
 */
public class Selection implements Serializable {
    private String data;
    private String topic;
    private String cover;
    private String author;
    /**
     * No annotation, so Gson expects the JSON key authorid in lower case.
     */
    private String authorid;
    private String user_pic;
    @SerializedName("inner_header")
    private String innerHeader;
    @SerializedName("click_num")
    private String clickNum;
    @SerializedName("sharing_num")
    private String sharingNum;
    @SerializedName("data_ext")
    private DataExt dataExt;
    private String id;
    /**
     * type and subtype are strings here, unlike the int type in PhotoDetail and
     * SearchResultCollection.
     */
    private String type;
    private String subtype;
    @SerializedName("type_name")
    private String typeName;
    private String subject;
    private String subtitle;

    public String getData() {
        return data;
    }

    public String getTopic() {
        return topic;
    }

    public String getCover() {
        return cover;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorid() {
        return authorid;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public String getInnerHeader() {
        return innerHeader;
    }

    public String getClickNum() {
        return clickNum;
    }

    public String getSharingNum() {
        return sharingNum;
    }

    public DataExt getDataExt() {
        return dataExt;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getSubject() {
        return subject;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
