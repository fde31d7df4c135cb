/*
 * Typed reply whose "data" object is read into SearchShopData beside the shared envelope.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.SearchShopData;

public class SearchShopResponse extends BaseResponse {

	private SearchShopData data;

	public SearchShopData getData() {
		return data;
	}
}
