/*
 * Draws one white filled circle at the view's centre that grows and fades in a loop, driven by a
 * Handler message that re-sends itself every 40 ms. Each tick in the handler callback changes the
 * shared radius and alpha and calls invalidate, and onDraw paints the circle with those values.
 * onMeasure supplies the centre and the largest radius. Attaching restarts the loop and detaching
 * drops the pending tick, so ticks stop once the view leaves the window.
 */
package com.melvodex.app.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 提醒波纹View
 */
public class NoticeRippleView extends View {
    private Paint mPaint;
    /**
     * Current circle radius in pixels; starts at 0 and grows in steps of 2 until it reaches
     * mMaxRadiu.
     */
    private int mRadiu;
    /**
     * Set only in onMeasure and 0 until then, so the handler keeps resetting the radius to 0
     * before the first measure.
     */
    private int mMaxRadiu;
    /**
     * Starting opacity on the 0–255 scale. Alpha drops 8 per tick, so it reaches 0 after 29 ticks,
     * when the radius is 58 px; any larger radius is drawn fully transparent.
     */
    private static final int MAX_ALPHA = 230;
    private int x;
    private int y;

    public NoticeRippleView(Context context) {
        super(context);
        init();
    }

    public NoticeRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NoticeRippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NoticeRippleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mRadiu = 0;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // mHandle is already assigned here because field initializers run before the constructor
        // body that calls init.
        mHandle.sendEmptyMessage(0);
    }

    private int mAlpha = MAX_ALPHA;
    private Handler mHandle = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Each 40 ms tick adds 2 px to the radius and takes 8 from the alpha, stopping at 0. On
            // reaching mMaxRadiu, both reset. If mMaxRadiu is zero or less, the radius stays at 0.
            if (mRadiu >= mMaxRadiu) {
                mRadiu = 0;
                mAlpha = MAX_ALPHA;
            } else {
                mRadiu += 2;
                mAlpha = Math.max(0, mAlpha - 8);
            }
            // Keeps the rule that a zero radius always goes with full alpha.
            if(mRadiu == 0) {
                mAlpha = MAX_ALPHA;
            }
            invalidate();
            // This re-send is the only thing that keeps the loop alive, so removing message 0
            // stops the animation.
            mHandle.sendEmptyMessageDelayed(0, 40);
            return true;
        }
    });

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Drops the tick queued by init or by a running loop before sending a new one. Without
        // this, each attach would start a second self-scheduling chain and the ripple would speed
        // up.
        mHandle.removeMessages(0);
        mHandle.sendEmptyMessage(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandle.removeMessages(0);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only MATCH_PARENT dimensions take the parent's size; WRAP_CONTENT or a fixed size leaves
        // that side 0. This needs layout params, which are set once the view is in a parent.
        // Example: a 300×200 match_parent view gives mMaxRadiu = 100 − 18 = 82 and centre (150,
        // 100). If either side is 0, mMaxRadiu is −18 and the circle never grows.
        int width = 0, height = 0;
        if (getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT)
            width = MeasureSpec.getSize(widthMeasureSpec);

        if (getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT)
            height = MeasureSpec.getSize(heightMeasureSpec);
        if (width > height)
            mMaxRadiu = height / 2;
        else
            mMaxRadiu = width / 2;
        mMaxRadiu -= 18;

        x = width / 2;
        y = height / 2;

        setMeasuredDimension(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // White, with the alpha from the latest tick. A radius of 0 draws nothing visible.
        mPaint.setARGB(mAlpha, 255, 255, 255);
        canvas.drawCircle(x, y, mRadiu, mPaint);
    }
}
