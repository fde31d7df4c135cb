/*
 * Serializable picture record with a normal image, an int sharing count, and a nested
 * HomeRecordImgData that holds the picture's PictureInfo. Serializing an instance also needs that
 * PictureInfo to be Serializable.
 */
package com.melvodex.app.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeRecordImg implements Serializable {
    @SerializedName("normal_image")
    private String normalImage;
    @SerializedName("sharing_num")
    private int sharingNum;
    private HomeRecordImgData data;

    public String getNormalImage() {
        return normalImage;
    }

    public void setNormalImage(String normalImage) {
        this.normalImage = normalImage;
    }

    public int getSharingNum() {
        return sharingNum;
    }

    public void setSharingNum(int sharingNum) {
        this.sharingNum = sharingNum;
    }

    public HomeRecordImgData getData() {
        return data;
    }

    public void setData(HomeRecordImgData data) {
        this.data = data;
    }
}
