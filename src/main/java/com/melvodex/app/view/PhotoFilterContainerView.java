/*
 * A LinearLayout with no behaviour of its own: each of its four constructors only passes its
 * arguments to the matching LinearLayout constructor. Its children, orientation and attributes
 * therefore come entirely from layout XML or from the caller.
 */
package com.melvodex.app.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PhotoFilterContainerView extends LinearLayout {

    public PhotoFilterContainerView(Context context) {
        super(context);
    }

    public PhotoFilterContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoFilterContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PhotoFilterContainerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
