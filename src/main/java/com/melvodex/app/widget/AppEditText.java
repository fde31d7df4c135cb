/*
 * An EditText subclass with no added behavior; each constructor passes its arguments straight to
 * EditText.
 */
package com.melvodex.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class AppEditText extends EditText{

	public AppEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public AppEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AppEditText(Context context) {
		super(context);
	}

}
