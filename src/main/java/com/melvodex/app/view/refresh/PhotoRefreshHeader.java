package com.melvodex.app.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melvodex.app.R;
import com.melvodex.app.widget.progress.CircularProgressBar;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Header of the photo lists' pull-to-refresh: a title and a spinner. While pulling it shows the
 * pull-down text (settable, as the lists use it to say what a pull does), past the refresh
 * offset it asks to let go, and while refreshing the spinner turns.
 */
public class PhotoRefreshHeader extends FrameLayout implements PtrUIHandler {

    private static final String TEXT_RELEASE = "释放刷新";
    private static final String TEXT_REFRESHING = "正在刷新...";
    private static final String TEXT_COMPLETE = "刷新完成";

    private TextView mTvTitle;
    private CircularProgressBar mProgressBar;
    private String mPullDownText;
    private boolean mIdle = true;

    public PhotoRefreshHeader(Context context) {
        super(context);
        initViews();
    }

    public PhotoRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PhotoRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Same title-and-spinner row as the list footer.
        LayoutInflater.from(getContext()).inflate(R.layout.photo_refresh_footer, this);
        mTvTitle = (TextView) findViewById(R.id.tv_footer_title);
        mProgressBar = (CircularProgressBar) findViewById(R.id.circleloading);
        mPullDownText = getResources().getString(R.string.photodefault_ptr);
        resetView();
    }

    /**
     * Text shown while pulling; it replaces the default pull text from the next pull on, or at
     * once when the header is idle.
     */
    public void setPullDownText(String text) {
        mPullDownText = text;
        if (mIdle) {
            mTvTitle.setText(text);
        }
    }

    private void resetView() {
        mProgressBar.setVisibility(View.GONE);
        mTvTitle.setText(mPullDownText);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        mIdle = true;
        resetView();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        mIdle = false;
        resetView();
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        mProgressBar.setVisibility(View.VISIBLE);
        mTvTitle.setText(TEXT_REFRESHING);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame, boolean isSuccess) {
        mProgressBar.setVisibility(View.GONE);
        mTvTitle.setText(TEXT_COMPLETE);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status,
                                   PtrIndicator ptrIndicator) {
        final int offsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();
        if (!isUnderTouch || status != PtrFrameLayout.PTR_STATUS_PREPARE) {
            return;
        }
        // Only the move that crosses the offset changes the text.
        if (currentPos < offsetToRefresh && lastPos >= offsetToRefresh) {
            mTvTitle.setText(mPullDownText);
        } else if (currentPos > offsetToRefresh && lastPos <= offsetToRefresh && !frame.isPullToRefresh()) {
            mTvTitle.setText(TEXT_RELEASE);
        }
    }
}
