/*
 * Mutable row holder filled through setters, with no Gson annotations and no constructor, so every
 * field stays null, and type 0, until it is set. Unlike Sharing, it is not Serializable.
 */
package com.melvodex.app.commodity.entity;

import com.melvodex.app.entity.casephoto.PhotoMatch;

import java.util.List;

/**
 * A row of the goods detail list: its view type and the part of the goods the row shows.
 */
public class YDTDetailItemEntity {

	/**
	 * Defaults to 0 when never set, so a caller that skips setType gets a type-0 row.
	 */
	private int type;

	private List<String> banners;

	private String title;

	private String price;

	private GoodsDetailSharing sharing;

	/**
	 * Kept as text, not a number, so it is shown as given.
	 */
	private String userPostCount;

	private PhotoMatch photoMatch;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public List<String> getBanners() {
		return banners;
	}

	public void setBanners(List<String> banners) {
		this.banners = banners;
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

	public GoodsDetailSharing getSharing() {
		return sharing;
	}

	public void setSharing(GoodsDetailSharing sharing) {
		this.sharing = sharing;
	}

	public String getUserPostCount() {
		return userPostCount;
	}

	public void setUserPostCount(String userPostCount) {
		this.userPostCount = userPostCount;
	}

	public PhotoMatch getPhotoMatch() {
		return photoMatch;
	}

	public void setPhotoMatch(PhotoMatch photoMatch) {
		this.photoMatch = photoMatch;
	}
}
