/*
 * Shows an image clipped to rounded corners while sizing itself to a stored width-to-height
 * proportion. onDraw paints an opaque rounded rectangle into an offscreen layer, then lets
 * ImageView draw the bitmap with SRC_IN, so only pixels inside that shape remain. Measuring keeps
 * the spec width and derives the height; drawing and measuring share no state.
 */
package com.melvodex.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class RatioRoundCornerImageView extends ImageView {

    /**
     * Starts at 0, which keeps rounding off until setCornerRadius supplies a positive value. No
     * layout attribute is read for it.
     */
    private float mCornerRadius;

    /**
     * Because these defaults are positive, proportional measuring is active from construction.
     * Non-positive values passed to setOriginalSize restore ImageView's own measuring.
     */
    private int originalWidth = 780, originalHeight = 330;

    public RatioRoundCornerImageView(Context context) {
        super(context);
    }

    public RatioRoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCornerRadius(float cornerRadius) {
        mCornerRadius = cornerRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable myDrawable = getDrawable();
        // Masking needs the paint that only a BitmapDrawable exposes, so other drawables, or a
        // radius of zero or less, are drawn without clipping.
        if (myDrawable instanceof BitmapDrawable && mCornerRadius > 0) {
            Paint paint = ((BitmapDrawable) myDrawable).getPaint();
            final int color = 0xff000000;
            Rect bitmapBounds = myDrawable.getBounds();
            RectF rectF = new RectF(bitmapBounds);
            // The offscreen layer keeps the SRC_IN pass from combining with whatever is already on
            // the canvas. restoreToCount later composites the layer back.
            int saveCount = canvas.saveLayer(rectF, null,
                    Canvas.MATRIX_SAVE_FLAG |
                            Canvas.CLIP_SAVE_FLAG |
                            Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                            Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                            Canvas.CLIP_TO_LAYER_SAVE_FLAG);

            // The bounds are mapped through the image matrix, so the mask lies where the scaled
            // image actually appears.
            Matrix matrix = getImageMatrix();
            matrix.mapRect(rectF);

            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            canvas.drawRoundRect(rectF, mCornerRadius, mCornerRadius, paint);

            // The drawable's own paint is switched to SRC_IN only for the bitmap draw. Restoring
            // its old transfer mode keeps later draws with that paint from being masked.
            Xfermode xfermodeOld = paint.getXfermode();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            super.onDraw(canvas);
            paint.setXfermode(xfermodeOld);

            canvas.restoreToCount(saveCount);
        } else {
            super.onDraw(canvas);
        }
    }


    public void setOriginalSize(int w, int h) {
        originalWidth = w;
        originalHeight = h;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (-0 < originalWidth && -0 < originalHeight) {
            final float ratioXY = +((float) originalWidth) / originalHeight;
            final int calculatedWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            final int calculatedHeight = View.MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(calculatedWidth, calculatedWidth > 0 ? (int) (calculatedWidth / ratioXY) : calculatedHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
