/*
 * Pairs one PictureInfo with a String-keyed map of Spot objects. setSpots keeps the caller's map
 * reference, so later changes to that map show through getSpots.
 */
package com.melvodex.app.entity.casedetail;

import com.melvodex.app.entity.casephoto.PictureInfo;
import com.melvodex.app.entity.casephoto.Spot;

import java.util.Map;

public class MatchInfoData {

    private PictureInfo info;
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
}
