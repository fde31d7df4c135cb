package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.FavBaseData;

/**
 * Reply of a comment post: "data" carries the points awarded ("score").
 */
public class SendResponse extends BaseResponse {

	private FavBaseData data;

	public FavBaseData getData() {
		return data;
	}
}
