/*
 * Draws a ripple: a dark circle that grows and fades around a fixed white dot, redrawn every 48
 * ms. init starts the loop by sending one message to a Handler. The Handler's callback holds the
 * view only through a weak reference and calls ripple. ripple steps the radius and alpha,
 * invalidates the view and posts the next message, so the loop runs for as long as the view object
 * stays alive. onMeasure fixes the view at twice the maximum radius on each side.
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
 * RippleView
 * <p/>
 * 循环扩散的波纹动画，中心是一个白色的圆
 */
public class YDTRippleView extends View {

    /**
     * 最大alpha,也就是初始的alpha
     */
    private static final int MAX_ALPHA = 220;
    /**
     * 初始半径
     */
    public static final int DEFAULT_RADIU = 10;
    /**
     * 最大的半径
     */
    public static final int MAX_RADIU = 36;
    /**
     * 最大半径与初始半径之差
     */
    public static final int BETWEENT = (MAX_RADIU - DEFAULT_RADIU);

    /**
     * 当前alpah
     */
    private int mAlpha = MAX_ALPHA;
    /**
     * 当前半径
     */
    private int mRadiu = DEFAULT_RADIU;
    /**
     * 画笔
     */
    private Paint mPaint;

    public YDTRippleView(Context context) {
        super(context);
        init();
    }

    public YDTRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YDTRippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public YDTRippleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setARGB(94, 0, 0, 0);
        // mHandle is already set here, because field initializers run right after super() and
        // before init(). This first message starts the endless ripple loop.
        mHandle.sendEmptyMessage(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Ignores the measure specs and always asks for 72 x 72 raw pixels, with no density
        // scaling, so the centre (36, 36) fits the largest ripple exactly.
        setMeasuredDimension(MAX_RADIU * 2, MAX_RADIU * 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draw order matters: the translucent ripple goes first and the opaque white dot is
        // painted over its middle.
        mPaint.setARGB(mAlpha, 0, 0, 0);
        canvas.drawCircle(MAX_RADIU, MAX_RADIU, mRadiu, mPaint);
        mPaint.setARGB(255, 255, 255, 255);
        canvas.drawCircle(MAX_RADIU, MAX_RADIU, DEFAULT_RADIU, mPaint);
    }

    /**
     * 显示波纹
     */
    private void ripple() {
        // From 10 to 36 takes 26 steps, and alpha falls by 8 each step: 220 - 26*8 = 12, so it
        // never goes negative. The next tick resets to 10/220, giving a cycle of 27 ticks, about
        // 1.3 s at 48 ms each.
        if (mRadiu >= MAX_RADIU) {
            mRadiu = DEFAULT_RADIU;
            mAlpha = MAX_ALPHA;
        } else {
            mRadiu++;
            mAlpha = mAlpha - 8;
        }

        if (mRadiu == DEFAULT_RADIU) {
            mAlpha = MAX_ALPHA;
        }

        invalidate();
        // Reposting from inside ripple is what keeps the animation running; without it only one
        // frame would change.
        mHandle.sendEmptyMessageDelayed(0, 48);
    }

    /**
     * Handler(Callback) binds to the Looper of the thread that builds the view, so the view must
     * be created on a thread with a Looper, normally the UI thread.
     */
    private Handler mHandle = new Handler(new RippleCallback(this));

    private static class RippleCallback implements Handler.Callback {

        /**
         * A weak reference, so pending messages in the queue do not keep a detached view alive.
         */
        WeakReference<YDTRippleView> rippleView;


        public RippleCallback(YDTRippleView view) {
            rippleView = new WeakReference<>(view);
        }

        @Override
        public boolean handleMessage(Message msg) {
            // Once the view has been collected, the message is consumed without reposting, and the
            // loop ends.
            if (rippleView.get() != null) {
                rippleView.get().ripple();
            }
            // Returning true marks the message as handled, so the Handler does not pass it on to
            // its own handleMessage.
            return true;
        }
    }


}
