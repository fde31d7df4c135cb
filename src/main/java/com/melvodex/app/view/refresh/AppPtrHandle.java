/*
 * Decides for a PtrFrameLayout when a pull-down refresh or a pull-up load-more may start, and
 * forwards the start events to an optional listener. Refresh is allowed only when the content
 * cannot scroll further up. Load-more is allowed only when it cannot scroll further down.
 */
package com.melvodex.app.view.refresh;

import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.AbsListView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

public class AppPtrHandle implements PtrHandler2 {
    private OnAppPtrHandleListener mListener;

    public AppPtrHandle(OnAppPtrHandleListener listener) {
        this.mListener = listener;
    }

    public boolean canChildScrollUp(View view) {
        // Before API 14, an AbsListView is checked by hand: it can scroll up if a row above the
        // first is hidden or if the first child's top sits above the top padding. For other views,
        // a positive scrollY also counts.
        if (Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) view;
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView
                        .getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else {
                return ViewCompat.canScrollVertically(view, -1) || view.getScrollY() > 0;
            }
        } else {
            return ViewCompat.canScrollVertically(view, -1);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return !canChildScrollUp(content);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The listener is optional; with none set, the begin events are dropped.
        if (mListener != null)
            mListener.onRefreshBegin();
    }

    public boolean canChildScollDown(View view) {
        if (Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) view;
                // Example: 20 items with the last visible at 19, but its bottom at 1010 in a
                // 1000-pixel view with no padding, still counts as scrollable, so load-more waits.
                return (absListView.getChildCount() > 0
                        && (absListView.getLastVisiblePosition() < (absListView.getCount() - 1) || absListView
                        .getChildAt(absListView.getChildCount() - 1)
                        .getBottom() > absListView.getHeight() - absListView.getPaddingBottom()));
            } else {
                return ViewCompat.canScrollVertically(view, 1);
            }
        } else {
            return ViewCompat.canScrollVertically(view, 1);
        }
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return !canChildScollDown(content);
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        if (mListener != null)
            mListener.onLoadMoreBegin();
    }

    public interface OnAppPtrHandleListener {
        void onRefreshBegin();
        void onLoadMoreBegin();
    }
}
