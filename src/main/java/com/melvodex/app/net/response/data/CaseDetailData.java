/*
 * Response payload for one case's detail, filled by Gson through the no-arg constructor and then
 * read through the getters. Fields carrying @SerializedName map snake_case or reserved JSON keys
 * onto Java names, and the rest use their own field names. Every getter returns the stored
 * reference as it is, so an absent key reads back as null.
 */
package com.melvodex.app.net.response.data;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.entity.CommentPreview;
import com.melvodex.app.entity.Reward;
import com.melvodex.app.entity.shareinfo.ShareInfo;
import com.melvodex.app.worthiness.entity.DetailRelated;
import com.melvodex.app.ydtcase.entity.CaseEntity;
import com.melvodex.app.ydtcase.entity.detail.CaseMatch;

import java.util.List;

public class CaseDetailData extends BaseData {
    /**
     * The JSON key is "case", which is a Java keyword and so cannot be a field name; the
     * annotation maps it onto caseEntity.
     */
    @SerializedName("case")
    private CaseEntity caseEntity;
    private List<CaseMatch> matches;
    /**
     * The JSON key "related" lands here under the plural field name relateds.
     */
    @SerializedName("related")
    private List<DetailRelated> relateds;
    @SerializedName("reward_users")
    private List<Reward> rewardUsers;  //打赏列表

    /**
     * This is kept as the raw String from the response, so callers that need a number must parse
     * it themselves.
     */
    @SerializedName("ad_count")
    private String adCount;

    @SerializedName("comment_preview")
    private CommentPreview commentPreview;

    @SerializedName("share_info")
    private ShareInfo shareInfo;  //分享

    /**
     * Gson builds instances through this no-arg constructor before it sets the fields.
     */
    public CaseDetailData() {
    }

    public CaseEntity getCaseEntity() {
        return caseEntity;
    }

    public void setCaseEntity(CaseEntity caseEntity) {
        this.caseEntity = caseEntity;
    }

    public List<CaseMatch> getMatches() {
        return matches;
    }

    public void setMatches(List<CaseMatch> matches) {
        this.matches = matches;
    }

    public List<DetailRelated> getRelateds() {
        return relateds;
    }

    public void setRelateds(List<DetailRelated> relateds) {
        this.relateds = relateds;
    }

    public List<Reward> getRewardUsers() {
        return rewardUsers;
    }

    public void setRewardUsers(List<Reward> rewardUsers) {
        this.rewardUsers = rewardUsers;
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
