/*
 * Gson-mapped user entry with id, name, picture, vip, follow and follower counts, role, follow
 * status and readed. Counts and statuses are Strings, so a caller that compares or adds them has
 * to parse them first.
 */
package com.melvodex.app.entity;

import com.google.gson.annotations.SerializedName;

public class Follower {

	@SerializedName("user_id")
	private String userId;
	@SerializedName("user_name")
	private String userName;
	@SerializedName("user_pic")
	private String userPic;
	/**
	 * vip and readed have no annotation, so Gson reads them from keys spelled exactly like the
	 * field names. Renaming either field changes its key.
	 */
	private String vip;
	@SerializedName("follow_num")
	private String followNum;
	@SerializedName("follower_num")
	private String followerNum;
	@SerializedName("user_role")
	private String userRole;
	@SerializedName("follow_status")
	private String followStatus;
	private String readed;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPic() {
		return userPic;
	}

	public void setUserPic(String userPic) {
		this.userPic = userPic;
	}

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public String getFollowNum() {
		return followNum;
	}

	public void setFollowNum(String followNum) {
		this.followNum = followNum;
	}

	public String getFollowerNum() {
		return followerNum;
	}

	public void setFollowerNum(String followerNum) {
		this.followerNum = followerNum;
	}

	public String getUserRole() {
		return userRole;
	}

	public void setUserRole(String userRole) {
		this.userRole = userRole;
	}

	public String getFollowStatus() {
		return followStatus;
	}

	public void setFollowStatus(String followStatus) {
		this.followStatus = followStatus;
	}

	public String getReaded() {
		return readed;
	}

	public void setReaded(String readed) {
		this.readed = readed;
	}
}
