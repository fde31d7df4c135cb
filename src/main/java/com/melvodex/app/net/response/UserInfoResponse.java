/*
 * User centre reply; UserInfoData holds the user and, for a shop account, its shop.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.UserInfoData;

public class UserInfoResponse extends BaseResponse {

	private UserInfoData data;

	public UserInfoData getData() {
		return data;
	}
}
