/*
 * Response type extending BaseResponse whose data field carries a CommentCommunityData payload,
 * with getter and setter.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.CommentCommunityData;

public class CommentCommunityResponse extends BaseResponse {
	private CommentCommunityData data;

	public CommentCommunityData getData() {
		return data;
	}

	public void setData(CommentCommunityData data) {
		this.data = data;
	}
}
