/*
 * Shop submission reply; ShopInfoData gives the new shop's id and name.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.ShopInfoData;

public class SubmitShopInfoResponse extends BaseResponse {

	private ShopInfoData data;

	public ShopInfoData getData() {
		return data;
	}
}
