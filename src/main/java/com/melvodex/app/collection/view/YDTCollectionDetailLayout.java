/*
 * Wraps the collection's detail content and works on the first ScrollView found among its
 * descendants: one method tells whether that view's content is taller than the view, the other
 * scrolls it smoothly to the end. Both search the view tree again on every call. Both return false
 * or do nothing when no ScrollView with a child is found.
 */
package com.melvodex.app.collection.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

/**
 * Detail page of a topic collection: a frame around the scroll view holding the topic's header,
 * introduction and sections.
 */
public class YDTCollectionDetailLayout extends FrameLayout {

    public YDTCollectionDetailLayout(Context context) {
        super(context);
    }

    public YDTCollectionDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YDTCollectionDetailLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Whether the page's content is longer than the page, so that it scrolls at all.
     */
    public boolean canScrollViewScroll() {
        // The search is not cached, so a scroll view that is added or replaced after inflation is
        // still found.
        ScrollView scrollView = findScrollView(this);
        if (scrollView == null || scrollView.getChildCount() == 0) {
            return false;
        }
        View content = scrollView.getChildAt(0);
        // Example: content 1200px tall with paddings of 20 and 20 in a 1000px scroll view gives
        // 1240 > 1000, so the result is true.
        return content.getHeight() + scrollView.getPaddingTop() + scrollView.getPaddingBottom() > scrollView.getHeight();
    }

    /**
     * Scrolls the page smoothly to its end.
     */
    public void letScrollViewScrollToBottom() {
        ScrollView scrollView = findScrollView(this);
        if (scrollView == null || scrollView.getChildCount() == 0) {
            return;
        }
        View content = scrollView.getChildAt(0);
        int bottom = content.getHeight() + scrollView.getPaddingTop() + scrollView.getPaddingBottom()
                - scrollView.getHeight();
        // This uses the same sum as canScrollViewScroll minus the viewport, which is 240 with the
        // numbers above. Math.max turns a short page's negative value into 0, which scrolls to the
        // top.
        scrollView.smoothScrollTo(0, Math.max(0, bottom));
    }

    /**
     * The search is depth-first in child order. It returns the first ScrollView it meets and never
     * looks inside it, and it never tests the group passed in.
     */
    private static ScrollView findScrollView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ScrollView) {
                return (ScrollView) child;
            }
            if (child instanceof ViewGroup) {
                ScrollView found = findScrollView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
