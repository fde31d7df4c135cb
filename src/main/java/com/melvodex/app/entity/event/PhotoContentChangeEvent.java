/*
 * Photo subtype; the constructor passes sender and event type straight to BaseContentChangeEvent
 * and adds no state.
 */
package com.melvodex.app.entity.event;

import android.content.Context;

/**
 * 图片的收藏/点赞状态改变
 */
public class PhotoContentChangeEvent extends BaseContentChangeEvent {

    public PhotoContentChangeEvent(Context sender, EventType eventType) {
        super(sender, eventType);
    }
}
