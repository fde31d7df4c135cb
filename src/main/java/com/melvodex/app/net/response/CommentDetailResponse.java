/*
 * Response type extending BaseResponse whose data field carries a CommentDetailData payload, with
 * getter and setter.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.CommentDetailData;

public class CommentDetailResponse extends BaseResponse {
	private CommentDetailData data;

	public CommentDetailData getData() {
		return data;
	}

	public void setData(CommentDetailData data) {
		this.data = data;
	}

}
