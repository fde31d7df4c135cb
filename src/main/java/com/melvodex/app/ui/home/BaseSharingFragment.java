/*
 * Base for home-page fragments that receive scroll callbacks and report to a go-up listener.
 * Subclasses decide when the go-up button shows, how data is requested and how to scroll back up.
 * Down and up/cancel motion events are ignored here.
 */
package com.melvodex.app.ui.home;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.melvodex.app.common.listener.ShowGoUpListener;
import com.melvodex.app.ui.BaseFragment;

public abstract class BaseSharingFragment extends BaseFragment implements ObservableScrollViewCallbacks {

    /**
     * Holds -1 until a subclass records a first visible item.
     */
    protected int    mFirstVisibleItem = -1;
    protected ShowGoUpListener mShowGoUpListener;
    protected boolean mIsClickTab      = false;

    public void setShowGoUpListener(ShowGoUpListener listener) {
        mShowGoUpListener = listener;
    }

    public abstract void checkoutShouldShowGoUpFab();

    public abstract void needRequest(boolean refresh);

    public abstract void goUp();

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }


}
