/*
 * Response type extending BaseResponse whose data field carries the FollowerData payload.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.FollowerData;

public class FollowerResponse extends BaseResponse {
	private FollowerData data;

	public FollowerData getData() {
		return data;
	}

	public void setData(FollowerData data) {
		this.data = data;
	}
	
}
