/*
 * Gson-mapped record of a matched picture: match id, normal image, sharing ids, a show-sharing
 * value, a sharing count, text content, and the picture's info and spots as PictureInfoData.
 * sharing_num is an int, so a missing key leaves it at 0, while the other fields stay null.
 */
package com.melvodex.app.entity;

import com.google.gson.annotations.SerializedName;

public class HistoryPicture {

    @SerializedName("match_id")
    private String matchId;
    @SerializedName("normal_image")
    private String normalImage;
    /**
     * All sharing ids are held in a single String, and nothing here splits them.
     */
    @SerializedName("sharing_ids")
    private String sharingIds;
    @SerializedName("show_sharing")
    private String showSharing;
    /**
     * sharingNum is stored separately from sharingIds, and nothing here keeps the count in step
     * with the ids.
     */
    @SerializedName("sharing_num")
    private int sharingNum;
    private String content;
    private PictureInfoData data;

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getNormalImage() {
        return normalImage;
    }

    public void setNormalImage(String normalImage) {
        this.normalImage = normalImage;
    }

    public String getSharingIds() {
        return sharingIds;
    }

    public void setSharingIds(String sharingIds) {
        this.sharingIds = sharingIds;
    }

    public String getShowSharing() {
        return showSharing;
    }

    public void setShowSharing(String showSharing) {
        this.showSharing = showSharing;
    }

    public int getSharingNum() {
        return sharingNum;
    }

    public void setSharingNum(int sharingNum) {
        this.sharingNum = sharingNum;
    }

    public PictureInfoData getData() {
        return data;
    }

    public void setData(PictureInfoData data) {
        this.data = data;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
