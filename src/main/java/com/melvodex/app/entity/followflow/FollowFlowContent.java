/*
 * Gson model of one entry in the follow feed: each field takes the JSON key named in its
 * @SerializedName, or its own name when there is none, and a missing key leaves the field null,
 * false or 0. Most values stay as parsed. The follow status, zan flag and count, like flag,
 * favourite count, expand flag and collapsed height have setters, so the shown state can change in
 * place. It implements Serializable, so the objects it holds must be serializable too for a whole
 * entry to serialize.
 */
package com.melvodex.app.entity.followflow;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.entity.RecommandDataExt;
import com.melvodex.app.entity.shareinfo.ShareInfo;
import java.io.Serializable;
import java.util.List;

/**
 * 关注流的一条内容
 */
public class FollowFlowContent implements Serializable {
    /** Kind of the content (202 case, 402 article, 1403 answer, 1002 photo, 1701 model users ...). */
    @SerializedName("type_id")
    private int typeId;
    /**
     * Kept as the raw string the server sends; nothing in this class parses it.
     */
    private String data;
    private String title;
    private String summary;
    private String cover;
    private String author;
    /**
     * Author id as a string; compare it as text, not as a number.
     */
    private String authorid;
    @SerializedName("user_pic")
    private String userPic;
    @SerializedName("user_role")
    private String userRole;
    private String created;
    @SerializedName("from_title")
    private String fromTitle;
    @SerializedName("do_title")
    private String doTitle;
    /**
     * A string, not a boolean, and writable, so the shown follow state can be updated on this
     * object.
     */
    @SerializedName("follow_status")
    private String followStatus;
    /**
     * Maps is_change_follow_status; writable like followStatus, and false when the key is missing.
     */
    @SerializedName("is_change_follow_status")
    private boolean changeFollowStatus;
    /**
     * The zan flag and zanNum have separate setters; a caller changing one must update the other
     * for them to agree.
     */
    @SerializedName("is_zan")
    private boolean zan;
    @SerializedName("zan_num")
    private int zanNum;
    @SerializedName("is_like")
    private boolean like;
    /**
     * Writable count; stays 0 when the key is missing.
     */
    private int favtimes;
    private int replies;
    /**
     * Null, not empty, when the JSON has no masters key.
     */
    private List<ModelUser> masters;
    private List<com.melvodex.app.topics.entity.TopicAnserAttachMent> attachments;
    @SerializedName("img_info")
    private FollowFlowImageInfo imgInfo;
    @SerializedName("tag_jump")
    private com.melvodex.app.module.index.model.IndexRecommendTag tagJump;
    @SerializedName("data_ext")
    private RecommandDataExt dataExt;
    @SerializedName("share_info")
    private ShareInfo shareInfo;
    /**
     * Row state rather than content: whether the entry shows expanded, false until the JSON or a
     * caller sets it.
     */
    @SerializedName("is_expand")
    private boolean expand;
    /**
     * Height in the collapsed state, 0 until parsed or set.
     */
    @SerializedName("collapsed_height")
    private int collapsedHeight;
    private String pid;

    public int getTypeId() {
        return typeId;
    }

    public String getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getCover() {
        return cover;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorid() {
        return authorid;
    }

    public String getUserPic() {
        return userPic;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getCreated() {
        return created;
    }

    public String getFromTitle() {
        return fromTitle;
    }

    public String getDoTitle() {
        return doTitle;
    }

    public String getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(String followStatus) {
        this.followStatus = followStatus;
    }

    public boolean isChangeFollowStatus() {
        return changeFollowStatus;
    }

    public void setChangeFollowStatus(boolean changeFollowStatus) {
        this.changeFollowStatus = changeFollowStatus;
    }

    public boolean isZan() {
        return zan;
    }

    public void setZan(boolean zan) {
        this.zan = zan;
    }

    public int getZanNum() {
        return zanNum;
    }

    public void setZanNum(int zanNum) {
        this.zanNum = zanNum;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public int getFavtimes() {
        return favtimes;
    }

    public void setFavtimes(int favtimes) {
        this.favtimes = favtimes;
    }

    public int getReplies() {
        return replies;
    }

    public List<ModelUser> getMasters() {
        return masters;
    }

    public List<com.melvodex.app.topics.entity.TopicAnserAttachMent> getAttachments() {
        return attachments;
    }

    public FollowFlowImageInfo getImgInfo() {
        return imgInfo;
    }

    public com.melvodex.app.module.index.model.IndexRecommendTag getTagJump() {
        return tagJump;
    }

    public RecommandDataExt getDataExt() {
        return dataExt;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public int getCollapsedHeight() {
        return collapsedHeight;
    }

    public void setCollapsedHeight(int collapsedHeight) {
        this.collapsedHeight = collapsedHeight;
    }

    public String getPid() {
        return pid;
    }
}
