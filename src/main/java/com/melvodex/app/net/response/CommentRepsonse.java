package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.CommentData;

/**
 * Reply of /community/usercomments: "data" holds the user's comments and their pagination.
 */
public class CommentRepsonse extends BaseResponse {

	private CommentData data;

	public CommentData getData() {
		return data;
	}
}
