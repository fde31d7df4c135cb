/*
 * Describes one recommended photo. Gson reads match_id, small_image and a PictureInfoData data
 * object, while leftMargin, topMargin and size hold a placement that callers store through the
 * setters. The one-argument constructor builds an entry from an image string alone, leaving the
 * other fields null or 0.
 */
package com.melvodex.app.module.index.model;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.entity.PictureInfoData;
import com.melvodex.app.view.photoautolayout.Size;

import java.io.Serializable;

public class IndexPhotoRecommand implements Serializable {
    @SerializedName("match_id")
    private String matchId;

    @SerializedName("small_image")
    private String smallImage;

    private PictureInfoData data;

    // 瀑布流位置
    private int leftMargin;
    /**
     * Neither margin is annotated and both start at 0, so each holds whatever the last setter call
     * stored.
     */
    private int topMargin;
    private Size size;

    /**
     * Gson creates instances through this no-argument constructor and then assigns the fields
     * directly.
     */
    public IndexPhotoRecommand() {
    }

    public IndexPhotoRecommand(String smallImage) {
        this.smallImage = smallImage;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }

    public PictureInfoData getData() {
        return data;
    }

    public void setData(PictureInfoData data) {
        this.data = data;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public Size getSize() {
        return size;
    }

    public void setSize(Size size) {
        this.size = size;
    }
}
