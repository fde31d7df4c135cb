/*
 * An ImageSpan that centers its image on the vertical middle of the surrounding text. getSize
 * reports the image width and, when asked for line metrics, stretches them so the image fits
 * centered on the font's middle. draw translates the canvas to the same middle before drawing. The
 * drawable must already have bounds.
 */
package com.melvodex.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 图片文字混排, 图片居中显示
 */
public class VerticalImageSpan extends ImageSpan {

    /**
     * @param drawable must have bounds
     */
    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

    public VerticalImageSpan(Context context, Bitmap b) {
        super(context, b);
    }


    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.descent - fmPaint.ascent;
            int drHeight = rect.bottom - rect.top;
            // Example: ascent -30 and descent 10 give fontHeight 40 and centerY -10. An image 60
            // tall then sets ascent and top to -40, and bottom and descent to 20, so the line
            // grows equally above and below.
            int centerY = fmPaint.ascent + fontHeight / 2;
            fm.ascent = centerY - drHeight / 2;
            fm.top = fm.ascent;
            fm.bottom = centerY + drHeight / 2;
            fm.top += 0;
            fm.bottom += 0;
            fm.descent = fm.bottom;
        }
        // The advance width is bounds.right, which equals the image width when the left bound is
        // 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        // save and restore keep the translation from affecting later drawing on the canvas.
        canvas.save();
        Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
        int fontHeight = fmPaint.descent - fmPaint.ascent;
        // y is the baseline; adding descent minus half the font height reaches the text's middle,
        // and half the image height is subtracted from that. Example: baseline 100, ascent -30,
        // descent 10, image 60 gives top 60, so the image spans 60 to 120 around 90.
        canvas.translate(x, y + fmPaint.descent - fontHeight / 2 - (d.getBounds().bottom - d.getBounds().top) / 2);
        d.draw(canvas);
        canvas.restore();
    }

}
