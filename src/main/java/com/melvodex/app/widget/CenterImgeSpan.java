package com.melvodex.app.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Image span drawn in the vertical middle of its line instead of on the baseline, for small
 * badges (top, essence) in front of a title.
 */
public class CenterImgeSpan extends ImageSpan {

    /**
     * @param drawable must have bounds
     */
    public CenterImgeSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Drawable d = getDrawable();
        canvas.save();
        // Middle of the line box minus half the drawable's height.
        int transY = top + (bottom - top - d.getBounds().height()) / 2;
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
