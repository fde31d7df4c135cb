/*
 * Plain holder that pairs a PictureInfo with a map of Spot objects keyed by string, each read and
 * written through its own getter and setter.
 */
package com.melvodex.app.ydtcase.entity.detail;

import com.melvodex.app.entity.casephoto.PictureInfo;
import com.melvodex.app.entity.casephoto.Spot;

import java.util.Map;

public class MatchInfoData {
    private Map<String,Spot> spots;
    private PictureInfo info;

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
}
