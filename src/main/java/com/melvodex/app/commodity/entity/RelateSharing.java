/*
 * Extends the goods-detail sharing data with an image string and a ShareBy object; each field is
 * exposed only through a plain getter and setter.
 */
package com.melvodex.app.commodity.entity;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.entity.ShareBy;

public class RelateSharing extends GoodsDetailSharing {
    private String image;

    /**
     * Gson reads this field from the JSON key share_by, not shareBy.
     */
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
