/*
 * Response type extending BaseResponse whose data field carries one FollowFlowContent rather than
 * a list.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.entity.followflow.FollowFlowContent;

public class ChangeModelUserResponse extends BaseResponse {
	
	private FollowFlowContent data;

	public FollowFlowContent getData() {
		return data;
	}

	public void setData(FollowFlowContent data) {
		this.data = data;
	}

}
