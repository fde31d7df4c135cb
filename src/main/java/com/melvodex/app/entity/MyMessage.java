/*
 * Holds one message as parsed by Gson, with snake_case keys mapped through @SerializedName and a
 * nested DataExt for the data_ext object. All fields are read-only except readed, which setReaded
 * lets a caller change after loading, so the read state can be updated in memory without parsing
 * the message again.
 */
package com.melvodex.app.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 我的消息
 */
public class MyMessage implements Serializable {
    @SerializedName("type_id")
    private String typeId;
    @SerializedName("true_name")
    private String trueName;
    @SerializedName("user_pic")
    private String userPic;
    @SerializedName("user_role")
    private String userRole;
    private String image;
    private String created;
    /**
     * Read state kept as a string rather than a boolean, and the only field here with a setter.
     */
    private String readed;
    /**
     * Gson fills this from the JSON key is_removed; the field drops the prefix so its getter reads
     * isRemoved.
     */
    @SerializedName("is_removed")
    private boolean removed;
    @SerializedName("data_ext")
    private DataExt dataExt;
    private String id;
    private String data;
    private String title;
    private String subject;
    private String message;

    public String getTypeId() {
        return typeId;
    }

    public String getTrueName() {
        return trueName;
    }

    public String getUserPic() {
        return userPic;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getImage() {
        return image;
    }

    public String getCreated() {
        return created;
    }

    public String getReaded() {
        return readed;
    }

    /**
     * Changes only this in-memory copy; nothing here sends the new value anywhere.
     */
    public void setReaded(String readed) {
        this.readed = readed;
    }

    public boolean isRemoved() {
        return removed;
    }

    public DataExt getDataExt() {
        return dataExt;
    }

    public String getId() {
        return id;
    }

    public String getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }
}
