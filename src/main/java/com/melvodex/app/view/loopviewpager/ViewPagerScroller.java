package com.melvodex.app.view.loopviewpager;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * Scroller put into a ViewPager (in place of its own) so that page changes slide slowly and
 * evenly, e.g. the automatic turns of a banner.
 */
public class ViewPagerScroller extends Scroller {
    /** Duration of every page slide, in milliseconds. */
    private static final int SCROLL_DURATION = 600;

    public ViewPagerScroller(Context context) {
        super(context, new DecelerateInterpolator());
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
    }
}
