/*
 * Holds a child tag under a SharingTag, with key, value, name and icon strings plus two ints read
 * from item_type and res_icon. itemType, resIcon and name have setters, so code can adjust a tag
 * after parsing or fill one in itself.
 */
package com.melvodex.app.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 晒单子标签
 */
public class SharingSonTag implements Serializable {
    @SerializedName("item_type")
    private int itemType;
    @SerializedName("res_icon")
    private int resIcon;
    private String key;
    private String value;
    private String name;
    private String icon;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getResIcon() {
        return resIcon;
    }

    public void setResIcon(int resIcon) {
        this.resIcon = resIcon;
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

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }
}
