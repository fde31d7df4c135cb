/*
 * A pull-to-refresh header for SmartRefreshLayout that drives a Lottie animation from the pull
 * percentage while sliding the animation view down into place. onPulling and onReleasing map
 * percent 0..1 both to animation progress and to a translation from -mTotolHeight up to 0.
 * onStateChanged swaps the animation asset and shows or hides the background, and onStartAnimator
 * plays whichever asset is loaded. Either constructor must finish initView before any callback,
 * since every callback dereferences mAnimationView.
 */
package com.melvodex.app.module.base.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.nineoldandroids.view.ViewHelper;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.melvodex.app.R;
import com.melvodex.app.common.util.PixelUtil;

public class MyRefreshLottieHeader extends LinearLayout implements RefreshHeader {

    private static final String TAG = "MyRefreshLottieHeader";
    private LottieAnimationView mAnimationView;
    private View mViewPanel;
    private View mViewBackground;
    /**
     * Last pull offset in px written by onPulling; while it is nonzero, an over-pull pins the
     * panel at 0.
     */
    private float mLastOffsetY;
    private int mAnimViewHeight;
    /**
     * Full slide distance in px: the 40dp animation height plus 30dp of extra travel.
     */
    private int mTotolHeight;

    private OnRefreshEventListener mListener;
    public interface OnRefreshEventListener {
        void onRefreshFinished();
    }

    public MyRefreshLottieHeader(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Looks up the child views inside a layout the caller already inflated, rather than inflating
     * into this header, and keeps the listener for the finish notification.
     */
    public MyRefreshLottieHeader(Context context, View contentView, OnRefreshEventListener listener) {
        super(context);
        this.mListener = listener;
        initView(contentView);
    }

    @Override
    public void onPulling(float percent, int offset, int headerHeight, int extendHeight) {
        if (percent <= 1) {
            if (mAnimationView.getProgress() != percent) {
                mAnimationView.setProgress(percent);
            }
            // ScrollUtils.getFloat clamps to [-mTotolHeight, 0]; with mTotolHeight 210 px and
            // percent 0.5 the offset is 105 and the panel sits at -105.
            float curPullOffset = mTotolHeight * percent;
            ViewHelper.setTranslationY(mViewPanel, ScrollUtils.getFloat(-(mTotolHeight - curPullOffset), -mTotolHeight, 0));
            mLastOffsetY = curPullOffset;
        } else {
            // Past a full pull the panel stays fully shown at 0 instead of tracking the drag
            // further.
            if (mLastOffsetY != 0) {
                ViewHelper.setTranslationY(mViewPanel, 0);
            }
        }
    }

    @Override
    public void onReleasing(float percent, int offset, int headerHeight, int extendHeight) {
        // Mirrors onPulling while the header springs back, but leaves mLastOffsetY unchanged.
        if (percent <= 1) {
            if (mAnimationView.getProgress() != percent) {
                mAnimationView.setProgress(percent);
            }
            float curPullOffset = mTotolHeight * percent;
            ViewHelper.setTranslationY(mViewPanel, ScrollUtils.getFloat(-(mTotolHeight - curPullOffset), -mTotolHeight, 0));
        }
        // 落下的时候不用变。。
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate moves the header together with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        mAnimationView.playAnimation();
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        mAnimationView.clearAnimation();
        // Returning 0 asks the layout for no extra delay before it collapses the header.
        return 0;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        Log.e(TAG, "onStateChanged-" + oldState + "_new_" + newState);
        // The pull phase scrubs logo_line.json through setProgress; on release, loading.json is
        // loaded and onStartAnimator plays it.
        if (newState == RefreshState.PullDownToRefresh) {
            mAnimationView.setAnimation("logo_line.json");
        } else if (newState == RefreshState.RefreshReleased){
            mAnimationView.setAnimation("loading.json");
        }
        // The background stays visible from the start of a pull until the state returns to None.
        if (newState == RefreshState.PullDownToRefresh) {
            mViewBackground.setVisibility(VISIBLE);
        }
        if (newState == RefreshState.None) {
            mViewBackground.setVisibility(GONE);
        }

        // The listener is only set by the three-argument constructor, so the one-argument form
        // never notifies.
        if (newState == RefreshState.RefreshFinish && mListener != null) {
            mListener.onRefreshFinished();
        }
    }

    private void initView(Context context) {
        // Inflating with this as root attaches the layout to the header and returns the header
        // itself.
        initView(LayoutInflater.from(context).inflate(R.layout.refresh_header_view, this));
    }

    private void initView(View contentView) {
        mAnimationView = (LottieAnimationView) contentView.findViewById(R.id.view_loading);
        mViewPanel = mAnimationView;
        mViewBackground = contentView.findViewById(R.id.view_bg_refresh_view);
        mAnimViewHeight = PixelUtil.dpToPx(40);
        mTotolHeight = mAnimViewHeight + PixelUtil.dpToPx(30);
        // Initial offset hides only the animation height; the first onPulling call then resets it
        // within the full range.
        ViewHelper.setTranslationY(mViewPanel, -mAnimViewHeight);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int extendHeight) {

    }
}
