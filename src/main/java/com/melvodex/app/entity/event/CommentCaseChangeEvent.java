/*
 * Case comment event that adds a change kind; changeType is null unless setChangeType was called.
 */
package com.melvodex.app.entity.event;

import android.content.Context;

/**
 * 案例的评论改变
 */
public class CommentCaseChangeEvent extends BaseContentChangeEvent {

    /**
     * Holds only Delete, and is a separate type from the ChangeType enums in the other comment
     * events.
     */
    public enum ChangeType {
        Delete
    }

    private ChangeType changeType;

    public CommentCaseChangeEvent(Context sender, EventType eventType) {
        super(sender, eventType);
    }

    public ChangeType getChangeType() {
        return changeType;
    }

    public void setChangeType(ChangeType changeType) {
        this.changeType = changeType;
    }
}
