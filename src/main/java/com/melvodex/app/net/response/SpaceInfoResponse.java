package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.SpaceInfoData;

/**
 * Reply of a space (section) save.
 */
public class SpaceInfoResponse extends BaseResponse {

	private SpaceInfoData data;

	public SpaceInfoData getData() {
		return data;
	}
}
