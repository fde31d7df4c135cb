/*
 * Response payload holding SharingRecommend categories from "cats" and an ad position string from
 * "ad_position". Both stay null when their keys are absent.
 */
package com.melvodex.app.net.response.data;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.entity.SharingRecommend;

import java.util.List;

public class SharingRecommendData extends BaseData {

    /**
     * The key "cats" holds SharingRecommend entries, one per category.
     */
    private List<SharingRecommend> cats;

    @SerializedName("ad_position")
    private String adPosition;

    public List<SharingRecommend> getCats() {
        return cats;
    }

    public void setCats(List<SharingRecommend> cats) {
        this.cats = cats;
    }

    public String getAdPosition() {
        return adPosition;
    }

    public void setAdPosition(String adPosition) {
        this.adPosition = adPosition;
    }
}
