/*
 * Typed reply whose "data" object is read into YDTCollectionKeyWordData beside the shared
 * envelope.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.YDTCollectionKeyWordData;

public class YDTCollectionKeyWordResponse extends BaseResponse {

	private YDTCollectionKeyWordData data;

	public YDTCollectionKeyWordData getData() {
		return data;
	}
}
