/*
 * Dims the whole view with translucent black and clears one rectangular window in it, placed in
 * the right half, 50dp from the top and 35dp tall. Every constructor calls init, which sets the
 * dp-based offsets. onDraw reads the measured size on its first pass, builds the dark bitmap and
 * the window bitmap once, and keeps them for later draws. It then paints the dark bitmap into an
 * offscreen layer and draws the window bitmap over it in CLEAR mode, so that area of the layer
 * becomes transparent.
 */
package com.melvodex.app.common.showcase.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

import com.melvodex.app.common.util.PixelUtil;

public class FollowTagShowCaseView extends View {

    private int mWidht = 0;

    private int mHeight = 0;

    private int mTop = 0;

    private int mLeft = 0;

    /**
     * Raw pixels, unlike mTop and mFollowHeight, which init converts from dp.
     */
    private int mFollowWidth = 180;

    private int mFollowHeight = 0;

    private Bitmap mDstB;
    private Bitmap mSrcB;

    public FollowTagShowCaseView(Context context) {
        super(context);
        init();
    }

    public FollowTagShowCaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FollowTagShowCaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = 21)
    public FollowTagShowCaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mTop = PixelUtil.dip2px(getContext(), 50);
        mFollowHeight = PixelUtil.dip2px(getContext(), 35);
    }


    private Bitmap makeDst(int w, int h) {
        Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0x99000000);
        canvas.drawRect(new RectF(0, 0, w, h), paint);
        return bm;
    }


    private Bitmap makeSrc(int w, int h) {
        Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xff66aaff);
        canvas.drawRoundRect(new RectF(0, 0, w, h), 8, 8, paint);
        return bm;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Size and position are fixed on the first draw with a non-zero width; later size changes
        // are not picked up, because mWidht no longer equals 0.
        if (mWidht == 0) {
            mWidht = getMeasuredWidth();
            mHeight = getMeasuredHeight();

            // Centres the window in the right half: a width of 1080 gives 540 + (540 - 180) / 2 =
            // 720, so the window spans 720 to 900.
            mLeft = mWidht / 2 + (mWidht / 2 - mFollowWidth) / 2 ;
        }

        if (mDstB == null) {
            mDstB = makeDst(mWidht, mHeight);
        }

        if (null == mSrcB) {
            mSrcB = makeSrc(mFollowWidth, mFollowHeight);
        }

        canvas.drawColor(Color.TRANSPARENT);
        Paint paint = new Paint();
        paint.setFilterBitmap(false);
        // The offscreen layer makes CLEAR erase only the layer's own pixels, not whatever lies
        // behind the view; restoreToCount then composites the layer back.
        int sc = canvas.saveLayer(0, 0, 0 + mWidht, 0 + mHeight, null,
                Canvas.MATRIX_SAVE_FLAG |
                        Canvas.CLIP_SAVE_FLAG |
                        Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                        Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                        Canvas.CLIP_TO_LAYER_SAVE_FLAG
        );
        canvas.translate(0, 0);
        canvas.drawBitmap(mDstB, 0, 0, paint);
        // CLEAR zeroes the destination wherever mSrcB is drawn, leaving the see-through window.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.translate(mLeft, mTop);
        canvas.drawBitmap(mSrcB, 0, 0, paint);
        // Removes the transfer mode again, even though the paint is local to this draw.
        paint.setXfermode(null);
        canvas.restoreToCount(sc);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
