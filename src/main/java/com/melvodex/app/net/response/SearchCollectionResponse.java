/*
 * Search reply covering all sections at once; SearchCollectionData holds one list per section.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.SearchCollectionData;

public class SearchCollectionResponse extends BaseResponse {

	private SearchCollectionData data;

	public SearchCollectionData getData() {
		return data;
	}
}
