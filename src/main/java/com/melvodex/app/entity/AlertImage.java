/*
 * Gson model of a home-page popup image: the image, its target as data and type with extra ids in
 * DataExt, start and end times as longs, and a position string. It has getters only.
 */
package com.melvodex.app.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 首页弹窗图
 */
public class AlertImage implements Serializable {
    private String image;
    /**
     * JSON key data_ext, read as a DataExt object.
     */
    @SerializedName("data_ext")
    private DataExt dataExt;
    private long start;
    private long end;
    private String data;
    private String type;
    private String position;

    public String getImage() {
        return image;
    }

    public DataExt getDataExt() {
        return dataExt;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public String getData() {
        return data;
    }

    public String getType() {
        return type;
    }

    public String getPosition() {
        return position;
    }
}
