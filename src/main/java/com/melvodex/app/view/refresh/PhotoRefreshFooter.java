/*
 * Load-more footer that inflates an empty layout and turns PtrFrameLayout UI callbacks into
 * OnLoadMoreStateChangeListener state codes. Prepare gives READY, begin gives LOADING, complete
 * gives FINISH, and reset sends nothing. During a drag, onUIPositionChange watches for the
 * position crossing the frame's refresh offset and reports WILLLOAD or READY. Every report is
 * skipped while no listener is set.
 */
package com.melvodex.app.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.melvodex.app.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class PhotoRefreshFooter extends FrameLayout implements PtrUIHandler {
    private OnLoadMoreStateChangeListener mStateChangeListener;

    public PhotoRefreshFooter(Context context) {
        super(context);
        initViews(null);
    }

    public PhotoRefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    public PhotoRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(attrs);
    }

    public void setLoadMoreStateChangeListener(OnLoadMoreStateChangeListener l){
        mStateChangeListener = l;
    }

    protected void initViews(AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.photo_refresh_emptyfooter, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // This is the same READY code sent when a drag falls back below the threshold, so the
        // listener cannot tell the two cases apart.
        if(mStateChangeListener != null) {
            mStateChangeListener.onSateChange(OnLoadMoreStateChangeListener.LOADMORE_STATE_READY);
        }
    }

    @Override
    public void onUIRefreshBegin(final PtrFrameLayout frame) {
        if(mStateChangeListener != null) {
            mStateChangeListener.onSateChange(OnLoadMoreStateChangeListener.LOADMORE_STATE_LOADING);
        }
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame, boolean isSuccess) {
        if(mStateChangeListener != null) {
            mStateChangeListener.onSateChange(OnLoadMoreStateChangeListener.LOADMORE_STATE_FINISH);
        }
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status,
            PtrIndicator ptrIndicator) {
        // The frame's refresh offset also serves as the load-more threshold.
        final int mOffsetToLoadMore = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();

        // Falling back below the threshold during a touched drag in prepare status reports READY
        // again. Example with offset 120: last 130, current 110.
        if (currentPos < mOffsetToLoadMore && lastPos >= mOffsetToLoadMore) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                crossRotateLineFromBottomUnderTouch(frame);
            }
        } else if (currentPos > mOffsetToLoadMore && lastPos <= mOffsetToLoadMore) {
            // The upward crossing (for example offset 120, last 110, current 130) reports
            // WILLLOAD. A position resting exactly on the offset on both calls matches neither
            // branch.
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                crossRotateLineFromTopUnderTouch(frame);
            }
        }
    }

    private void crossRotateLineFromTopUnderTouch(PtrFrameLayout frame) {
        // WILLLOAD is held back while the frame is in pull-to-refresh mode.
        if (!frame.isPullToRefresh() && mStateChangeListener != null) {
            mStateChangeListener.onSateChange(OnLoadMoreStateChangeListener.LOADMORE_STATE_WILLLOAD);
        }
    }

    private void crossRotateLineFromBottomUnderTouch(PtrFrameLayout frame) {
        if(mStateChangeListener != null) {
            mStateChangeListener.onSateChange(OnLoadMoreStateChangeListener.LOADMORE_STATE_READY);
        }
    }
}
