/*
 * Reads text, icon and a custom layout id from the design library's TabItem attributes into
 * package-visible final fields at construction.
 */
package com.melvodex.app.widget.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.design.R;
import android.util.AttributeSet;
import android.view.View;

/**
 * 选项卡Item
 */
public final class AppTabItem extends View {
    final CharSequence mText;
    final Drawable mIcon;
    final int mCustomLayout;

    public AppTabItem(Context context) {
        this(context, null);
    }

    public AppTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TabItem);
        mText = a.getText(R.styleable.TabItem_android_text);
        mIcon = a.getDrawable(R.styleable.TabItem_android_icon);
        // A missing layout attribute yields 0.
        mCustomLayout = a.getResourceId(R.styleable.TabItem_android_layout, 0);
        // The TypedArray is recycled once all three values are read, so it must not be used after
        // this.
        a.recycle();
    }
}
