/*
 * Gson model of a follow-feed image: normal_image maps to normalImage and data holds a
 * PictureInfoData; both stay null when absent.
 */
package com.melvodex.app.entity.followflow;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.entity.PictureInfoData;
import java.io.Serializable;

/**
 * 关注流内容的图片
 */
public class FollowFlowImageInfo implements Serializable {
    @SerializedName("normal_image")
    private String normalImage;
    private PictureInfoData data;

    public String getNormalImage() {
        return normalImage;
    }

    public PictureInfoData getData() {
        return data;
    }
}
