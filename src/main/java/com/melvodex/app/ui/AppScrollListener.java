package com.melvodex.app.ui;

import com.github.ksoichiro.android.observablescrollview.ScrollState;

/**
 * Told when the user lifts a finger from (or cancels) scrolling a list inside a page, so the
 * hosting screen can show or hide its bars.
 */
public interface AppScrollListener {

    void onUpOrCancelMotionEvent(ScrollState scrollState);

    /**
     * scrollY is the list's scroll offset at that moment.
     */
    void onUpOrCancelMotionEvent(ScrollState scrollState, int scrollY);
}
