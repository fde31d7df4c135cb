/*
 * A bare ViewGroup. Its constructors only pass their arguments to the matching ViewGroup
 * constructors, and its onLayout gives no position to any child added here.
 */
package com.melvodex.app.view.huati;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class HuatiLayout extends ViewGroup {

    public HuatiLayout(Context context) {
        super(context);
    }

    public HuatiLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HuatiLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Can only be called on API 21 and later, where this ViewGroup constructor exists.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HuatiLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }
}
