/*
 * Builds the inline view that the AwesomeText handler puts in place of a matched span. It formats
 * the match into an HTML snippet with a fixed prefix and a colored name, then renders it in a
 * plain TextView.
 */
package com.melvodex.app.widget.ettag;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.jmpergar.awesometext.AwesomeTextHandler;
import com.melvodex.app.R;
import com.melvodex.app.common.util.PixelUtil;

public class HtmlSpanRenderer implements AwesomeTextHandler.ViewSpanRenderer,
        AwesomeTextHandler.ViewSpanClickListener {
	
	private static final String FEEDBACK = "回复<font color='#ff8c1f'>%s：</font>";
	
    private static final int textSizeInDips = 15;
    private static final int textColorResource = R.color.font_assist_color;
    
	@Override
	public View getView(String str, Context ctx) {
		TextView tv = new TextView(ctx);
		// substring(1) drops the first character of the match, so "#Tom" shows as "Tom"; an empty
		// match would throw.
		tv.setText(Html.fromHtml(String.format(FEEDBACK, str.substring(1))));
		// The size is set in raw pixels, so unlike an sp size it does not follow the user's font
		// scale setting.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, PixelUtil.dip2px(ctx, textSizeInDips));
		tv.setTextColor(ctx.getResources().getColor(textColorResource));
		return tv;
	}

	@Override
	public void onClick(String content, Context context) {
	}
}
