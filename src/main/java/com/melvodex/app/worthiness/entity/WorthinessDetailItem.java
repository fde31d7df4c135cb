/*
 * Holds one entry for a worthiness detail view, bundling an int type with slots for a DetailItem,
 * a related post, reward users, source info, and a comment title and item. There are no Gson
 * annotations here; every field is filled through its setter.
 */
package com.melvodex.app.worthiness.entity;

import com.melvodex.app.common.parse.DetailItem;
import com.melvodex.app.entity.CommentCase;
import com.melvodex.app.entity.Reward;

import java.io.Serializable;
import java.util.List;

public class WorthinessDetailItem implements Serializable {

	// default item type
	private int type = 1792;
	
	private DetailItem detailItem;
	
	private DetailRelated related;
	
	/**
	 * Shares whatever list reference is passed to setRewardUsers; no copy is made.
	 */
	private List<Reward> rewardUsers;
	
	private CommunitySouceInfo souceInfo;
	
	private String commentTitle;
	
	private CommentCase commentItem;
	
	/**
	 * Returns 1792 until setType is called, so an entry built without setting a type reports that
	 * default.
	 */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public DetailItem getDetailItem() {
		return detailItem;
	}

	public void setDetailItem(DetailItem detailItem) {
		this.detailItem = detailItem;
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

	public String getCommentTitle() {
		return commentTitle;
	}

	public void setCommentTitle(String commentTitle) {
		this.commentTitle = commentTitle;
	}

	public CommentCase getCommentItem() {
		return commentItem;
	}

	public void setCommentItem(CommentCase commentItem) {
		this.commentItem = commentItem;
	}

}
