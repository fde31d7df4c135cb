/*
 * Response type that extends BaseResponse with a data field holding one ShopInfo.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.entity.shopinfo.ShopInfo;

public class AddOfflineResponse extends BaseResponse {
	private ShopInfo data;

	public ShopInfo getData() {
		return data;
	}

	public void setData(ShopInfo data) {
		this.data = data;
	}
	
}
