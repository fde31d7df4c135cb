/*
 * Holds two lists of answers, hot and latest, each null until it is set; nothing here merges or
 * orders them.
 */
package com.melvodex.app.topics.entity;

import com.melvodex.app.entity.CommentCase;

import java.util.List;

public class TopicsAnswers {

    private List<CommentCase> hot;
    private List<CommentCase> latest;

    public List<CommentCase> getHot() {
        return hot;
    }

    public void setHot(List<CommentCase> hot) {
        this.hot = hot;
    }

    public List<CommentCase> getLatest() {
        return latest;
    }

    public void setLatest(List<CommentCase> latest) {
        this.latest = latest;
    }
}
