/*
 * Goods search reply; SearchSharingData gives the result counts, a page of goods and pagination.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.SearchSharingData;

public class SearchSharingResponse extends BaseResponse {

	private SearchSharingData data;

	public SearchSharingData getData() {
		return data;
	}
}
