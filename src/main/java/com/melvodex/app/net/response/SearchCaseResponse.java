/*
 * Case search reply; SearchCaseData adds the result counts, a page of cases and pagination.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.SearchCaseData;

public class SearchCaseResponse extends BaseResponse {

	private SearchCaseData data;

	public SearchCaseData getData() {
		return data;
	}
}
