// Stand-in for the obfuscated part of the Geetest gt3 captcha SDK (com.geetest.gt3unbindsdk, not on Maven
// Central): the success mark: a() draws a check mark over 600 ms, then tells its listener.
package com.geetest.gt3unbindsdk.Bind;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class GT3View extends View {
    private static final long DURATION = 600;

    public interface GtListener {
        void onFinish();
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private GtListener mListener;
    private long mStart = -1;

    public GT3View(Context context) {
        this(context, null);
    }

    public GT3View(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.rgb(0x2c, 0xbd, 0x5a));
    }

    /** Starts the animation; the listener is told when it has run. */
    public void a() {
        mStart = SystemClock.uptimeMillis();
        invalidate();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onFinish();
                }
            }
        }, DURATION);
    }

    public void setGtListener(GtListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mStart < 0) {
            return;
        }
        float fraction = Math.min(1f, (SystemClock.uptimeMillis() - mStart) / (float) DURATION);
        float w = getWidth();
        float h = getHeight();
        mPath.reset();
        mPath.moveTo(w * 0.2f, h * 0.5f);
        if (fraction < 0.4f) {
            float f = fraction / 0.4f;
            mPath.lineTo(w * (0.2f + 0.2f * f), h * (0.5f + 0.2f * f));
        } else {
            float f = (fraction - 0.4f) / 0.6f;
            mPath.lineTo(w * 0.4f, h * 0.7f);
            mPath.lineTo(w * (0.4f + 0.4f * f), h * (0.7f - 0.4f * f));
        }
        canvas.drawPath(mPath, mPaint);
        if (fraction < 1f) {
            postInvalidateOnAnimation();
        }
    }
}
