/*
 * A related item shown on a detail page: id, int type, subtype, target data, topic, cover, type
 * name, subject and DataExt ids. It has getters only.
 */
package com.melvodex.app.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 详情页的相关内容
 */
public class DetailRelated implements Serializable {
    private String id;
    /**
     * An int, while subtype below is a string; if the JSON omits it, it stays 0.
     */
    private int type;
    private String data;
    private String topic;
    private String cover;
    /**
     * getType_name keeps this underscore name.
     */
    private String type_name;
    /**
     * data_ext maps here to DataExt, as in AlertImage and CoverEntity.
     */
    @SerializedName("data_ext")
    private DataExt dataExt;
    private String subject;
    private String subtype;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public String getTopic() {
        return topic;
    }

    public String getCover() {
        return cover;
    }

    public String getType_name() {
        return type_name;
    }

    public DataExt getDataExt() {
        return dataExt;
    }

    public String getSubject() {
        return subject;
    }

    public String getSubtype() {
        return subtype;
    }
}
