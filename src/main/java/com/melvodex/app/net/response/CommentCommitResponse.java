/*
 * Response type extending BaseResponse whose data field carries the CommentCommitData returned
 * after a commit.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.CommentCommitData;

public class CommentCommitResponse extends BaseResponse {
	private CommentCommitData data;

	public CommentCommitData getData() {
		return data;
	}

	public void setData(CommentCommitData data) {
		this.data = data;
	}

}
