/*
 * Shows a verification web page as the whole content of a dialog. The constructor takes every
 * challenge parameter directly and calls init, which creates the web view, exposes JsBridge as
 * "JSInterface", builds the query and starts loading, so the page loads before the dialog is
 * shown. onCreate installs the web view as the content and sizes it from the height percentage,
 * and changeLayout repeats that sizing later. JsBridge passes ready, close and error events from
 * the page to GtListener, and dismiss destroys the web view. The Context must be an Activity,
 * because the bridge, show and dismiss cast it.
 */
package com.geetest.gt3unbindsdk;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class GT3GtDialog extends Dialog {

    private String baseURL = "https://static.geetest.com/static/appweb/app3-index.html";
    private GT3GtWebView webView;
    private String gt;
    private String challenge;
    private String api_server;
    private String static_servers;
    private String result;
    private String slide;
    private String product = "embed";
    private String language = "zh-cn";
    private Boolean debug = false;
    Dialog mDialog = this;
    private String pathUrl;
    private Context mContext;
    protected static final String ACTIVITY_TAG = "GtDialog";

    private int mWidth;
    private int mHeight;
    GtListener gtListener;
    private int mTimeout = 10000;
    /**
     * onResult receives an empty string with true when the page is ready, and a letter-stripped
     * error code or "204u" with false on failure; onRetry follows onResult for code 21.
     */
    public interface GtListener {
        void onResult(String s, Boolean Isvalidate);
        void onStatus(boolean isSuccess, String info);
        void onClose();
        void onShow();
        void onCancel();
        void onRetry();
    }

    public Boolean isShowing = false;

    private float getDeviceScale() {
        return getContext().getResources().getDisplayMetrics().density;
    }

    /**
     * 根据屏幕宽度计算对话框宽度，最小约290dp
     */
    public int getDeviceWidth() {
        int width_a = e.b(getContext());
        int width_b = e.a(getContext());
        // The smaller value is first scaled by 3/4, and the result is then scaled by 4/5 with
        // integer division; values 720 and 1280 give 720*3/4=540, then 540*4/5=432.
        int vertical_w = (width_a < width_b ? width_a * 3 / 4 : width_b) * 4 / 5;
        float scale = getDeviceScale();
        //求出还原后的dp
        int after = (int) (vertical_w / scale + 0.5f);
        // At density 2.0, 432 pixels is 216 dp, which is below 290, so (int)(289.5*2)=579 pixels
        // is returned.
        return after < 290 ? (int) (289.5f * scale) : vertical_w;
    }

    /**
     * 获取高度：500dp 对应的像素
     */
    public int getDeviceHeight() {
        e.b(getContext());
        e.a(getContext());
        float scale = getDeviceScale();
        // A density of 1.5 gives 750 pixels.
        return (int)(500*scale);
    }

    /**
     * Web view height in portrait as a percentage of mWidth; 0 means the height wraps the content.
     */
    private int height;

    public GT3GtDialog(Context context,String gt,String challenge, String apiServer,String servers,
                     String result,String slid,String language,int height,int timeout) {
        super(context);

        this.language = language;
        this.height = height;
        mContext = context;
        this.gt = gt;
        this.challenge = challenge;
        // A null apiServer throws NullPointerException at equals; an empty one falls back to a
        // fixed default host.
        if(!apiServer.equals("") && apiServer.length()!=0){
            this.api_server = apiServer;
        }else{
            this.api_server = "api.geetest.com";
        }
        // Removes every square bracket, so "[x,y]" becomes "x,y".
        this.static_servers = servers.replace("[","").replace("]","");
        this.result = result;
        this.slide = slid;
        // Runs last so that every field used in the query is set; setGtListener can only be called
        // after the constructor returns.
        init(context,timeout);
    }

    public void stopLoading(){
        webView.stopLoading();
    }

    private void init(Context context,int timeout){
        //初始化WebView
        webView = new GT3GtWebView(context);

        // The timeout, the listener and the bridge are attached before loading starts.
        webView.setTimeout(timeout);
        webView.setGtWebViewListener(new aj(this));

        webView.addJavascriptInterface(new JsBridge(), "JSInterface");
        // Parameters are appended without escaping; result is used as both a key and the type, so
        // result "r1" with slide "s1" adds "&r1=s1&type=r1".
        pathUrl = "?&gt="+gt+"&challenge="+challenge+"&lang="+language+"&title="+"&"+result+"="+slide+"&type="+result+
                "&api_server="+api_server+"&static_servers="+static_servers+"&width=100%&timoout=15000";

        // onCreate and changeLayout use mWidth to size the web view.
        mWidth = getDeviceWidth();
        mHeight=getDeviceHeight();


        String url = baseURL + pathUrl;
        Log.i(ACTIVITY_TAG, "url: "+url);
        // Any exception from loading is reported as "204u" with false when a listener is set.
        try {
            webView.loadUrl(url);
            webView.buildLayer();
        }catch (Exception e){
            if(gtListener!=null){
                gtListener.onResult("204u",false);
            }
        }


    }
    @Override
    public boolean isShowing() {
        return super.isShowing();
    }

    boolean iserror = false;
    boolean isshow = false;

    /**
     * Page script calls these methods on a WebView worker thread, so view work is posted with
     * runOnUiThread, while listener calls run on the bridge thread.
     */
    public class JsBridge {
        @JavascriptInterface
        public void gtCallBack(String start, final String js,String info) {
            try {
                // A status that is not a number is printed and dropped, and nothing is posted.
                final int status = Integer.parseInt(start);
                ((Activity) mContext).runOnUiThread(new ak(this,status,js));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void gtClose() {
            ((Activity) mContext).runOnUiThread(new al(this));
            if(gtListener!=null){
                gtListener.onClose();
            }

        }
        @JavascriptInterface
        public void gtReady() {
            // Reports readiness only while iserror is false, and sets isshow when it does.
            if(!iserror){
                isshow = true;
                ((Activity) mContext).runOnUiThread(new am(this));
                if(gtListener!=null){
                    gtListener.onResult("",true);
                }
            }
        }

        @JavascriptInterface
        public void gt3Error(String error) {
            ((Activity) mContext).runOnUiThread(new an(this));
            // The an task is already posted, so it runs even when the error text is not valid
            // JSON; in that case the listener is not called.
            JSONObject jsonObject1;
            try {
                jsonObject1 = new JSONObject(error);
                if(gtListener!=null){
                    gtListener.onResult(jsonObject1.getString("error_code").replaceAll("[a-zA-Z]",""),false);
                    // Letters are removed before the check, so "ab21" becomes "21", and onRetry is
                    // called right after onResult.
                    if("21".equals(jsonObject1.getString("error_code").replaceAll("[a-zA-Z]",""))){
                        gtListener.onRetry();
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }



        }
    }




    public void setGtListener(GtListener gtListener) {
        this.gtListener = gtListener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The web view itself becomes the content view, so the layout params edited below are the
        // ones it holds after this call.
        setContentView(webView);

        //布局设置
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            // Height 60 with mWidth 579 gives a portrait height of (int)(0.6*579)=347 pixels.
            ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();

            layoutParams.width = mWidth;
            if(height!=0){
                layoutParams.height = (int)(height/100.0f * mWidth);
            }else {
                layoutParams.height = WebView.LayoutParams.WRAP_CONTENT;
            }

            webView.setLayoutParams(layoutParams);
        } else {
            //横屏
            ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
            // Landscape swaps the axes: with height 60 and mWidth 579, the width becomes
            // (int)(579/0.6)=965 pixels.
            layoutParams.height = mWidth;

            if(height!=0){
                layoutParams.width = (int)(mWidth/(height/100.0f));
            }else {
                layoutParams.width = WebView.LayoutParams.WRAP_CONTENT;
            }
            webView.setLayoutParams(layoutParams);
        }

    }
    public void changeLayout() {
        // Resizing is skipped until the dialog is showing, and when there is no context.
        if (mContext == null || !isShowing()) {
            return;
        }
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();

            layoutParams.width = mWidth;
            if(height!=0){
                layoutParams.height = (int)(height/100.0f * mWidth);
            }else {
                layoutParams.height = WebView.LayoutParams.WRAP_CONTENT;
            }
            webView.setLayoutParams(layoutParams);
        } else {//横屏
            ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
            layoutParams.height = mWidth;

            if(height!=0){
                layoutParams.width = (int)(mWidth/(height/100.0f));
            }else {
                layoutParams.width = WebView.LayoutParams.WRAP_CONTENT;
            }
            webView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void show() {
        isShowing = true;
        // For a finishing activity, show returns without opening the window.
        if (mContext == null || ((Activity) mContext).isFinishing()) {
            return;
        }else {
            super.show();
        }
    }
    @Override
    public void dismiss() {
        isShowing = false;
        // The bridge is removed, the web view is detached from any parent and then destroyed, so
        // page script can no longer call in.
        if (webView != null) {
            webView.removeJavascriptInterface("JSInterface");
            ViewParent parent = webView.getParent();
            if(parent!=null){
                ((ViewGroup) parent).removeView(webView);
            }

            webView.removeAllViews();
            webView.destroy();
        }
        // The window is dismissed even for a finishing activity, after the web view has been
        // destroyed; a destroyed activity has no window left to dismiss.
        if (mContext == null || ((Activity) mContext).isDestroyed()) {
            return;
        }

        super.dismiss();
    }
    public void shakeDialog() {
        // Keyframes are horizontal offsets in pixels that swing between -4 and 4 twice across 17
        // values in 500 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(webView, "translationX", 0, 2, 4, 2, 0, -2, -4, -2, 0, 2, 4, 2, 0, -2, -4, -2, 0);
        animator.setDuration(500);
        animator.start();
    }



}
