/*
 * Typed reply whose "data" object is read into SharingRecommendData beside the shared envelope.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.SharingRecommendData;

public class SharingRecommendResponse extends BaseResponse {

	private SharingRecommendData data;

	public SharingRecommendData getData() {
		return data;
	}
}
