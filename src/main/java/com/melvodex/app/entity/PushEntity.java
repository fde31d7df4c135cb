/*
 * Collects a push target's type, data and data_ext through setters alone; unlike the other classes
 * here, data_ext stays a raw string rather than a nested object.
 */
package com.melvodex.app.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 推送的跳转数据
 */
public class PushEntity implements Serializable {
    @SerializedName("data_ext")
    private String dataExt;
    private String type;
    private String data;

    public void setDataExt(String dataExt) {
        this.dataExt = dataExt;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setData(String data) {
        this.data = data;
    }
}
