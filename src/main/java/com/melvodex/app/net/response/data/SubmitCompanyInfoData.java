package com.melvodex.app.net.response.data;

import com.google.gson.annotations.SerializedName;

/**
 * "data" of a submitted company: the designer account made for it.
 */
public class SubmitCompanyInfoData {

	@SerializedName("user_id")
	private String userId;

	private String name;

	public String getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}
}
