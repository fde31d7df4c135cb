/*
 * A separate type for case like and zan changes, with no extra fields; its constructor requires a
 * Context as sender.
 */
package com.melvodex.app.entity.event;

import android.content.Context;

/**
 * 案例的收藏/点赞状态改变
 */
public class CaseContentChangeEvent extends BaseContentChangeEvent {

    public CaseContentChangeEvent(Context sender, EventType eventType) {
        super(sender, eventType);
    }
}
