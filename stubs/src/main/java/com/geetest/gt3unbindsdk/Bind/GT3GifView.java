// Stand-in for the obfuscated part of the Geetest gt3 captcha SDK (com.geetest.gt3unbindsdk, not on Maven
// Central): the loading animation of the wait dialog: a GIF resource if one is set, else a turning arc.
package com.geetest.gt3unbindsdk.Bind;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class GT3GifView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private Movie mMovie;
    private long mStart;
    private boolean mRunning;

    public GT3GifView(Context context) {
        this(context, null);
    }

    public GT3GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.rgb(0x3f, 0x7f, 0xf0));
    }

    /** Starts the animation. */
    public void a() {
        mRunning = true;
        mStart = SystemClock.uptimeMillis();
        invalidate();
    }

    public void setGifResource(int resId) {
        mMovie = resId == 0 ? null : Movie.decodeStream(getResources().openRawResource(resId));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long elapsed = SystemClock.uptimeMillis() - mStart;
        if (mMovie != null && mMovie.duration() > 0) {
            mMovie.setTime((int) (elapsed % mMovie.duration()));
            mMovie.draw(canvas, (getWidth() - mMovie.width()) / 2f, (getHeight() - mMovie.height()) / 2f);
        } else {
            float inset = mPaint.getStrokeWidth();
            mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
            canvas.drawArc(mOval, (elapsed % 1000) * 360f / 1000f, 270f, false, mPaint);
        }
        if (mRunning) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mRunning = false;
        super.onDetachedFromWindow();
    }
}
