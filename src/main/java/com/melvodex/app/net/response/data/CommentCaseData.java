package com.melvodex.app.net.response.data;

import com.melvodex.app.entity.CommentCase;

import java.util.List;

/**
 * "data" of a case's comment page: the comments of the page and the "hot" comments shown above
 * them.
 */
public class CommentCaseData extends BaseData {

	private List<CommentCase> comments;

	private List<CommentCase> hot;

	public List<CommentCase> getComments() {
		return comments;
	}

	public List<CommentCase> getHot() {
		return hot;
	}
}
