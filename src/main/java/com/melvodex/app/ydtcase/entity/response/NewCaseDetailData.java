/*
 * Holds the payload of a home-case detail response: the case entity together with the author,
 * comment, related-content, reward and sharing data shown around it. The @SerializedName
 * annotations map snake_case JSON keys onto camelCase fields. Fields without the annotation are
 * matched by their own names. Every field is a plain value with a matching getter and setter, and
 * nothing is computed or checked here, so any field may be null when its key is absent.
 */
package com.melvodex.app.ydtcase.entity.response;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.entity.CommentCase;
import com.melvodex.app.entity.CommentPreview;
import com.melvodex.app.entity.Reward;
import com.melvodex.app.entity.shareinfo.ShareInfo;
import com.melvodex.app.net.response.data.BaseData;
import com.melvodex.app.worthiness.entity.DetailRelated;
import com.melvodex.app.ydtcase.entity.CaseEntity;
import com.melvodex.app.ydtcase.entity.editcase.MasterOfHouseInfo;

import java.util.List;

/**
 * 家居案例详情数据
 */
public class NewCaseDetailData extends BaseData {

    private CaseEntity info;
    private List<String> menu;
    /**
     * Filled from the key author_info; renaming the Java field leaves parsing unchanged, but
     * editing the annotation value breaks it.
     */
    @SerializedName("author_info") private MasterOfHouseInfo authorInfo;
    private List<CommentCase> comments;
    /**
     * The JSON key is related while the field and its accessors use relateds.
     */
    @SerializedName("related") private List<DetailRelated> relateds;
    @SerializedName("reward_users") private List<Reward> rewardUsers;
    /**
     * Server's current time, read from now_time and kept as the raw string; any conversion to a
     * number or date is left to callers.
     */
    @SerializedName("now_time") private String serverTime;
    /**
     * Arrives as a string from ad_count, so callers must parse it and deal with empty or
     * non-numeric values themselves.
     */
    @SerializedName("ad_count") private String adCount;
    @SerializedName("comment_preview") private CommentPreview commentPreview;
    @SerializedName("share_info") private ShareInfo shareInfo;

    public CaseEntity getInfo() {
        return info;
    }

    public void setInfo(CaseEntity info) {
        this.info = info;
    }

    public List<String> getMenu() {
        return menu;
    }

    public void setMenu(List<String> menu) {
        this.menu = menu;
    }

    public MasterOfHouseInfo getAuthorInfo() {
        return authorInfo;
    }

    public void setAuthorInfo(MasterOfHouseInfo authorInfo) {
        this.authorInfo = authorInfo;
    }

    public List<Reward> getRewardUsers() {
        return rewardUsers;
    }

    public void setRewardUsers(List<Reward> rewardUsers) {
        this.rewardUsers = rewardUsers;
    }

    public List<CommentCase> getComments() {
        return comments;
    }

    public void setComments(List<CommentCase> comments) {
        this.comments = comments;
    }

    public List<DetailRelated> getRelateds() {
        return relateds;
    }

    public void setRelateds(List<DetailRelated> relateds) {
        this.relateds = relateds;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getAdCount() {
        return adCount;
    }

    public void setAdCount(String adCount) {
        this.adCount = adCount;
    }

    public CommentPreview getCommentPreview() {
        return commentPreview;
    }

    public void setCommentPreview(CommentPreview commentPreview) {
        this.commentPreview = commentPreview;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }
}
