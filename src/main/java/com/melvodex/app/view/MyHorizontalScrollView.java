/*
 * A HorizontalScrollView that reports each new horizontal scroll offset to a single optional
 * listener.
 */
package com.melvodex.app.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class MyHorizontalScrollView extends HorizontalScrollView {

    private OnScrollChangeListener mListener;

    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first; only the new left offset l is forwarded, so vertical changes
        // and the old offsets are not reported.
        super.onScrollChanged(l, t, oldl, oldt);

        if (mListener != null) {
            mListener.onScrollChange(l);
        }
    }

    /**
     * Replaces any previous listener; passing null stops the reports.
     */
    public void setScrollChangeListener(OnScrollChangeListener listener) {
        mListener = listener;
    }

    public interface OnScrollChangeListener {
        void onScrollChange(int sx);
    }
}
