/*
 * Typed reply whose "data" object is read into SharingIndexData beside the shared envelope.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.SharingIndexData;

public class SharingIndexRepsonse extends BaseResponse {

	private SharingIndexData data;

	public SharingIndexData getData() {
		return data;
	}
}
