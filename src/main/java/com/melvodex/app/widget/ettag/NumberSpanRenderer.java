/*
 * Renders each matched span, unchanged, as colored HTML text in an AppTextView at 18sp. Every
 * match is logged before the view is built.
 */
package com.melvodex.app.widget.ettag;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;

import com.jmpergar.awesometext.AwesomeTextHandler;
import com.melvodex.app.common.util.DebugUtil;
import com.melvodex.app.widget.AppTextView;

public class NumberSpanRenderer implements AwesomeTextHandler.ViewSpanRenderer,
        AwesomeTextHandler.ViewSpanClickListener {
	
	private static final String FEEDBACK = "<font color='#fc571c'>%s</font>";
	
    private static final int textSizeInDips = 18;
    
	@Override
	public View getView(String str, Context ctx) {
		DebugUtil.log("匹配到的东西 " + str);
		AppTextView tv = new AppTextView(ctx);
		// Turning off font padding and leaving line spacing at its plain value keeps the view
		// tight around the glyphs, so the larger 18sp text sits inline without extra vertical
		// space.
		tv.setIncludeFontPadding(false);
		tv.setLineSpacing(0, 1.0f);
		tv.setText(Html.fromHtml(String.format(FEEDBACK, str)));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSizeInDips);
		return tv;
	}

	@Override
	public void onClick(String content, Context context) {
	}
}
