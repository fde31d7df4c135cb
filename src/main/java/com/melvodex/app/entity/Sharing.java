/*
 * Holds a shared product item as parsed by Gson, with snake_case keys such as sharing_id and
 * is_offline mapped through @SerializedName. The is_ flags become boolean fields named without the
 * prefix, so their getters read isLike, isVip and so on; missing flags default to false and
 * missing ints to 0. Only like has a setter, so a caller can change the liked state in memory. It
 * differs from the commodity Sharing used by PhotoDetail and SearchResultCollection.
 */
package com.melvodex.app.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 晒单（商品）
 */
public class Sharing implements Serializable {
    @SerializedName("sharing_id")
    private String sharingId;
    @SerializedName("key_id")
    private String keyId;
    @SerializedName("shop_id")
    private String shopId;
    @SerializedName("shop_name")
    private String shopName;
    @SerializedName("detailed_address")
    private String detailedAddress;
    @SerializedName("normal_image")
    private String normalImage;
    /**
     * Price stays a string; callers must parse it before comparing values.
     */
    private String price;
    private int type;
    @SerializedName("detail_to")
    private int detailTo;
    @SerializedName("is_like")
    private boolean like;
    @SerializedName("is_vip")
    private boolean vip;
    @SerializedName("is_recommend")
    private boolean recommend;
    @SerializedName("is_offline")
    private boolean offline;
    private String title;
    private String url;

    public String getSharingId() {
        return sharingId;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public String getNormalImage() {
        return normalImage;
    }

    public String getPrice() {
        return price;
    }

    public int getType() {
        return type;
    }

    public int getDetailTo() {
        return detailTo;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public boolean isVip() {
        return vip;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public boolean isOffline() {
        return offline;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
