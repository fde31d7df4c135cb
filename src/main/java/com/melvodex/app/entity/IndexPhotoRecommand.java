/*
 * Describes one image inside a recommendation. It holds a match id, a small image URL from
 * snake_case keys, and nested picture data. It also holds layout values (left margin, top margin
 * and a Size) that carry no annotation. Gson fills those only from keys with the same names;
 * otherwise the setters must supply them.
 */
package com.melvodex.app.entity;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.view.photoautolayout.Size;

import java.io.Serializable;

/**
 * 条目里嵌套一个小条目
 * 
 */
public class IndexPhotoRecommand implements Serializable {

    @SerializedName("match_id")
    private String matchId;
    @SerializedName("small_image")
    private String smallImage;
    /**
     * IndexItem.getPhotos calls getData().getInfo().isVertical() on each image, so data must be
     * non-null for that call.
     */
    private PictureInfoData data;
    /**
     * The margins stay 0 until set.
     */
    private int leftMargin;
    private int topMargin;

    private Size size;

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
