/*
 * Renders an AwesomeText view span as a TextView from the render_em layout, and shows the span
 * text in a toast when the span is tapped.
 */
package com.melvodex.app.widget.contentrender;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jmpergar.awesometext.AwesomeTextHandler;
import com.melvodex.app.R;
import com.melvodex.app.common.util.ToastUtil;

public class EMRenderer implements AwesomeTextHandler.ViewSpanRenderer, AwesomeTextHandler.ViewSpanClickListener {
    private String mUrl;

    @Override
    public void onClick(String viewSpanText, Context context) {
        mUrl = viewSpanText;
        ToastUtil.toast(context, mUrl);
    }

    @Override
    public View getView(String viewSpanText, Context context) {
        TextView card = (TextView) LayoutInflater.from(context).inflate(R.layout.render_em, null);
        try {
            // The first three characters are dropped, so "abcHello" shows "Hello"; a span shorter
            // than three characters throws, the exception is printed and the view keeps the
            // layout's own text.
            card.setText(viewSpanText.substring(3));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return card;
    }

}
