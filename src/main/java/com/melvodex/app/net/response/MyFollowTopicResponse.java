/*
 * Response type extending BaseResponse whose data field carries a MyFollowTopicData payload, with
 * getter and setter.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.MyFollowTopicData;

public class MyFollowTopicResponse extends BaseResponse {
	
	private MyFollowTopicData data;

	public MyFollowTopicData getData() {
		return data;
	}

	public void setData(MyFollowTopicData data) {
		this.data = data;
	}
	
	
}
