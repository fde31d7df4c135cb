/*
 * Gson model of one tag placed on a picture: setters fill it before it is sent, and each field is
 * written under its own name unless @SerializedName gives another. tagid and keyword can only be
 * set and jump can only be read, so jump is filled only from parsed JSON.
 */
package com.melvodex.app.pictureupload;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvodex.app.commodity.entity.Jump;

import java.io.Serializable;

/**
 * A tag placed on a picture: a goods or a keyword tag ("tag_type"), its position and the picture
 * size it was placed on; sent with the picture (@Expose fields only).
 */
public class TagSpot implements Serializable {

	@Expose
	private String tagid;

	@Expose
	private String tag_type;

	@Expose
	private String keyword;

	@Expose
	private String subtitle;

	/**
	 * Position of the tag, read against the picture size kept in currentImageWidth and
	 * currentImageHeight. Any int is accepted, including values outside that size.
	 */
	@Expose
	private int x;

	@Expose
	private int y;

	@SerializedName("current_image_width")
	@Expose
	private int currentImageWidth;

	@SerializedName("current_image_height")
	@Expose
	private int currentImageHeight;

	/**
	 * Has a getter but no setter, so it stays null unless Gson fills it from a response.
	 */
	@Expose
	private Jump jump;

	public void setTagid(String tagid) {
		this.tagid = tagid;
	}

	public String getTag_type() {
		return tag_type;
	}

	public void setTag_type(String tag_type) {
		this.tag_type = tag_type;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getCurrentImageWidth() {
		return currentImageWidth;
	}

	public void setCurrentImageWidth(int currentImageWidth) {
		this.currentImageWidth = currentImageWidth;
	}

	public int getCurrentImageHeight() {
		return currentImageHeight;
	}

	public void setCurrentImageHeight(int currentImageHeight) {
		this.currentImageHeight = currentImageHeight;
	}

	public Jump getJump() {
		return jump;
	}
}
