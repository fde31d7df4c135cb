/*
 * Response payload holding RelateSharing items under the key "sharings" and an ad position from
 * "ad_position". It uses the same item type as RelateListData but reads it from a different key.
 */
package com.melvodex.app.net.response.data;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.commodity.entity.RelateSharing;

import java.util.List;

public class SharingIndexData extends BaseData {
    /**
     * This has no annotation, so Gson reads it from the key "sharings" itself.
     */
    private List<RelateSharing> sharings;

    @SerializedName("ad_position")
    private String adPosition;

    public List<RelateSharing> getSharings() {
        return sharings;
    }

    public void setSharings(List<RelateSharing> sharings) {
        this.sharings = sharings;
    }

    public String getAdPosition() {
        return adPosition;
    }

    public void setAdPosition(String adPosition) {
        this.adPosition = adPosition;
    }
}
