/*
 * Typed reply whose "data" object is read into SearchDesignerData beside the shared envelope.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.SearchDesignerData;

public class SearchDesignerResponse extends BaseResponse {

	private SearchDesignerData data;

	public SearchDesignerData getData() {
		return data;
	}
}
