package com.melvodex.app.net.response.data;

import com.melvodex.app.topics.entity.TopicAnswer;

/**
 * "data" of a posted answer or comment: the points awarded ("score") and the stored comment.
 */
public class CommentCommitData {

	private int score;

	private TopicAnswer comment;

	public int getScore() {
		return score;
	}

	public TopicAnswer getComment() {
		return comment;
	}
}
