/*
 * Describes one sharing entry attached to a post detail, decoded by Gson with snake_case JSON keys
 * mapped onto camelCase fields; accessors store and return values unchanged.
 */
package com.melvodex.app.worthiness.entity;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.entity.shareinfo.ShareInfo;

import java.io.Serializable;

public class DetailSharing implements Serializable {
	
	@SerializedName(value="sharing_id")
	private String sharingId;
	
	private String title;
	private String price;
	private String image;
	/**
	 * The nested ImageInfo is decoded from the info key and stays null when that key is absent.
	 */
	private ImageInfo info;
	
	@SerializedName(value="key_id")
	private String keyId;
	
	@SerializedName(value="extended_url")
	private String extendedUrl;
	/**
	 * Primitive flag: a missing is_like key leaves it false.
	 */
	@SerializedName(value="is_like")
	private boolean like;
	
	/**
	 * type and detailTo are ints, so Gson needs numeric JSON for them. A missing key leaves 0, and
	 * non-numeric text makes decoding fail.
	 */
	private int type;
	
	@SerializedName(value="detail_to")
	private int detailTo;
	
	/**
	 * ShareInfo sits inside this Serializable object, so Java serialization of it works only if
	 * ShareInfo is Serializable as well.
	 */
	@SerializedName(value="share_info")
	private ShareInfo shareInfo;
	
	public String getSharingId() {
		return sharingId;
	}

	public void setSharingId(String sharingId) {
		this.sharingId = sharingId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public ImageInfo getInfo() {
		return info;
	}

	public void setInfo(ImageInfo info) {
		this.info = info;
	}

	public String getKeyId() {
		return keyId;
	}

	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}

	public String getExtendedUrl() {
		return extendedUrl;
	}

	public void setExtendedUrl(String extendedUrl) {
		this.extendedUrl = extendedUrl;
	}

	public boolean isLike() {
		return like;
	}

	public void setLike(boolean like) {
		this.like = like;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getDetailTo() {
		return detailTo;
	}

	public void setDetailTo(int detailTo) {
		this.detailTo = detailTo;
	}

	public ShareInfo getShareInfo() {
		return shareInfo;
	}

	public void setShareInfo(ShareInfo shareInfo) {
		this.shareInfo = shareInfo;
	}
	
	

}
