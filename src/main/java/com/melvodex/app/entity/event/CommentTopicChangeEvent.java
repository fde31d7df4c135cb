/*
 * Topic-answer comment event that carries a change kind and, when relevant, a comment count as
 * text. Both fields stay null until their setters run.
 */
package com.melvodex.app.entity.event;

import android.content.Context;

/**
 * 话题回答的评论改变（删除或更新评论数）
 */
public class CommentTopicChangeEvent extends BaseContentChangeEvent {

    /**
     * Unlike the other comment events, this enum has Update as well as Delete, and it is a
     * separate type from theirs.
     */
    public enum ChangeType {
        Delete, Update
    }

    private ChangeType changeType;
    /**
     * The comment count is kept as a String and is never parsed here, so callers must convert it
     * before doing any arithmetic.
     */
    private String commnetNum;

    public CommentTopicChangeEvent(Context sender, EventType eventType) {
        super(sender, eventType);
    }

    public ChangeType getChangeType() {
        return changeType;
    }

    public void setChangeType(ChangeType changeType) {
        this.changeType = changeType;
    }

    public String getCommnetNum() {
        return commnetNum;
    }

    public void setCommnetNum(String commnetNum) {
        this.commnetNum = commnetNum;
    }
}
