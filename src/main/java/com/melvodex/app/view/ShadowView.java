/*
 * Draws one fixed black 50-pixel square, from (200,200) to (250,250), with a grey shadow blurred
 * over 15 pixels and offset 5 right and 2 down.
 */
package com.melvodex.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class ShadowView extends View {
    public ShadowView(Context context) {
        super(context);
        // A software layer is needed because hardware-accelerated canvases before API 28 ignore
        // setShadowLayer on shapes other than text.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public ShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public ShadowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint p = new Paint();
        p.setColor(Color.BLACK);
        p.setShadowLayer(15f, 5f, 2f, 0xff5d5d5d);
        canvas.drawRect(new Rect(200, 200, 250, 250), p);
    }
}
