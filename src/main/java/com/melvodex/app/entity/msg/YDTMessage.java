/*
 * Gson model of one entry in the message list. Most values stay as the server's strings, typeId
 * and the readed flag included; removed is the only boolean. Nested sender, quote and dataExt
 * objects are parsed along with it and are null when their keys are missing. readed is the only
 * writable field, so the read state can be changed on this object in place.
 */
package com.melvodex.app.entity.msg;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.entity.DataExt;
import java.io.Serializable;

/**
 * 消息
 */
public class YDTMessage implements Serializable {
    @SerializedName("type_id")
    private String typeId;
    private String data;
    private String title;
    private String action;
    private String image;
    private String cover;
    private String created;
    /**
     * Maps send_time and is kept apart from created; both are raw strings.
     */
    @SerializedName("send_time")
    private String sendTime;
    @SerializedName("source_text")
    private String sourceText;
    /**
     * A string rather than a boolean, so any test of it compares text.
     */
    private String readed;
    /**
     * False when is_removed is missing from the JSON.
     */
    @SerializedName("is_removed")
    private boolean removed;
    private MsgSender sender;
    private QuoteMsg quote;
    @SerializedName("data_ext")
    private DataExt dataExt;
    private String id;
    private String subject;
    private String message;

    public String getTypeId() {
        return typeId;
    }

    public String getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public String getAction() {
        return action;
    }

    public String getImage() {
        return image;
    }

    public String getCover() {
        return cover;
    }

    public String getCreated() {
        return created;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getSourceText() {
        return sourceText;
    }

    public String getReaded() {
        return readed;
    }

    public void setReaded(String readed) {
        this.readed = readed;
    }

    public boolean isRemoved() {
        return removed;
    }

    public MsgSender getSender() {
        return sender;
    }

    public QuoteMsg getQuote() {
        return quote;
    }

    public DataExt getDataExt() {
        return dataExt;
    }

    public String getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }
}
