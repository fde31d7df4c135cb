/*
 * Typed reply whose "data" object is read into SharingTagData beside the shared envelope.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.SharingTagData;

public class SharingTagResponse extends BaseResponse {

	private SharingTagData data;

	public SharingTagData getData() {
		return data;
	}
}
