/*
 * Response payload that Gson fills from the JSON key "answers"; the getter hands back the stored
 * list itself, or null if the key is absent.
 */
package com.melvodex.app.net.response.data;

import com.melvodex.app.entity.topic.AnswerContent;

import java.util.List;

public class AnswerData extends BaseData {
    private List<AnswerContent> answers;


    public List<AnswerContent> getAnswers() {
        return answers;
    }

    public void setAnswers(List<AnswerContent> answers) {
        this.answers = answers;
    }
}
