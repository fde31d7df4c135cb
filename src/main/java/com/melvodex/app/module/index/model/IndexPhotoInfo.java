/*
 * Models the img_info object of an index item. Gson fills normalImage from normal_image and builds
 * the nested data object into Data, which pairs a PictureInfo with the tag_spots list. Both
 * classes implement Serializable, so they can be serialized as part of an IndexEntity.
 */
package com.melvodex.app.module.index.model;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.entity.casephoto.PictureInfo;
import com.melvodex.app.pictureupload.TagSpot;

import java.io.Serializable;
import java.util.List;

public class IndexPhotoInfo implements Serializable {
    @SerializedName("normal_image")
    private String normalImage;
    private Data data;

    public String getNormalImage() {
        return normalImage;
    }

    public void setNormalImage(String normalImage) {
        this.normalImage = normalImage;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Declared static, so Gson and Java serialization can create it without an enclosing
     * IndexPhotoInfo instance.
     */
    public static class Data implements Serializable {
        private PictureInfo info;
        @SerializedName("tag_spots")
        private List<TagSpot> tagSpots;

        public PictureInfo getInfo() {
            return info;
        }

        public void setInfo(PictureInfo info) {
            this.info = info;
        }

        public List<TagSpot> getTagSpots() {
            return tagSpots;
        }

        public void setTagSpots(List<TagSpot> tagSpots) {
            this.tagSpots = tagSpots;
        }
    }
}
