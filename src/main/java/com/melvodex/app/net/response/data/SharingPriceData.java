package com.melvodex.app.net.response.data;

import com.google.gson.annotations.SerializedName;

/**
 * "data" of the goods price look-up: the goods id, picture, price and link.
 */
public class SharingPriceData {

	private String id;

	@SerializedName("normal_image")
	private String normalImage;

	private String price;

	@SerializedName("extended_url")
	private String extendedUrl;

	public String getId() {
		return id;
	}

	public String getNormalImage() {
		return normalImage;
	}

	public String getPrice() {
		return price;
	}

	public String getExtendedUrl() {
		return extendedUrl;
	}
}
