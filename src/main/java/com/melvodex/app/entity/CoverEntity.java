/*
 * Gson model of a launch cover ad: title, image and its CoverSize, target data and type with
 * DataExt ids, start and end as longs, and a delay kept as a string. It has getters only.
 */
package com.melvodex.app.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 启动页封面广告
 */
public class CoverEntity implements Serializable {
    private String title;
    private String image;
    private CoverSize size;
    @SerializedName("data_ext")
    private DataExt dataExt;
    private long start;
    private long end;
    private String data;
    private String type;
    /**
     * A string, so callers must parse it before using it as a number.
     */
    private String delay;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public CoverSize getSize() {
        return size;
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

    public String getDelay() {
        return delay;
    }
}
