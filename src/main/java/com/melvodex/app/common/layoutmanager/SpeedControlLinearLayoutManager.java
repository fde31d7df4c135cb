/*
 * LinearLayoutManager whose smoothScrollToPosition runs a LinearSmoothScroller at a fixed speed of
 * MILLISECONDS_PER_INCH for each inch of scroll, the same on every screen density. The
 * constructors pass straight to the parent; only the smooth-scroll path differs.
 */
package com.melvodex.app.common.layoutmanager;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

public class SpeedControlLinearLayoutManager extends LinearLayoutManager {

    //每英寸代表多少毫秒，通过它调整速度
    private static final float MILLISECONDS_PER_INCH = 4f;

    public SpeedControlLinearLayoutManager(Context context) {
        super(context);
    }

    public SpeedControlLinearLayoutManager(Context context, int orientation,
                                           boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public SpeedControlLinearLayoutManager(Context context, AttributeSet attrs,
                                           int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView,
                                       RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Direction toward the target comes from the enclosing layout manager, which
                // accounts for orientation and reverse layout.
                return SpeedControlLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The result is milliseconds per pixel: at densityDpi 480 it is 4/480 ≈ 0.0083 ms,
                // so a 1200 px scroll takes about 10 ms.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        // The target has to be set before startSmoothScroll hands the scroller to the
        // RecyclerView.
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
