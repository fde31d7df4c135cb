/*
 * A TextView subclass with no added behavior; its three constructors forward to TextView
 * unchanged.
 */
package com.melvodex.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AppTextView extends TextView{
	
	public AppTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AppTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AppTextView(Context context) {
		super(context);
	}
	
}
