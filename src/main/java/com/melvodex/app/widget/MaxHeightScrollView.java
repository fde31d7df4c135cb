/*
 * Scroll view whose height is capped at a fixed dimension while its width follows its content. It
 * measures its first child, reports the child's width, and reports the smaller of the child's
 * height and the cap. It needs at least one child, because measuring reads child 0 with no null
 * check.
 */
package com.melvodex.app.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.melvodex.app.R;

/**
 * desc : 分享到app时，最大展示高度
 */
public class MaxHeightScrollView extends ScrollView {
    private int mMaxHeight;

    public MaxHeightScrollView(Context context) {
        super(context);
        init();
    }

    public MaxHeightScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaxHeightScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Cap in pixels, read once during construction from a dimension resource.
        mMaxHeight = getResources().getDimensionPixelSize(R.dimen.max_height_for_keyword_tag);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View vg = getChildAt(0);
        // The child is measured with the same specs this view received.
        vg.measure(widthMeasureSpec , heightMeasureSpec);
        int width = vg.getMeasuredWidth();
        int height = vg.getMeasuredHeight();
        // The specs are not consulted again. Example: child height 900 with a cap of 600 reports
        // 600, and the extra 300 can be scrolled.
        setMeasuredDimension(width,Math.min(height, mMaxHeight));
    }
}
