/*
 * Wraps the phone binding check, where RefreshUserInfoData tells whether a phone is bound and
 * which number it is.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.RefreshUserInfoData;

/**
 * Reply of /mobileverify/CheckBindedV2.
 */
public class RefreshUserInfoResponse extends BaseResponse {

	private RefreshUserInfoData data;

	public RefreshUserInfoData getData() {
		return data;
	}
}
