/*
 * Extends GoodsDetailSharing with an image and the sharer, which is parsed from the share_by key.
 */
package com.melvodex.app.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 相关晒
 * 
 */
public class RelateSharing extends GoodsDetailSharing {
    private String image;
    @SerializedName("share_by")
    private ShareBy shareBy;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public ShareBy getShareBy() {
        return shareBy;
    }

    public void setShareBy(ShareBy shareBy) {
        this.shareBy = shareBy;
    }
}
