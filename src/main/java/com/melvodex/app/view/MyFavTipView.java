/*
 * Draws a dark, semi-transparent overlay over its whole area with a round hole cut out at the top,
 * sized to the theme's action bar height. The height is read once at construction. On each draw
 * the view builds a full-size dim bitmap and a white circle bitmap, then draws the circle with
 * DST_OUT so it erases that part of the overlay.
 */
package com.melvodex.app.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.common.util.DebugUtil;

public class MyFavTipView extends View {

    /**
     * Action bar height in pixels, used as the circle's diameter; -1 when the theme attribute has
     * no value.
     */
    private int mActionBarHeight = 0;

    public MyFavTipView(Context context) {
        super(context);
        mActionBarHeight = getActionBarSize();
    }

    public MyFavTipView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mActionBarHeight = getActionBarSize();
    }

    public MyFavTipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mActionBarHeight = getActionBarSize();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MyFavTipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mActionBarHeight = getActionBarSize();
    }

    /**
     * Canvas.drawXx是指在Bitmap创建时灌入的内容
     */
    private Bitmap createBgBitmap() {
        DebugUtil.log("w : h = " + getWidth() + " : " + getHeight());
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Alpha 0x99 on black gives about 60% opacity for the dim layer.
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        return bitmap;
    }

    private Bitmap createCircle() {
        // A square bitmap one action-bar height wide, holding an opaque white circle that touches
        // all four sides; under DST_OUT only its alpha matters.
        Bitmap bitmap = Bitmap.createBitmap(mActionBarHeight, mActionBarHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(mActionBarHeight / 2, mActionBarHeight / 2, mActionBarHeight / 2, paint);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);
        Paint paint = new Paint();
        paint.setFilterBitmap(false);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawBitmap(createBgBitmap(), 0, 0, paint);
        // From here the paint erases: the overlay is kept only where the circle bitmap is
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // Shifts the origin so the circle is centred at the middle of the fourth of five equal
        // columns. With a 1080px screen and a 168px action bar, 1080/5/2*7 = 756 and the shift is
        // 756 - 84 = 672. Integer division truncates at each step.
        canvas.translate(getScreenWidth() / 5 / 2 * 7 - mActionBarHeight / 2, 0);
        // 用DST_OUT在背景上挖出一个圆
        canvas.drawBitmap(createCircle(), 0, 0, paint);
    }

    /**
     * Resolves the actionBarSize attribute through the context's styled attributes as a pixel
     * size, returning -1 when it has no value.
     */
    private int getActionBarSize() {
        int actionBarSize = -1;
        TypedValue typedValue = new TypedValue();
        int[] textSizeAttr = new int[]{R.attr.actionBarSize};
        TypedArray a = getContext().obtainStyledAttributes(typedValue.data, textSizeAttr);
        actionBarSize = a.getDimensionPixelSize(0, -1);
        a.recycle();
        return actionBarSize;
    }

    private int getScreenWidth() {
        // Takes the first element of the screen-size array as the width.
        return Global.getScreenSize(getContext())[0];
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
