/*
 * Turns a TextView into a seconds countdown: startCountDown posts a runnable that decrements the
 * count, sends it as a message and reposts itself every second until the count reaches zero. The
 * handler callback turns each message into text, showing the count zero-padded to two digits
 * through the format string, and the normal text at zero. Both the runnable and callback hold the
 * view weakly, and detaching the view removes the pending runnable. setTipMessage must be called
 * before counting starts, since both texts come from it.
 */
package com.melvodex.app.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class CountDownButton extends TextView {
    /**
     * Holds the view weakly so queued messages do not keep a detached view alive; returns false
     * once the view has been collected.
     */
    private static class CountDownCallback implements Handler.Callback {
        
        WeakReference<CountDownButton> countdown;
        
        public CountDownCallback(CountDownButton countdown) {
            this.countdown = new WeakReference<CountDownButton>(countdown);
        }

        @Override
        public boolean handleMessage(Message msg) {
            if (countdown.get() != null) {
                countdown.get().onCountDown(msg.what);
                return true;
            }
            return false;
        }

    }
    
    /**
     * Holds the view weakly; a run after the view has been collected does nothing and does not
     * repost.
     */
    private static class CountDownRunnable implements Runnable {
        WeakReference<CountDownButton> countdown;
        
        public CountDownRunnable(CountDownButton countdown) {
            this.countdown = new WeakReference<CountDownButton>(countdown);
        }
        
        @Override
        public void run() {
            if (countdown.get() != null) {
                countdown.get().doCountDown();
            }
        }
        
    }
    
    private CountDownRunnable mCountDownRunnable;
    private Handler mHandler;
    private int mCountDownTime;
    private String mNormalText;
    private String mCountDownFormatStr;

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    public CountDownButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    
    @TargetApi(21)
    public CountDownButton(Context context, AttributeSet attrs, int defStyle,
            int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init();
    }
    
    public CountDownButton(Context context) {
        super(context);
        init();
    }
    
    private void init() {
        mCountDownRunnable = new CountDownRunnable(this);
        // Handler binds to the looper of the thread constructing the view, so ticks and text
        // updates run on that thread.
        mHandler = new Handler(new CountDownCallback(this));
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mCountDownRunnable != null && mHandler != null) {
            // Only the repeating runnable is removed; an already queued message can still reach
            // onCountDown.
            mHandler.removeCallbacks(mCountDownRunnable);
        }
    }

    public void setTipMessage(String tipNormal, String tipCountDownFormat) {
        mNormalText = tipNormal;
        mCountDownFormatStr = tipCountDownFormat;
    }

    /**
     * Expects a positive count: posting immediately means the first tick happens at once, e.g. 3
     * shows "02", then "01" a second later, then the normal text.
     */
    public void startCountDown(int second) {
        mCountDownTime = second;
        // Removing first lets a restart replace a running countdown instead of adding a second
        // loop.
        mHandler.removeCallbacks(mCountDownRunnable);
        mHandler.post(mCountDownRunnable);
    }

    /**
     * Remaining seconds, already decremented by the latest tick.
     */
    public int getCurrentTime() {
        return mCountDownTime;
    }

    private void doCountDown() {
        --mCountDownTime;
        Message msg = mHandler.obtainMessage(mCountDownTime);
        mHandler.sendMessage(msg);

        // Stops only when the count equals exactly 0, so the loop relies on starting from a
        // positive count.
        if (mCountDownTime != 0) {
            mHandler.postDelayed(mCountDownRunnable, 1000);
        }
    }

    private void onCountDown(int second) {
        if (second == 0) {
            setText(mNormalText);
        } else {
            String strTime = "" + second;
            // Pads single digits, e.g. 7 becomes "07" and 12 stays "12"; the padded string is the
            // only format argument.
            if (second < 10) {
                strTime = "0" + second;
            }

            setText(String.format(mCountDownFormatStr, strTime));
        }
    }
}
