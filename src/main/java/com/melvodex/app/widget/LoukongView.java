/*
 * Draws a translucent black layer over the whole view and cuts a hole in it shaped like a supplied
 * bitmap, using an XOR transfer mode. Callers hand over the bitmap with setBitmap and the position
 * and size with setParams. Only setParams triggers a redraw, so the bitmap should be set before
 * it. When a positive virtual button height is given, the hole is placed against the bottom of the
 * view instead of at the given y coordinate.
 */
package com.melvodex.app.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.melvodex.app.common.util.DebugUtil;
import com.melvodex.app.common.util.PixelUtil;

/**
 * 实现镂空的View
 */

public class LoukongView extends View {
    /**
     * Left edge of the hole in view pixels, used in both placement modes.
     */
    private int mLocationX;
    /**
     * Top edge of the hole, used only when mVirsualButtonHeight is zero or negative.
     */
    private int mLocationY;
    private Bitmap mBitmap;
    private int mWidth;
    /**
     * Hole height, used only for bottom-anchored placement to step up from the view's bottom edge.
     */
    private int mHeight;
    /**
     * A value above zero switches onDraw to bottom-anchored placement and shifts the hole down by
     * half of it.
     */
    private int mVirsualButtonHeight;
    public LoukongView(Context context) {
        super(context);
    }

    public LoukongView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoukongView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LoukongView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Alpha 0x99 is 153 of 255, so the overlay is about 60% opaque black.
        paint.setARGB(0x99, 0, 0, 0);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        //设置paint的Xfermode为XOR模式，这样才能挖出一个透明的洞
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        // Full alpha keeps the paint from weakening the bitmap, so the bitmap's own alpha drives
        // the XOR.
        paint.setARGB(0xFF, 0xFF, 0xFF, 0xFF);
        //画出一个“洞”
        if(mBitmap != null){
            if (mVirsualButtonHeight > 0) {
                // Example: height 1920, mHeight 200, 16dp = 48px at density 3, button height 144
                // gives top y = 1920 - 200 - 48 + 72 = 1744.
                canvas.drawBitmap(mBitmap , mLocationX , getHeight() -  mHeight - PixelUtil.dip2px(getContext() , 16) + mVirsualButtonHeight / 2 , paint);
            } else {
                canvas.drawBitmap(mBitmap , mLocationX , mLocationY , paint);
            }
        }else{
            DebugUtil.log("naiyu","bitmap is null");
        }
    }

    /**
     * 设置遮罩参数
     * @param startX 遮罩起点x轴
     * @param startY 遮罩起点Y轴
     * @param width 遮罩宽度
     * @param height 遮罩高度
     * @param mVirsualButtonHeight 虚拟按键高度
     */
    public void setParams(int startX , int startY , int width , int height , int mVirsualButtonHeight) {

        mLocationX = startX;
        mLocationY = startY;
        mWidth = width;
        mHeight = height;
        this.mVirsualButtonHeight = mVirsualButtonHeight;
        // Redraw so the new position takes effect right away.
        invalidate();
    }

    /**
     * No invalidate here; the new bitmap only shows on the next draw.
     */
    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }
}
