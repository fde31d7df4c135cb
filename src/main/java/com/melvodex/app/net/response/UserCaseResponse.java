/*
 * User case list reply; CaseListData holds the page's cases, the filter tag and pagination.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.CaseListData;

public class UserCaseResponse extends BaseResponse {

	private CaseListData data;

	public CaseListData getData() {
		return data;
	}
}
