/*
 * Response type extending BaseResponse whose data field carries the FollowFlowData payload.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.FollowFlowData;

public class FollowFlowResponse extends BaseResponse {

	private FollowFlowData data;

	public FollowFlowData getData() {
		return data;
	}

	public void setData(FollowFlowData data) {
		this.data = data;
	}

}
