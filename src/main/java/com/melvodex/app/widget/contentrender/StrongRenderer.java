/*
 * Renders a view span as a TextView from the render_stong layout with the span's first seven
 * characters removed; taps are ignored.
 */
package com.melvodex.app.widget.contentrender;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jmpergar.awesometext.AwesomeTextHandler;
import com.melvodex.app.R;

public class StrongRenderer implements AwesomeTextHandler.ViewSpanRenderer, AwesomeTextHandler.ViewSpanClickListener {
    private String mUrl;

    @Override
    public void onClick(String viewSpanText, Context context) {

    }

    @Override
    public View getView(String viewSpanText, Context context) {
        TextView card = (TextView) LayoutInflater.from(context).inflate(R.layout.render_stong, null);
        try {
            // For example, "1234567Bold" displays "Bold"; fewer than seven characters throws, the
            // exception is printed and the view keeps the layout's text.
            card.setText(viewSpanText.substring(7));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return card;
    }

}
