package com.melvodex.app.pictureupload;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A goods linked to a picture, sent to the server as part of the picture's data (@Expose fields
 * only).
 */
public class PictureSharing implements Serializable, Cloneable {

	@SerializedName("sharing_id")
	@Expose
	private String sharingId;

	@Expose
	private String match_title;

	@SerializedName("picture_url")
	@Expose
	private String pictureUrl;

	@Expose
	private String price;

	@Expose
	private String url;

	@Expose
	private boolean show_title;

	@Expose
	private boolean pinned;

	public String getSharingId() {
		return sharingId;
	}

	public void setSharingId(String sharingId) {
		this.sharingId = sharingId;
	}

	public String getMatch_title() {
		return match_title;
	}

	public void setMatch_title(String match_title) {
		this.match_title = match_title;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setShow_title(boolean show_title) {
		this.show_title = show_title;
	}

	public boolean isPinned() {
		return pinned;
	}

	public void setPinned(boolean pinned) {
		this.pinned = pinned;
	}

	/** A copy to compare against later edits; every field is a String or a boolean, so a shallow copy suffices. */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
