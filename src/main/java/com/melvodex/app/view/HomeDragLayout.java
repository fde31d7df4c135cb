package com.melvodex.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container of the old home page: the header (banner, star of the day) and, over it, the photo
 * pages. It stays hidden until the home data has arrived. The header moves with the photo list's
 * scrolling, which HomeFragment drives by translating the top view; the container itself only
 * holds and stacks the two parts.
 */
public class HomeDragLayout extends FrameLayout {
    public HomeDragLayout(Context context) {
        super(context);
    }

    public HomeDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeDragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
