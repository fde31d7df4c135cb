/*
 * Gson model for one sharing entry of a case image. @SerializedName maps the JSON keys sharing_id,
 * normal_image and special_price onto camelCase fields, while title and price match their keys
 * directly.
 */
package com.melvodex.app.ydtcase.entity.detail;

import com.google.gson.annotations.SerializedName;

public class CaseDetailImageSharing {
    @SerializedName("sharing_id")
    private String sharingId;
    private String title;
    @SerializedName("normal_image")
    private String normalImage;
    /**
     * Both prices are kept as the strings received, so any arithmetic or numeric formatting needs
     * a parse first.
     */
    private String price;
    @SerializedName("special_price")
    private String specialPrice;

    public String getSharingId() {
        return sharingId;
    }

    public void setSharingId(String sharingId) {
        this.sharingId = sharingId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNormalImage() {
        return normalImage;
    }

    public void setNormalImage(String normalImage) {
        this.normalImage = normalImage;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    public void setSpecialPrice(String specialPrice) {
        this.specialPrice = specialPrice;
    }
}
