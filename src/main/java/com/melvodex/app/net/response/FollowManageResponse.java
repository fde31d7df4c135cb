/*
 * Response type extending BaseResponse whose data field carries the FollowManageData payload.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.FollowManageData;

public class FollowManageResponse extends BaseResponse {
	private FollowManageData data;

	public FollowManageData getData() {
		return data;
	}

	public void setData(FollowManageData data) {
		this.data = data;
	}
	
}
