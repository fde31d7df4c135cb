/*
 * Typed reply whose "data" object is read into SearchWorthinessData beside the shared envelope.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.SearchWorthinessData;

public class SearchWorthinssResponse extends BaseResponse {

	private SearchWorthinessData data;

	public SearchWorthinessData getData() {
		return data;
	}
}
