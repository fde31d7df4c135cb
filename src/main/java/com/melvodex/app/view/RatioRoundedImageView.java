/*
 * Shows an image clipped to rounded corners, with the radius taken from riv_cornerRadius in XML or
 * set in code, while sizing itself to a stored width-to-height proportion. Drawing masks the
 * bitmap through an offscreen layer, and measuring keeps the spec width and derives the height.
 * The radius affects only drawing, and the stored size affects only measuring.
 */
package com.melvodex.app.view;

import android.content.Context;
import android.content.res.TypedArray;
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

import com.melvodex.app.R;

public class RatioRoundedImageView extends ImageView {

    /**
     * Stays 0 when the view is built with the one-argument constructor, so rounding then stays off
     * until setCornerRadius is called.
     */
    private float mCornerRadius;

    /**
     * Because these defaults are positive, proportional sizing is active from construction.
     * Non-positive values passed to setOriginalSize restore ImageView's own measuring.
     */
    private int originalWidth = 700, originalHeight = 882;

    public RatioRoundedImageView(Context context) {
        super(context);
    }

    public RatioRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray arr = context.obtainStyledAttributes(attrs,
                R.styleable.RoundedImageView);
        if (arr != null) {
            // An absent radius attribute gives 0, which turns rounding off.
            mCornerRadius = arr.getDimension(R.styleable.RoundedImageView_riv_cornerRadius, 0);
            arr.recycle();
        }
    }

    public void setCornerRadius(float cornerRadius) {
        mCornerRadius = cornerRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable myDrawable = getDrawable();
        // Only a BitmapDrawable offers the paint the masking relies on, so any other drawable, or
        // a radius of zero or less, takes the plain draw path.
        if (myDrawable instanceof BitmapDrawable && mCornerRadius > 0) {
            Paint paint = ((BitmapDrawable) myDrawable).getPaint();
            final int color = 0xff000000;
            Rect bitmapBounds = myDrawable.getBounds();
            RectF rectF = new RectF(bitmapBounds);
            // Drawing into a separate layer means the SRC_IN pass combines only with the mask, not
            // with what is already on the canvas. restoreToCount composites the result back.
            int saveCount = canvas.saveLayer(rectF, null,
                    Canvas.MATRIX_SAVE_FLAG |
                            Canvas.CLIP_SAVE_FLAG |
                            Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                            Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                            Canvas.CLIP_TO_LAYER_SAVE_FLAG);

            Matrix matrix = getImageMatrix();
            matrix.mapRect(rectF);

            paint.setAntiAlias(true);
            // Clearing the layer to transparent leaves everything outside the rounded rectangle
            // empty, so SRC_IN discards the bitmap there.
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            canvas.drawRoundRect(rectF, mCornerRadius, mCornerRadius, paint);

            Xfermode xfermodeOld = paint.getXfermode();
            // SRC_IN keeps bitmap pixels only where the black mask is opaque. The previous
            // transfer mode is put back because the paint belongs to the drawable and is used
            // again on later draws.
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
            // For example, an original of 300x200 with a spec width of 600 gives a height of 400.
            // A zero spec width uses the spec height instead.
            setMeasuredDimension(calculatedWidth, calculatedWidth > 0 ? (int) (calculatedWidth / ratioXY) : calculatedHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
