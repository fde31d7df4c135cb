/*
 * Serializable picture data: a PictureInfo plus spots keyed by String, with addSharing creating
 * the map on first use. The @Expose marks take effect only when the Gson instance is built to
 * honour them.
 */
package com.melvodex.app.entity;

import com.google.gson.annotations.Expose;
import com.melvodex.app.entity.casephoto.PictureInfo;
import com.melvodex.app.entity.casephoto.Spot;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PictureInfoData implements Serializable {
    @Expose
    private PictureInfo info;
    @Expose
    private Map<String, Spot> spots;

    public PictureInfo getInfo() {
        return info;
    }

    public void setInfo(PictureInfo info) {
        this.info = info;
    }

    public Map<String, Spot> getSpots() {
        return spots;
    }

    public void setSpots(Map<String, Spot> spots) {
        this.spots = spots;
    }

    /**
     * Adding a spot under a key that already exists replaces the earlier spot, because Map.put
     * overwrites.
     */
    public void addSharing(String key, Spot spot) {
        if(spots == null) {
            spots = new HashMap<>();
        }
        spots.put(key, spot);
    }
}
