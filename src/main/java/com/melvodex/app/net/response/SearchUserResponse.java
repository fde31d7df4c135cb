/*
 * User search reply; SearchUserData holds a page of users with its pagination.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.SearchUserData;

public class SearchUserResponse extends BaseResponse {

	private SearchUserData data;

	public SearchUserData getData() {
		return data;
	}
}
