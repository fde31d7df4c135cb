/*
 * Response payload holding a list of RelateSharing ad items and an ad position string. It
 * implements Serializable, and it renames both snake_case keys onto camelCase fields.
 */
package com.melvodex.app.net.response.data;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.commodity.entity.RelateSharing;

import java.io.Serializable;
import java.util.List;

public class RelateListData extends BaseData implements Serializable {

    /**
     * The JSON key is "ad_items", not "sharings", which sets this apart from SharingIndexData,
     * where the same type arrives under "sharings".
     */
    @SerializedName("ad_items")
    private List<RelateSharing> sharings;

    /**
     * This is the raw String from "ad_position", with no parsing applied.
     */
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
