package com.melvodex.app.widget.fab;

import android.support.v7.widget.RecyclerView;

/**
 * Scroll listener that reduces the list's scrolling to a direction: onScrollUp when the content
 * moves up (the finger goes up, dy &gt; 0), onScrollDown when it moves down. Movements smaller than
 * the threshold are ignored so a jitter does not flip the direction.
 */
abstract class RecyclerViewScrollDetector extends RecyclerView.OnScrollListener {
    /** Smallest dy, in pixels, counted as a scroll. */
    private int mScrollThreshold = 4;

    abstract void onScrollUp();

    abstract void onScrollDown();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (Math.abs(dy) > mScrollThreshold) {
            if (dy > 0) {
                onScrollUp();
            } else {
                onScrollDown();
            }
        }
    }
}
