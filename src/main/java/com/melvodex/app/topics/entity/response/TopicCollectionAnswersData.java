/*
 * Gson model of a question's answer page: the question with its sections and share info, plus its
 * answers. Either is null when the JSON lacks it.
 */
package com.melvodex.app.topics.entity.response;

import com.melvodex.app.net.response.data.BaseData;
import com.melvodex.app.topics.entity.TopicAnswer;
import com.melvodex.app.topics.entity.TopicQuestion;

import java.util.List;

/**
 * "data" of a question's answer page.
 */
public class TopicCollectionAnswersData extends BaseData {

	private TopicQuestion question;

	private List<TopicAnswer> answers;

	public TopicQuestion getQuestion() {
		return question;
	}

	public List<TopicAnswer> getAnswers() {
		return answers;
	}
}
