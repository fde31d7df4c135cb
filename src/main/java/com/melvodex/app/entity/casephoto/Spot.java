/*
 * A product tag placed on a picture. It carries ids, a title, a price, a link, an ad type, an
 * offline flag, a title-visibility flag and an x, y position. SerializedName maps the snake_case
 * JSON keys onto camel-case fields.
 */
package com.melvodex.app.entity.casephoto;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 图片上的商品标签
 */
public class Spot implements Serializable {
    @SerializedName("sharing_id")
    private String sharingId;
    @SerializedName("key_id")
    private String keyId;
    @SerializedName("match_title")
    private String matchTitle;
    /**
     * price is kept as a String, so it is stored as received and never parsed into a number here.
     */
    private String price;
    private String url;
    @SerializedName("ad_type")
    private int adType;
    /**
     * The JSON keys is_offline and is_show_title map onto offline and showTitle; if a key is
     * missing, the boolean stays false.
     */
    @SerializedName("is_offline")
    private boolean offline;
    @SerializedName("is_show_title")
    private boolean showTitle;
    /**
     * x and y have no SerializedName, so the JSON keys are x and y themselves. They have no
     * setters, so the position can't be changed through this class.
     */
    private int x;
    private int y;

    public String getSharingId() {
        return sharingId;
    }

    public void setSharingId(String sharingId) {
        this.sharingId = sharingId;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getMatchTitle() {
        return matchTitle;
    }

    public void setMatchTitle(String matchTitle) {
        this.matchTitle = matchTitle;
    }

    public String getPrice() {
        return price;
    }

    public String getUrl() {
        return url;
    }

    public int getAdType() {
        return adType;
    }

    public boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
