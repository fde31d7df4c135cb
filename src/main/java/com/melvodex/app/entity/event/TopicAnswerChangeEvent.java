/*
 * Topic-answer subtype; the constructor passes sender and event type straight to
 * BaseContentChangeEvent and adds no state.
 */
package com.melvodex.app.entity.event;

import android.content.Context;

/**
 * 话题回答的收藏/点赞状态改变
 */
public class TopicAnswerChangeEvent extends BaseContentChangeEvent {

    public TopicAnswerChangeEvent(Context sender, EventType eventType) {
        super(sender, eventType);
    }
}
