/*
 * Renders a view span as a TextView from the render_h layout, showing the span text without its
 * first three characters; taps do nothing.
 */
package com.melvodex.app.widget.contentrender;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jmpergar.awesometext.AwesomeTextHandler;
import com.melvodex.app.R;

public class H4Renderer implements AwesomeTextHandler.ViewSpanRenderer, AwesomeTextHandler.ViewSpanClickListener {
    private String mUrl;

    @Override
    public void onClick(String viewSpanText, Context context) {

    }

    @Override
    public View getView(String viewSpanText, Context context) {
        TextView card = (TextView) LayoutInflater.from(context).inflate(R.layout.render_h, null);
        try {
            // A span shorter than three characters throws here; the exception is printed and the
            // inflated view is still returned with the layout's own text.
            card.setText(viewSpanText.substring(3));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return card;
    }

}
