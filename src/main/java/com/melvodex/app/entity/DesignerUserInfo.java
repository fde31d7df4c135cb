/*
 * A designer's profile: mobile, price, service area, introduction and name, all strings with
 * getters only.
 */
package com.melvodex.app.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 设计师资料
 */
public class DesignerUserInfo implements Serializable {
    private String mobile;
    /**
     * Text rather than a number, so any number formatting is left to the caller.
     */
    private String price;
    @SerializedName("service_area")
    private String serviceArea;
    private String introduce;
    private String name;

    public String getMobile() {
        return mobile;
    }

    public String getPrice() {
        return price;
    }

    public String getServiceArea() {
        return serviceArea;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getName() {
        return name;
    }
}
