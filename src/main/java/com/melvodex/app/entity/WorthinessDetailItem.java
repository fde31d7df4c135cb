/*
 * Represents one row of a detail list. The int type selects which of its payloads applies: the
 * parsed detail, a comment, related items, reward users or source info. The comment count is kept
 * beside them.
 */
package com.melvodex.app.entity;

import com.melvodex.app.entity.communitydetail.CommunityDetail;
import com.melvodex.app.entity.communitydetail.CommunitySouceInfo;
import com.melvodex.app.parse.DetailItem;

import java.io.Serializable;
import java.util.List;

public class WorthinessDetailItem implements Serializable {
	//条目类型
	private int type = 1792;
	/**
	 * 总其评论数目
	 */
	private int commentNum;
	/**
	 * The detail and the comment are separate fields, so a row normally fills the one its type
	 * calls for and leaves the other null.
	 */
	private DetailItem detailItem;
	private CommunityDetail commentItem;
	//相关推荐
	private DetailRelated related;
	//赞赏用户
	private List<Reward> rewardUsers;
	//圈子标签
	private CommunitySouceInfo souceInfo;
	/**
	 * A new item returns 1792 until setType changes it.
	 */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public DetailItem getDetailItem() {
		return detailItem;
	}

	public void setDetailItem(DetailItem detailItem) {
		this.detailItem = detailItem;
	}

	public CommunityDetail getCommentItem() {
		return commentItem;
	}

	public void setCommentItem(CommunityDetail commentItem) {
		this.commentItem = commentItem;
	}

	public DetailRelated getRelated() {
		return related;
	}

	public void setRelated(DetailRelated related) {
		this.related = related;
	}

	public List<Reward> getRewardUsers() {
		return rewardUsers;
	}

	public void setRewardUsers(List<Reward> rewardUsers) {
		this.rewardUsers = rewardUsers;
	}

    public CommunitySouceInfo getSouceInfo() {
        return souceInfo;
    }

    public void setSouceInfo(CommunitySouceInfo souceInfo) {
        this.souceInfo = souceInfo;
    }
}
