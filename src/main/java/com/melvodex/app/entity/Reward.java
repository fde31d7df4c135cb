/*
 * Holds one reward record as a mutable bean that Gson fills from JSON. Every field is a String, so
 * values such as the total score arrive as text, and any key missing from the JSON leaves its
 * field null. The @SerializedName annotations map snake_case JSON keys onto camelCase fields.
 * Implementing Serializable lets the object be written with Java serialization, which its String
 * fields allow. The getters and setters do no checking or conversion.
 */
package com.melvodex.app.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Reward implements Serializable{

	private String type;

	@SerializedName("receiver_id")
	private String receiverId;
	
	@SerializedName("sender_id")
	private String senderId;
	
	/**
	 * The annotation ties this field to the true_name key, so the field and its accessors can be
	 * renamed without changing what Gson reads.
	 */
	@SerializedName("true_name")
	private String tureName;
	
	private String pic;
	
	/**
	 * Kept as text and never parsed here, so callers must convert it themselves and cope with null
	 * or non-numeric values.
	 */
	@SerializedName("total_score")
	private String totalScore;
	
	@SerializedName("shop_url")
	private String shopUrl;
	@SerializedName("vip_shop")
	private String vipShop;
	@SerializedName("user_role")
	private String userRole;
	
	@SerializedName("shop_type")
	private String shopType;
	
	@SerializedName("remote_shop_id")
	private String remoteShopId;
	
	@SerializedName("shop_level")
	private String shopLevel;
	/**
	 * 打赏类型
	 * @return
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * 接收人的userid
	 * @return
	 */
	public String getReceiverId() {
		return receiverId;
	}

	public void setReceiverId(String receiverId) {
		this.receiverId = receiverId;
	}

	/**
	 * 送礼物人的userid
	 * @return
	 */
	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	/**
	 * 接收人的名称
	 * @return
	 */
	public String getTureName() {
		return tureName;
	}

	public void setTureName(String tureName) {
		this.tureName = tureName;
	}

	/**
	 * 接收人的头像
	 * @return
	 */
	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	/**
	 * 接收人的总积分
	 * @return
	 */
	public String getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(String totalScore) {
		this.totalScore = totalScore;
	}

	/**
	 * 接收人的店铺的url
	 * @return
	 */
	public String getShopUrl() {
		return shopUrl;
	}

	public void setShopUrl(String shopUrl) {
		this.shopUrl = shopUrl;
	}

	public String getVipShop() {
		return vipShop;
	}

	public void setVipShop(String vipShop) {
		this.vipShop = vipShop;
	}
	/**
	 * 接收人的角色
	 * @return
	 */
	public String getUserRole() {
		return userRole;
	}

	public void setUserRole(String userRole) {
		this.userRole = userRole;
	}
	
	/**
	 * 接收人是商家的话，这个id就是店铺id
	 * @return
	 */
	public String getRemoteShopId() {
		return remoteShopId;
	}

	public void setRemoteShopId(String remoteShopId) {
		this.remoteShopId = remoteShopId;
	}

	/**
	 * 接收人为设计师时，代表设计师vip等级
	 * @return
	 */
	public String getShopLevel() {
		return shopLevel;
	}

	public void setShopLevel(String shopLevel) {
		this.shopLevel = shopLevel;
	}

	/**
	 * 接收人为设计师时，代表所属，装饰公司或者独立设计师
	 * @return
	 */
	public String getShopType() {
		return shopType;
	}

	public void setShopType(String shopType) {
		this.shopType = shopType;
	}
	
	
}
