package com.melvodex.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Goods detail part of the shopping detail page: banner, title, price and actions stacked
 * vertically. It stays hidden until the detail has been loaded.
 */
public class SharingDetialLayout extends LinearLayout {
    public SharingDetialLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public SharingDetialLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public SharingDetialLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }
}
