/*
 * Typed reply whose "data" object is read into UserHistoryData beside the shared envelope.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.UserHistoryData;

public class UserHistoryResponse extends BaseResponse {

	private UserHistoryData data;

	public UserHistoryData getData() {
		return data;
	}
}
