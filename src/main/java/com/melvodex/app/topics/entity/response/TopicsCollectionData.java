/*
 * Groups one TopicQuestion with its TopicsAnswers under the BaseData type, so a single data object
 * can carry both; each field stays null until its setter is called.
 */
package com.melvodex.app.topics.entity.response;

import com.melvodex.app.net.response.data.BaseData;
import com.melvodex.app.topics.entity.TopicQuestion;
import com.melvodex.app.topics.entity.TopicsAnswers;

public class TopicsCollectionData extends BaseData {
    private TopicQuestion question;
    private TopicsAnswers answers;

    public TopicQuestion getQuestion() {
        return question;
    }

    public void setQuestion(TopicQuestion question) {
        this.question = question;
    }

    public TopicsAnswers getAnswers() {
        return answers;
    }

    public void setAnswers(TopicsAnswers answers) {
        this.answers = answers;
    }
}
