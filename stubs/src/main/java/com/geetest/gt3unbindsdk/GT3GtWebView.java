// Stand-in for the obfuscated part of the Geetest gt3 captcha SDK (com.geetest.gt3unbindsdk, not on Maven
// Central): the web view of the captcha page. The page is never fetched here (no network): loadUrl only
// records the address, and when the timeout passes without the page answering, the listener hears onTimeout()
// on the main thread, so the check ends as failed.
package com.geetest.gt3unbindsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

public class GT3GtWebView extends WebView {

    public interface GtWebViewListener {
        void onTimeout();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (mListener != null) {
                mListener.onTimeout();
            }
        }
    };
    private GtWebViewListener mListener;
    private int mTimeout = 10000;
    private String mUrl;

    public GT3GtWebView(Context context) {
        super(context);
    }

    public void setTimeout(int timeout) {
        mTimeout = timeout;
        if (mUrl != null) {
            scheduleTimeout();
        }
    }

    public void setGtWebViewListener(GtWebViewListener listener) {
        mListener = listener;
    }

    @Override
    public void loadUrl(String url) {
        mUrl = url;
        scheduleTimeout();
    }

    @Override
    public void stopLoading() {
        mHandler.removeCallbacks(mTimeoutRunnable);
    }

    @Override
    public void destroy() {
        mHandler.removeCallbacks(mTimeoutRunnable);
        mListener = null;
        super.destroy();
    }

    private void scheduleTimeout() {
        mHandler.removeCallbacks(mTimeoutRunnable);
        mHandler.postDelayed(mTimeoutRunnable, mTimeout);
    }
}
