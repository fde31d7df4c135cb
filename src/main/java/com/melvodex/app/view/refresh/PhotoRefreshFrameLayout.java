/*
 * PtrFrameLayout that builds its own PhotoRefreshHeader and PhotoRefreshFooter in every
 * constructor. It exposes the header, the header's pull-down text, and the footer's state
 * listener.
 */
package com.melvodex.app.view.refresh;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PhotoRefreshFrameLayout extends PtrFrameLayout {
    private PhotoRefreshHeader mPtrClassicHeader;
    private PhotoRefreshFooter mPtrClassicFooter;

    public PhotoRefreshFrameLayout(Context context) {
        super(context);
        initViews();
    }

    public PhotoRefreshFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PhotoRefreshFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        mPtrClassicHeader = new PhotoRefreshHeader(getContext());
        // Each view is both installed and registered with addPtrUIHandler. Without the
        // registration it would get none of the frame's UI callbacks, and the footer's states
        // would never reach its listener.
        setHeaderView(mPtrClassicHeader);
        addPtrUIHandler(mPtrClassicHeader);

        mPtrClassicFooter = new PhotoRefreshFooter(getContext());
        setFooterView(mPtrClassicFooter);
        addPtrUIHandler(mPtrClassicFooter);
    }

    public PhotoRefreshHeader getHeader() {
        return mPtrClassicHeader;
    }

    public void setPulldownText(String text) {
        if (mPtrClassicHeader != null) {
            mPtrClassicHeader.setPullDownText(text);
        }
    }

    /**
     * Replaces any earlier listener, since the footer holds only one.
     */
    public void setOnLoadMoreStateChangeListener(OnLoadMoreStateChangeListener listener) {
        if (mPtrClassicFooter != null) {
            mPtrClassicFooter.setLoadMoreStateChangeListener(listener);
        }
    }
}
