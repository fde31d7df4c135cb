package com.melvodex.app.widget.contentrender;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jmpergar.awesometext.AwesomeTextHandler;
import com.melvodex.app.R;
import com.melvodex.app.common.util.IntentUtils;

public class UrlRenderer implements AwesomeTextHandler.ViewSpanRenderer, AwesomeTextHandler.ViewSpanClickListener {
    private String mUrl;

    @Override
    public void onClick(String viewSpanText, Context context) {
        // Opens the link target carried in the clicked span's own text.
        String[] length = viewSpanText.substring(2).split("#url");
        IntentUtils.link(context, length[1]);
    }

    @Override
    public View getView(String viewSpanText, Context context) {
        TextView card = (TextView) LayoutInflater.from(context).inflate(R.layout.render_url, null);
        card.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Span text is the display text followed by "#url" and the link target
        String[] length = viewSpanText.substring(2).split("#url");
        String content = length[0];
        mUrl = length[1];
        card.setText(content);
        return card;
    }
}
