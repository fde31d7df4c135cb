/*
 * A TextView that, once it has a width, replaces its text with TextViewUtil.getAutoSplitText on
 * every measure pass before the normal measurement runs.
 */
package com.melvodex.app.view.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melvodex.app.common.util.TextViewUtil;

public class AutoSplitTextView extends TextView {

	public AutoSplitTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AutoSplitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoSplitTextView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width is 0 before the first layout, so the first measure leaves the text unchanged.
		// Setting the text before super.onMeasure makes the new text the one that gets measured.
		if (getWidth() > 0) {
			setText(TextViewUtil.getAutoSplitText(this));
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
}
