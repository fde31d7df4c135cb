/*
 * ClickableSpan for one topic string. It draws the topic in a set color without an underline. When
 * clicked, it reports the click to VdsAgent and then passes the topic text to an optional
 * SpanClickListener.
 */
package com.melvodex.app.widget.huati;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class HuatiSpan extends ClickableSpan {
    private String mHuati;
    private SpanClickListener mSpanClickListener;
    /**
     * Default color. It is parsed on every draw by Color.parseColor, so a color passed to the
     * third constructor must be in a format that method accepts, or drawing throws.
     */
    private String mColor = "#474747";
    @Override
    @Instrumented
    public void onClick(View widget) {
        VdsAgent.onClick(this, widget);
        // The listener is optional, and spans built with the one-argument constructor only report
        // the click to VdsAgent.
        if (null != mSpanClickListener) {
            mSpanClickListener.onSpanClick(mHuati);
        }
    }

    @Override public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Clears the underline that ClickableSpan's default draw state applies.
        ds.setUnderlineText(false);
        ds.setColor(Color.parseColor(mColor));
    }

    public HuatiSpan(String huati) {
        super();
        mHuati = huati;
    }

    public HuatiSpan(String huati, SpanClickListener spanClickListener) {
        super();
        mHuati = huati;
        mSpanClickListener = spanClickListener;
    }

    public HuatiSpan(String huati, SpanClickListener spanClickListener, String color) {
        super();
        mHuati = huati;
        mSpanClickListener = spanClickListener;
        mColor = color;
    }
}
