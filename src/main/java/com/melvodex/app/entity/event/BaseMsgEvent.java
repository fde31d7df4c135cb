package com.melvodex.app.entity.event;

import android.content.Context;

/**
 * Base of the EventBus messages that carry the context of the screen that posted them.
 */
public class BaseMsgEvent {
    protected Context context;

    public BaseMsgEvent() {
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
