/*
 * A shared product item inside an article. It holds an id, title, price, image, key id, an
 * extended link, a like flag and two int codes. SerializedName maps the snake_case JSON keys onto
 * camel-case fields. The like flag is the only field with a setter.
 */
package com.melvodex.app.entity.communitydetail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DetailSharing implements Serializable {
	
	@SerializedName(value="sharing_id")
	private String sharingId;
	
	private String title;
	private String price;
	private String image;
	
	@SerializedName(value="key_id")
	private String keyId;
	
	@SerializedName(value="extended_url")
	private String extendedUrl;
	/**
	 * The JSON key is_like maps onto like. setLike changes only this object's field.
	 */
	@SerializedName(value="is_like")
	private boolean like;
	
	/**
	 * type and detailTo are ints, so a missing key leaves 0 and 0 also means the key was absent.
	 */
	private int type;
	
	/**
	 * The JSON key detail_to maps onto detailTo; the code gives no meaning for its values.
	 */
	@SerializedName(value="detail_to")
	private int detailTo;
	
	public String getSharingId() {
		return sharingId;
	}

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}

	public String getImage() {
		return image;
	}

	public String getKeyId() {
		return keyId;
	}

	public String getExtendedUrl() {
		return extendedUrl;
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

	public int getDetailTo() {
		return detailTo;
	}

}
