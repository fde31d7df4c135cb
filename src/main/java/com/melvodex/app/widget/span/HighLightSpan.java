package com.melvodex.app.widget.span;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class HighLightSpan extends ClickableSpan {

    /**
     * When overridden, this is called when the text of the associated TextView has been clicked.
     *
     * @param widget The view that received the click event.
     */
    @Override
    @Instrumented
    public void onClick(View widget) {
        // A click only reports to the analytics agent; no other action is taken.
        VdsAgent.onClick(this, widget);
    }

    /**
     * Performs the update on a <code>Paint</code> object used to render the span text.
     *
     * @param ds the <code>TextPaint</code> object that can be updated and later rendered
     */
    @Override
    public void updateDrawState(TextPaint ds) {

        // super runs first and applies the link colour and underline. Both are then overridden
        // with no underline and a fixed colour.
        super.updateDrawState(ds);

        ds.setUnderlineText(false);
        ds.setColor(Color.parseColor("#FFB000"));
    }
}
