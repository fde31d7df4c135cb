package com.melvodex.app.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

/**
 * Vertical linear layout manager whose smooth scroll brings the target item to the top of the
 * list, topOffset pixels below it (e.g. under a toolbar that overlaps the list).
 */
public class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {
    private final int mTopOffset;

    public LinearLayoutManagerWithSmoothScroller(Context context, int topOffset) {
        super(context, VERTICAL, false);
        mTopOffset = topOffset;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new TopSnappedSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private class TopSnappedSmoothScroller extends LinearSmoothScroller {
        TopSnappedSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return LinearLayoutManagerWithSmoothScroller.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Snaps the item's top to the list top plus the offset.
            return super.calculateDtToFit(viewStart, viewEnd, boxStart + mTopOffset, boxEnd, snapPreference);
        }
    }
}
