package com.melvodex.app.net.response;

/**
 * Reply whose "data" is the URL of the picture to share.
 */
public class SharePictureUrlResponse extends BaseResponse {

	private String data;

	public String getData() {
		return data;
	}
}
