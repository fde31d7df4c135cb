/*
 * Renders a matched span as a TextView holding an HTML reply-style snippet. It strips the match's
 * first character and uses a fixed assist color; clicks on the span do nothing.
 */
package com.melvodex.app.widget.ettag;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.jmpergar.awesometext.AwesomeTextHandler;
import com.melvodex.app.R;

public class MentionSpanRenderer implements AwesomeTextHandler.ViewSpanRenderer,
		AwesomeTextHandler.ViewSpanClickListener {
	
	private static final String FEEDBACK = "回复<font color='#ff8c1f'>%s：</font>";

	private static final int textSizeInDips = 15;
	private static final int textColorResource = R.color.font_assist_color;

	@Override
	public View getView(String str, Context ctx) {
		TextView tv = new TextView(ctx);
		tv.setText(Html.fromHtml(String.format(FEEDBACK, str.substring(1))));
		// Uses scaled pixels, so the 15 follows the user's font scale, unlike the pixel sizing in
		// HtmlSpanRenderer.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeInDips);
		tv.setTextColor(ctx.getResources().getColor(textColorResource));
		return tv;
	}

	@Override
	public void onClick(String content, Context context) {
	}
}
