/*
 * Adapts an ObservableRecyclerView to the PullToRefreshBase widget for vertical pulls only. It
 * creates the inner list and supplies the checks for whether that list sits at its top or bottom
 * edge.
 */
package com.melvodex.app.view.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.melvodex.app.R;

public class PullToRefreshObservableRecyclerView extends PullToRefreshBase<ObservableRecyclerView> {

    public PullToRefreshObservableRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshObservableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshObservableRecyclerView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshObservableRecyclerView(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected ObservableRecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        ObservableRecyclerView observableRecyclerView = new ObservableRecyclerView(context, attrs);
        // The fixed id lets other code find this inner list with findViewById.
        observableRecyclerView.setId(R.id.ptr_obs_recyclerview);
        return observableRecyclerView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // 没有子View时可以直接下拉.
        if (getRefreshableView().getChildCount() <= 0) {

            return true;
        }

        // 确保当前第一个可见位置是 0, 而且显示的是第一个View的全部.
        if (getRefreshableView().getChildPosition(getRefreshableView().getChildAt(0)) == 0) {
            // Example: with paddingTop 8, a first child whose top is 8 allows the pull. A top of 0
            // means the row is partly scrolled off, so the pull is refused.
            return getRefreshableView().getChildAt(0).getTop() == getRefreshableView().getPaddingTop();
        } else {
            return false;
        }
    }

    protected boolean isReadyForPullEnd() {
        // With no adapter or no laid-out children, pulling up is never allowed, unlike the
        // pull-down case.
        if (getRefreshableView().getAdapter() == null || getRefreshableView().getChildCount() <= 0) {
            return false;
        }
        int lastItemPosition = getRefreshableView().getChildPosition(getRefreshableView().getChildAt(getRefreshableView().getChildCount() - 1));
        int adapterItemCount = getRefreshableView().getAdapter().getItemCount();

        // Example: with 10 items, the last child must be at position 9, and then its bottom must
        // not pass the list's getBottom value.
        if (lastItemPosition >= adapterItemCount - 1) {
            return getRefreshableView().getChildAt(getRefreshableView().getChildCount() - 1).getBottom() <= getRefreshableView().getBottom();
        }

        return false;
    }
}
