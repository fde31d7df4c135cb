package com.melvodex.app.net.response.data;

import com.google.gson.annotations.SerializedName;

/**
 * "data" of /mobileverify/CheckBindedV2: whether a phone is bound and its number.
 */
public class RefreshUserInfoData {

	@SerializedName("is_binded")
	private boolean binded;

	private String mobile;

	public boolean isBinded() {
		return binded;
	}

	public String getMobile() {
		return mobile;
	}
}
