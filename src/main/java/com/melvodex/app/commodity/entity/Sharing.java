/*
 * Gson-bound record of one goods item. Snake_case server keys map through @SerializedName and the
 * rest by field name; a key missing from the JSON leaves its field null, 0 or false. Every field
 * is fixed after parsing except the like flag.
 */
package com.melvodex.app.commodity.entity;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.entity.searchhighlight.SearchSharingHighLight;

import java.io.Serializable;

/**
 * A goods of a goods list or a search result.
 */
public class Sharing implements Serializable {

	@SerializedName("sharing_id")
	private String sharingId;

	@SerializedName("key_id")
	private String keyId;

	private String title;

	/**
	 * Kept as the server's text, not parsed into a number.
	 */
	private String price;

	@SerializedName("normal_image")
	private String normalImage;

	private int type;

	@SerializedName("detail_to")
	private int detailTo;

	@SerializedName("shop_name")
	private String shopName;

	@SerializedName("detailed_address")
	private String detailedAddress;

	@SerializedName("is_like")
	private boolean like;

	@SerializedName("is_vip")
	private boolean vip;

	@SerializedName("is_recommend")
	private boolean recommend;

	@SerializedName("is_offline")
	private boolean offline;

	/**
	 * A plain string, separate from jump, which carries its own target kind and argument.
	 */
	private String url;

	private Jump jump;

	private SearchSharingHighLight highlight;

	public String getSharingId() {
		return sharingId;
	}

	public String getKeyId() {
		return keyId;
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

	/**
	 * The only setter; it changes this in-memory copy alone, and nothing here tells the server.
	 */
	public void setLike(boolean like) {
		this.like = like;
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

	public String getUrl() {
		return url;
	}

	public Jump getJump() {
		return jump;
	}

	public SearchSharingHighLight getHighlight() {
		return highlight;
	}
}
