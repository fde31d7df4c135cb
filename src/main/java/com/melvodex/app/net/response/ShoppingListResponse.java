/*
 * Goods list reply; ShoppingListData holds the page's goods and its pagination.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.ShoppingListData;

public class ShoppingListResponse extends BaseResponse {

	private ShoppingListData data;

	public ShoppingListData getData() {
		return data;
	}
}
