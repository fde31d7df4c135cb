/*
 * Holds one row of a photo detail list: the photo match and picture info, poster details, rewards,
 * linked commodity Sharing items and comment data. Gson fills most fields, while setters let code
 * build or adjust a row after parsing. diaryHome can be set but has no getter here.
 */
package com.melvodex.app.entity;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.entity.casephoto.PhotoMatch;
import com.melvodex.app.entity.casephoto.PictureInfo;
import java.io.Serializable;
import java.util.List;

/**
 * 图片详情页列表的一行
 */
public class PhotoDetail implements Serializable {
    @SerializedName("photo_match")
    private PhotoMatch photoMatch;
    @SerializedName("photo_info")
    private PictureInfo photoInfo;
    private String desc;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("user_role")
    private String userRole;
    @SerializedName("user_header_url")
    private String userHeaderUrl;
    /**
     * Write-only within this class: setDiaryHome assigns it, but no getter reads it back.
     */
    @SerializedName("diary_home")
    private boolean diaryHome;
    private List<Reward> rewards;
    /**
     * Fully qualified because this package has its own Sharing class with different fields; the
     * two are not interchangeable.
     */
    private List<com.melvodex.app.commodity.entity.Sharing> sharings;
    @SerializedName("comment_title")
    private String commentTitle;
    @SerializedName("category_title")
    private String categoryTitle;
    /**
     * Read-only count; a missing comment_num in the JSON leaves 0.
     */
    @SerializedName("comment_num")
    private int commentNum;
    /**
     * Has a setter, so caller code can store a changed value on the row itself after parsing.
     */
    @SerializedName("scroll_left")
    private int scrollLeft;
    private int type;
    private CommentCase comment;

    public PhotoMatch getPhotoMatch() {
        return photoMatch;
    }

    public void setPhotoMatch(PhotoMatch photoMatch) {
        this.photoMatch = photoMatch;
    }

    public PictureInfo getPhotoInfo() {
        return photoInfo;
    }

    public void setPhotoInfo(PictureInfo photoInfo) {
        this.photoInfo = photoInfo;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getUserHeaderUrl() {
        return userHeaderUrl;
    }

    public void setUserHeaderUrl(String userHeaderUrl) {
        this.userHeaderUrl = userHeaderUrl;
    }

    public void setDiaryHome(boolean diaryHome) {
        this.diaryHome = diaryHome;
    }

    public List<Reward> getRewards() {
        return rewards;
    }

    public List<com.melvodex.app.commodity.entity.Sharing> getSharings() {
        return sharings;
    }

    public void setSharings(List<com.melvodex.app.commodity.entity.Sharing> sharings) {
        this.sharings = sharings;
    }

    public String getCommentTitle() {
        return commentTitle;
    }

    public void setCommentTitle(String commentTitle) {
        this.commentTitle = commentTitle;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getScrollLeft() {
        return scrollLeft;
    }

    public void setScrollLeft(int scrollLeft) {
        this.scrollLeft = scrollLeft;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CommentCase getComment() {
        return comment;
    }

    public void setComment(CommentCase comment) {
        this.comment = comment;
    }
}
