/*
 * A serializable data holder that pairs one picture's info with a map of Spot entries keyed by
 * string. Its getters and setters hand the same objects in and out without copying.
 */
package com.melvodex.app.entity.casephoto;

import java.io.Serializable;
import java.util.Map;

public class ShoppingLocationInfo implements Serializable {

    private PictureInfo pictureInfo;
    private Map<String, Spot> spots;

    public PictureInfo getPictureInfo() {
        return pictureInfo;
    }
    public void setPictureInfo(PictureInfo pictureInfo) {
        this.pictureInfo = pictureInfo;
    }

    public Map<String, Spot> getSpots() {
        return spots;
    }

    public void setSpots(Map<String, Spot> spots) {
        this.spots = spots;
    }
}
