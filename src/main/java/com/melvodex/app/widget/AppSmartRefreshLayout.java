/*
 * A SmartRefreshLayout that stops intercepting a gesture once it has moved far enough sideways,
 * leaving that gesture to child views. Every other event goes to the parent class's interception
 * logic.
 */
package com.melvodex.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AppSmartRefreshLayout extends SmartRefreshLayout {
    /**
     * System touch slop, read in the two-argument constructor, which the one-argument constructor
     * also reaches.
     */
    private int mTouchSlop;
    private float mPrevX;

    public AppSmartRefreshLayout(Context context) {
        this(context, null);
    }

    public AppSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPrevX = ev.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                float eventX = ev.getX();
                float xDiff = Math.abs(eventX - mPrevX);
                // 横向滑动超过阈值时不拦截
                if (xDiff > mTouchSlop + 60) {
                    return false;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
