/*
 * Data holder filled by Gson from a goods JSON object. Annotated fields read the snake_case key
 * given in their annotation, and the others read their own field name. Only the like flag and the
 * like count have setters, so after parsing these two fields can change and every other field
 * keeps its parsed value.
 */
package com.melvodex.app.commodity.entity;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.entity.shareinfo.ShareInfo;

import java.io.Serializable;
import java.util.List;

/**
 * A goods ("sharing") as its detail page and the goods lists show it.
 */
public class GoodsDetailSharing implements Serializable {

	@SerializedName("sharing_id")
	private String sharingId;

	@SerializedName("key_id")
	private String keyId;

	@SerializedName("ad_id")
	private String adId;

	private String title;

	private String price;

	@SerializedName("normal_image")
	private String normalImage;

	@SerializedName("extended_url")
	private String extendedUrl;

	private String url;

	private int type;

	@SerializedName("detail_to")
	private int detailTo;

	@SerializedName("shop_name")
	private String shopName;

	@SerializedName("detailed_address")
	private String detailedAddress;

	/**
	 * This flag and the count below are the only fields with setters.
	 */
	@SerializedName("is_like")
	private boolean like;

	/**
	 * The count is kept as the string received, not as a number, so any arithmetic on it needs
	 * parsing first.
	 */
	@SerializedName("like_count")
	private String likeCount;

	@SerializedName("is_vip")
	private boolean vip;

	@SerializedName("is_recommend")
	private boolean recommend;

	@SerializedName("is_offline")
	private boolean offline;

	/**
	 * These are nested JSON objects. Java serialization of this class also needs Jump and
	 * ShareInfo to be Serializable.
	 */
	private Jump jump;

	@SerializedName("share_info")
	private ShareInfo shareInfo;

	/**
	 * This stays null when the JSON has no imgs key, because Gson leaves absent fields at their
	 * default value.
	 */
	private List<String> imgs;

	public String getSharingId() {
		return sharingId;
	}

	public String getKeyId() {
		return keyId;
	}

	public String getAdId() {
		return adId;
	}

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}

	public String getNormalImage() {
		return normalImage;
	}

	public String getExtendedUrl() {
		return extendedUrl;
	}

	public String getUrl() {
		return url;
	}

	public int getType() {
		return type;
	}

	public int getDetailTo() {
		return detailTo;
	}

	public String getShopName() {
		return shopName;
	}

	public String getDetailedAddress() {
		return detailedAddress;
	}

	public boolean isLike() {
		return like;
	}

	public void setLike(boolean like) {
		this.like = like;
	}

	public String getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(String likeCount) {
		this.likeCount = likeCount;
	}

	public boolean isVip() {
		return vip;
	}

	public boolean isRecommend() {
		return recommend;
	}

	public boolean isOffline() {
		return offline;
	}

	public Jump getJump() {
		return jump;
	}

	public ShareInfo getShareInfo() {
		return shareInfo;
	}

	public List<String> getImgs() {
		return imgs;
	}
}
