/*
 * Typed reply whose "data" object is read into SearchCommunityData beside the shared envelope.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.SearchCommunityData;

public class SearchCommunityResponse extends BaseResponse {

	private SearchCommunityData data;

	public SearchCommunityData getData() {
		return data;
	}
}
