package com.melvodex.app.net.response.data;

import com.melvodex.app.entity.CommentCase;
import com.melvodex.app.topics.entity.TopicAnswer;

import java.util.List;

/**
 * "data" of an answer's detail: the answer and a page of its comments.
 */
public class CommentDetailData extends BaseData {

	private List<CommentCase> comments;

	private TopicAnswer answer;

	public List<CommentCase> getComments() {
		return comments;
	}

	public TopicAnswer getAnswer() {
		return answer;
	}
}
