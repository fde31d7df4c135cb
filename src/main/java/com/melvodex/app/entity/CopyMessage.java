/*
 * Event that its constructor fills with the context field inherited from BaseMsgEvent and a
 * release flag.
 */
package com.melvodex.app.entity;

import android.content.Context;

import com.melvodex.app.entity.event.BaseMsgEvent;

/**
 * 复现是否成功消息
 */
public class CopyMessage extends BaseMsgEvent {

    /**
     * 复现成功
     */
    private boolean release;

    public CopyMessage(Context context, boolean release) {
        // context is declared in BaseMsgEvent, and this constructor is the only place in this
        // class that sets it.
        this.context = context;
        this.release = release;
    }

    public boolean isRelease() {
        return release;
    }

    public void setRelease(boolean release) {
        this.release = release;
    }
}
