/*
 * Article subtype; the constructor passes sender and event type straight to BaseContentChangeEvent
 * and adds no state.
 */
package com.melvodex.app.entity.event;

import android.content.Context;

/**
 * 文章的收藏/点赞状态改变
 */
public class WorthContentChangeEvent extends BaseContentChangeEvent {

    public WorthContentChangeEvent(Context sender, EventType eventType) {
        super(sender, eventType);
    }
}
