/*
 * Response payload for goods detail holding a photo list, an ad count and a sharing block. It
 * extends BaseData and also implements Serializable, and Gson fills it through the no-arg
 * constructor.
 */
package com.melvodex.app.net.response.data;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.commodity.entity.GoodsDetailSharing;
import com.melvodex.app.entity.casephoto.PhotoMatch;

import java.io.Serializable;
import java.util.List;

public class GoodsDetaiData extends BaseData implements Serializable {
    private List<PhotoMatch> pics;

    /**
     * This is the raw String from "ad_count", in the same form as the other payloads that carry
     * this key.
     */
    @SerializedName("ad_count")
    private String adCount;
    /**
     * This has no annotation, so Gson reads it from the key "sharing"; it stays null if that key
     * is absent.
     */
    private GoodsDetailSharing sharing;

    public GoodsDetailSharing getSharing() {
        return sharing;
    }

    public void setSharing(GoodsDetailSharing sharing) {
        this.sharing = sharing;
    }

    public GoodsDetaiData() {
    }

    public List<PhotoMatch> getPics() {
        return pics;
    }

    public void setPics(List<PhotoMatch> pics) {
        this.pics = pics;
    }

    public String getAdCount() {
        return adCount;
    }

    public void setAdCount(String adCount) {
        this.adCount = adCount;
    }
}
