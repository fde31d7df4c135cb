/*
 * Pairs a PictureInfo with its list of TagSpot markers; both fields carry @Expose, so a Gson built
 * to require that annotation writes and reads them.
 */
package com.melvodex.app.pictureupload;

import com.google.gson.annotations.Expose;
import com.melvodex.app.entity.casephoto.PictureInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PictureUploadData implements Serializable {
    @Expose
    private PictureInfo info;
    @Expose
    private List<TagSpot> tag_spots;

    public PictureInfo getInfo() {
        return info;
    }

    public void setInfo(PictureInfo info) {
        this.info = info;
    }

    public List<TagSpot> getTag_spots() {
        // Lazily creates an empty list so callers can add spots without a null check; the same
        // instance is returned afterwards.
        if(tag_spots==null)
            tag_spots = new ArrayList<>();
        return tag_spots;
    }

    public void setTag_spots(List<TagSpot> tag_spots) {
        this.tag_spots = tag_spots;
    }

}
