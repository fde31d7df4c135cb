package com.melvodex.app.net.response.data;

import com.melvodex.app.entity.Comment;

import java.util.List;

/**
 * "data" of /community/usercomments: a page of the user's comments.
 */
public class CommentData extends BaseData {

	private List<Comment> comments;

	public List<Comment> getComments() {
		return comments;
	}
}
