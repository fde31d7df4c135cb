/*
 * Article comment event that adds a change kind; changeType stays null until setChangeType is
 * called.
 */
package com.melvodex.app.entity.event;

import android.content.Context;

/**
 * 文章的评论改变
 */
public class CommentArticleChangeEvent extends BaseContentChangeEvent {

    /**
     * Delete is the only value, and this enum is distinct from the same-named enums in the other
     * comment events.
     */
    public enum ChangeType {
        Delete
    }

    private ChangeType changeType;

    public CommentArticleChangeEvent(Context sender, EventType eventType) {
        super(sender, eventType);
    }

    public ChangeType getChangeType() {
        return changeType;
    }

    public void setChangeType(ChangeType changeType) {
        this.changeType = changeType;
    }
}
