package com.melvodex.app.common.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * Tells when the soft keyboard opens and closes over a layout. The window is watched through the
 * layout's global layouts: when the visible part of the window is more than a quarter shorter than
 * the window, the keyboard counts as shown.
 */
public class SoftKeyboard {

    /** Part of the window height that the keyboard must cover to count as shown. */
    private static final float KEYBOARD_MIN_RATIO = 0.25f;

    private final ViewGroup mLayout;
    private final Rect mVisibleRect = new Rect();
    private SoftKeyboardChanged mCallback;
    private boolean mIsKeyboardShow;

    private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            checkKeyboard();
        }
    };

    /**
     * layout: a view of the watched window. im is not consulted: the visible window frame alone
     * tells whether the keyboard is up.
     */
    public SoftKeyboard(ViewGroup layout, InputMethodManager im) {
        this.mLayout = layout;
    }

    /**
     * Starts watching; the callback gets onSoftKeyboardShow / onSoftKeyboardHide on each change.
     */
    public void setSoftKeyboardCallback(SoftKeyboardChanged callback) {
        mCallback = callback;
        mLayout.getViewTreeObserver().removeGlobalOnLayoutListener(mLayoutListener);
        mLayout.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    /**
     * Stops watching, for example when the screen goes away.
     */
    public void unRegisterSoftKeyboardCallback() {
        mCallback = null;
        mLayout.getViewTreeObserver().removeGlobalOnLayoutListener(mLayoutListener);
    }

    private void checkKeyboard() {
        View root = mLayout.getRootView();
        int windowHeight = root.getHeight();
        if (windowHeight <= 0) {
            return;
        }
        root.getWindowVisibleDisplayFrame(mVisibleRect);
        int covered = windowHeight - mVisibleRect.bottom;
        boolean show = covered > windowHeight * KEYBOARD_MIN_RATIO;
        if (show == mIsKeyboardShow) {
            return;
        }
        mIsKeyboardShow = show;
        SoftKeyboardChanged callback = mCallback;
        if (callback != null) {
            if (show) {
                callback.onSoftKeyboardShow();
            } else {
                callback.onSoftKeyboardHide();
            }
        }
    }

    public interface SoftKeyboardChanged {

        void onSoftKeyboardHide();

        void onSoftKeyboardShow();
    }
}
