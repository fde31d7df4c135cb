/*
 * Photo comment event with a change kind; changeType is null until setChangeType sets it.
 */
package com.melvodex.app.entity.event;

import android.content.Context;

/**
 * 图片的评论改变
 */
public class CommentPhotoChangeEvent extends BaseContentChangeEvent {

    /**
     * Delete is the only value; this enum is its own type, distinct from the other comment events'
     * ChangeType.
     */
    public enum ChangeType {
        Delete
    }

    private ChangeType changeType;

    public CommentPhotoChangeEvent(Context sender, EventType eventType) {
        super(sender, eventType);
    }

    public ChangeType getChangeType() {
        return changeType;
    }

    public void setChangeType(ChangeType changeType) {
        this.changeType = changeType;
    }
}
