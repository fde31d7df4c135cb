/*
 * Custom view that paints a translucent black overlay with a rounded-rectangle hole near its
 * bottom edge, under the fourth of five equal columns. On its first call, onDraw derives all
 * geometry from the measured size and builds two bitmaps once: the full-size overlay and the hole
 * shape. It then draws the overlay into an offscreen layer and erases the hole with a CLEAR
 * transfer mode before compositing the layer. The constructors do no setup, since init is empty.
 */
package com.melvodex.app.common.guider.decorating.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

import com.melvodex.app.common.util.PixelUtil;

public class DecoratingIndexBgView extends View {

    /**
     * Overlay bitmap covering the whole view; created lazily in onDraw and kept for every later
     * draw, so it keeps the size measured at the first draw.
     */
    private Bitmap mDstB;
    /**
     * Hole-shape bitmap, built once at the tip size computed on the first draw.
     */
    private Bitmap mSrcB;
    /**
     * Geometry cached on the first draw; mWidht still being 0 is the signal that it has not been
     * computed yet.
     */
    private int mWidht = 0;
    private int mHeight = 0;
    private int mTop = 0;
    private int mLeft = 0;
    private int mTipViewWidth = 0;
    private int mTipViewHeight = 0;

    public DecoratingIndexBgView(Context context) {
        super(context);
        init();
    }

    public DecoratingIndexBgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DecoratingIndexBgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DecoratingIndexBgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
    }

    private Bitmap makeDst(int w, int h) {
        Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bm);
        Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // An alpha of 0x99 makes the black overlay partly transparent, so the screen behind stays
        // visible.
        maskPaint.setColor(0x99000000);
        c.drawRect(new RectF(0, 0, w, h), maskPaint);
        return bm;
    }

    private Bitmap makeSrc(int w, int h) {
        Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bm);
        Paint tipViewPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Under CLEAR the result is zero whatever the source colour, so this colour never shows on
        // screen.
        tipViewPaint.setColor(0xFF66AAFF);
        c.drawRoundRect(new RectF(0, 0, w, h), 8f, 8f, tipViewPaint);
        return bm;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (mWidht == 0) {
            mWidht = getMeasuredWidth();
            mHeight = getMeasuredHeight();
            // Example: 1080 x 1920 px with 50 dp coming to 150 px gives w = 216, mLeft = 648 and
            // mTop = 1770. The hole is 216 x 150 px, spanning x 648 to 864 along the bottom 150
            // px.
            int w = mWidht / 5;
            mLeft = w * 3;
            mTop = mHeight - PixelUtil.dip2px(getContext(), 50f);
            mTipViewHeight = PixelUtil.dip2px(getContext(), 50f);
            mTipViewWidth = w;
        }

        if (mDstB == null) {
            mDstB = makeDst(mWidht, mHeight);
        }
        if (mSrcB == null) {
            mSrcB = makeSrc(mTipViewWidth, mTipViewHeight);
        }

        canvas.drawColor(0x00000000);

        Paint paint = new Paint();
        paint.setFilterBitmap(false);

        // draw the mask, then clear the tip area out of it
        int sc = canvas.saveLayer(0f + 0, 0f + 0, mWidht + 0, mHeight + 0, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        canvas.translate(0f + 0, 0f + 0);
        // Drawing into the saved layer keeps CLEAR confined to the overlay's own pixels, instead
        // of also erasing what the window drew beneath this view.
        canvas.drawBitmap(mDstB, 0, 0, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Moves the origin to the hole's top-left corner, so the hole bitmap drawn at (0, 0) lands
        // at (mLeft, mTop).
        canvas.translate(mLeft, mTop);
        canvas.drawBitmap(mSrcB, 0f, 0f, paint);
        paint.setXfermode(null);
        // Composites the layer onto the view's canvas and undoes both translations.
        canvas.restoreToCount(sc);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
