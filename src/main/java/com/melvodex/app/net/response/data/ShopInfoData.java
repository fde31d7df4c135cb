package com.melvodex.app.net.response.data;

import com.google.gson.annotations.SerializedName;

/**
 * "data" of /shop/gaode2shop: the shop made from a map place.
 */
public class ShopInfoData {

	@SerializedName("shop_id")
	private String shopId;

	private String name;

	public String getShopId() {
		return shopId;
	}

	public String getName() {
		return name;
	}
}
