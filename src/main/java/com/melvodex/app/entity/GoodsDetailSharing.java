/*
 * Gson model of a product detail: ids, title, price, images, links, ad id, an int type and an int
 * detail_to target, a like flag, a SimpleCase, a discount hint and a Discount list. Only like has
 * a setter, so it can change after a like action; the rest are read-only.
 */
package com.melvodex.app.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * 商品（晒单）详情
 */
public class GoodsDetailSharing implements Serializable {
    @SerializedName("sharing_id")
    private String sharingId;
    @SerializedName("key_id")
    private String keyId;
    private String title;
    private String price;
    @SerializedName("normal_image")
    private String normalImage;
    /**
     * JSON extended_url, kept apart from url below.
     */
    @SerializedName("extended_url")
    private String extendedUrl;
    @SerializedName("ad_id")
    private String adId;
    private String url;
    private int type;
    /**
     * JSON detail_to, an int; if the JSON omits it, it stays 0.
     */
    @SerializedName("detail_to")
    private int detailTo;
    @SerializedName("is_like")
    private boolean like;
    /**
     * Each element is an Image, which declares no fields, so an entry holds no data beyond its
     * place in the list.
     */
    private List<Image> imgs;
    @SerializedName("simple_case")
    private SimpleCase simpleCase;
    /**
     * JSON discount_hint is a single string; discounts below is null when the JSON omits it.
     */
    @SerializedName("discount_hint")
    private String discountHint;
    private List<Discount> discounts;

    public String getSharingId() {
        return sharingId;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getNormalImage() {
        return normalImage;
    }

    public String getExtendedUrl() {
        return extendedUrl;
    }

    public String getAdId() {
        return adId;
    }

    public String getUrl() {
        return url;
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

    public List<Image> getImgs() {
        return imgs;
    }

    public SimpleCase getSimpleCase() {
        return simpleCase;
    }

    public String getDiscountHint() {
        return discountHint;
    }

    public List<Discount> getDiscounts() {
        return discounts;
    }

    /**
     * 商品图
     */
    public static class Image implements Serializable {
    }
}
