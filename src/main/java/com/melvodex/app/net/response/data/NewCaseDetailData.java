/*
 * Payload of a case detail response: the case entity, a menu of strings, author info, reward
 * users, comments, related entries, server time and ad count. SerializedName maps the snake_case
 * JSON keys onto camel-case fields, while info, menu and comments match by field name.
 */
package com.melvodex.app.net.response.data;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.entity.CaseEntity;
import com.melvodex.app.entity.CommentCase;
import com.melvodex.app.entity.DetailRelated;
import com.melvodex.app.entity.Reward;
import com.melvodex.app.entity.editcase.MasterOfHouseInfo;

import java.util.List;

public class NewCaseDetailData extends BaseData {

	private CaseEntity info;

	private List<String> menu;

	@SerializedName("author_info")
	private MasterOfHouseInfo authorInfo;

	@SerializedName("reward_users")
	private List<Reward> rewardUsers;

	private List<CommentCase> comments;

	/**
	 * The JSON key is the singular "related", while the field is the plural relateds.
	 */
	@SerializedName("related")
	private List<DetailRelated> relateds;

	/**
	 * Kept as the raw string sent under now_time; nothing here parses it into a time.
	 */
	@SerializedName("now_time")
	private String serverTime;

	/**
	 * ad_count stays a String, so callers must parse it before using it as a number.
	 */
	@SerializedName("ad_count")
	private String adCount;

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

}
