/*
 * Plain Gson-bound record for one shared image entry. @SerializedName maps the JSON keys
 * sharing_id, normal_image and special_price to camel-case fields, while title and price bind by
 * their own names.
 */
package com.melvodex.app.entity.casedetail;

import com.google.gson.annotations.SerializedName;

public class CaseDetailImageSharing {
	@SerializedName("sharing_id")
	private String sharingId;
	private String title;
	@SerializedName("normal_image")
	private String normalImage;
	/**
	 * Both price and special price are Strings, so comparing, summing or formatting them needs a
	 * parse first, which throws on non-numeric text.
	 */
	private String price;
	@SerializedName("special_price")
	private String specialPrice;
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
	public String getNormalImage() {
		return normalImage;
	}
	public void setNormalImage(String normalImage) {
		this.normalImage = normalImage;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getSpecialPrice() {
		return specialPrice;
	}
	public void setSpecialPrice(String specialPrice) {
		this.specialPrice = specialPrice;
	}
}
