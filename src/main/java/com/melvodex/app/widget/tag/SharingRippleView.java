/*
 * Draws a fixed 34x34 px marker: a black circle of radius 17 with a yellow dot of radius 7, both
 * centred at (17, 17). Each constructor sets the alpha and radius fields and creates a Handler
 * before init runs, because init builds the paint and posts an empty message at once. The
 * handler's callback holds the view only weakly and calls ripple() while the view is still
 * reachable.
 */
package com.melvodex.app.widget.tag;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * 可购买单品扩散效果的View
 */
public class SharingRippleView extends View{

    /**
     * 扩散的外圆透明度
     */
    private static final int MAX_ALPHA = 220;

    private int mAlpha;

    private int mRadiu;

    public static final int DEFAULT_RADIU = 7;

    /**
     * TagView also reads this value and offsets tags by it so the marker's centre falls on a spot.
     */
    public static final int MAX_RADIU = 17;

    private Paint mPaint;

    public SharingRippleView(Context context) {
        super(context);
        mAlpha = MAX_ALPHA;
        mRadiu = DEFAULT_RADIU;
        // Handler(Callback) binds to the constructing thread's Looper, so the view must be created
        // on a thread that has one, such as the main thread.
        mHandle = new Handler(new RippleCallback(this));
        init();
    }

    public SharingRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAlpha = MAX_ALPHA;
        mRadiu = DEFAULT_RADIU;
        mHandle = new Handler(new RippleCallback(this));
        init();
    }

    public SharingRippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAlpha = MAX_ALPHA;
        mRadiu = DEFAULT_RADIU;
        mHandle = new Handler(new RippleCallback(this));
        init();
    }

    @TargetApi(21)
    public SharingRippleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mAlpha = MAX_ALPHA;
        mRadiu = DEFAULT_RADIU;
        mHandle = new Handler(new RippleCallback(this));
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // The colour set here is replaced on every onDraw.
        mPaint.setARGB(94, 0, 0, 0);

        mHandle.sendEmptyMessage(0);
    }

    private Handler mHandle;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The specs are ignored; 34 is twice MAX_RADIU, just enough for the outer circle.
        int width = 34;
        int height = 34;

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint.setARGB(255, 0, 0, 0);
        canvas.drawCircle(MAX_RADIU, MAX_RADIU,MAX_RADIU,mPaint);

        mPaint.setARGB(255, 255, 218, 70);
        canvas.drawCircle(MAX_RADIU, MAX_RADIU,DEFAULT_RADIU,mPaint);
    }

    private void ripple() {
    }

    private static class RippleCallback implements Handler.Callback {

        WeakReference<SharingRippleView> rippleView;

        public RippleCallback(SharingRippleView sharingRippleView) {

            rippleView = new WeakReference<>(sharingRippleView);
        }

        @Override
        public boolean handleMessage(Message msg) {

            if (rippleView.get() != null) {

                rippleView.get().ripple();
            }
            // Returning true marks the message as handled, so the Handler's own handleMessage is
            // not called.
            return true;
        }
    }
}
