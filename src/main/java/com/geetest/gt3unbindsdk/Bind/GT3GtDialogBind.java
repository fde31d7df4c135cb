/*
 * Shows a verification web page in a dialog that switches between a waiting layout and a success
 * layout. toadd copies the challenge parameters from a b instance, then init builds the page
 * query, computes the pixel width, loads the page and exposes JsBridge to page script as
 * "JSInterface". The page calls back through JsBridge, which posts view work to the activity's
 * main thread and reports outcomes to the GtListener given to setGtListener. changeLayout sizes
 * the web view from the stored height percentage, and dismiss destroys the web view before closing
 * the window. The Context must be an Activity, because the bridge callbacks, setErrDialog and
 * dismiss cast it.
 */
package com.geetest.gt3unbindsdk.Bind;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.geetest.gt3unbindsdk.GT3GtWebView;
import com.geetest.gt3unbindsdk.e;
import com.geetest.sdk.R;

import org.json.JSONException;
import org.json.JSONObject;

public class GT3GtDialogBind extends Dialog {

    private String gt;
    private String challenge;
    private String api_server;
    private String static_servers;
    private String result;
    private String slide;
    private String product = "embed";
    private String language = "zh-cn";
    private Boolean debug = false;
    protected static final String ACTIVITY_TAG = "GtDialog";
    private String pathUrl;
    private Dialog mDialog = this;
    /**
     * Callbacks for the host. In the code shown, onResult receives an empty string with true when
     * the page is ready, and a letter-stripped error code or "204u" with false on failure.
     */
    public interface GtListener {
        void onResult(String s, Boolean Isvalidate);

        void onStatus(boolean isSuccess, String info);

        void onClose();

        void onShow();

        void onCancel();

        void onDismiss();

        void onRetry();
    }

    public void setLanguage(String lang){
        this.language=lang;
    }
    /**
     * Set to true by show and to false by hide and dismiss; the isShowing() method asks the Dialog
     * itself instead.
     */
    public Boolean isShowing = false;
    Context mContext;
    GT3GtWebView webView;
    private RelativeLayout relativeLayout,relativeLayout2;
    RelativeLayout relativeLayout3;
    private GT3GifView gt3GifView;
    private View view1,view2;
    View view3;
    TextView textViewerror,tverror;
    int mWidth;
    private int mhight;
    GtListener gtListener;
    /**
     * Web view height as a percentage of mWidth, read from bind.a() in toadd; 0 means the height
     * wraps the content.
     */
    int height;



    //停止加载
    public void stopLoading(){
        webView.stopLoading();
    }
    /**
     * 获取高度：500dp 对应的像素
     */
    private int getDeviceHeight() {
        e.b(getContext());
        e.a(getContext());
        float scale = getDeviceScale();
        // With a density of 2.0 the result is 1000 pixels.
        return (int) (500 * scale);
    }

    public void changeLayout() {
        // Resizing is skipped until the dialog is showing, and when there is no context.
        if (mContext == null||!isShowing()) {
            return;
        }
        // Portrait keeps mWidth as the width and sets the height to height percent of it; height
        // 50 with mWidth 868 gives 434 pixels.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();


            layoutParams.width = mWidth;
            if(height!=0){
                layoutParams.height = (int)(height/100.0f * mWidth);
            }else {
                layoutParams.height = WebView.LayoutParams.WRAP_CONTENT;
            }

            webView.setLayoutParams(layoutParams);
        } else {//横屏
            // Landscape swaps the axes: mWidth becomes the height and the width is mWidth divided
            // by the fraction, so height 50 with mWidth 868 gives 1736 pixels.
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



    public GT3GtDialogBind(Context context) {
        super(context);
        mContext = context;
        webView = new GT3GtWebView(context);
        // The web view gets layout params up front, so getLayoutParams in changeLayout has an
        // object to edit.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        webView.setLayoutParams(params);
    }
    /**
     * Must run after toadd has filled the fields, because the query is built from them; toadd
     * calls it as its last step.
     */
    private void init(Context context,int timeout){
        //加载极验URL
        pathUrl = "?&gt="+gt+"&challenge="+challenge+"&lang="+language+"&title="+"&"+result+"="+slide+"&type="+result+
                "&api_server="+api_server+"&static_servers="+static_servers+"&width=100%&timoout=10000";

        mWidth = getDeviceWidth();
        mhight=getDeviceHeight();

        // Parameters are appended without escaping; result serves as both a key and the type, so
        // result "r1" with slide "s1" adds "&r1=s1&type=r1".
        String url = "https://static.geetest.com/static/appweb/app3-index.html" + pathUrl;
        Log.i(ACTIVITY_TAG, "url: "+url);
        if(webView!=null){
            // Any exception while loading or wiring the page is reported as "204u" with false, but
            // only if setGtListener was called before toadd.
            try {
                webView.loadUrl(url);
                webView.buildLayer();
                // Page script reaches the JsBridge methods under the name JSInterface, and dismiss
                // removes them under that same name.
                webView.addJavascriptInterface(new JsBridge(), "JSInterface");
                webView.setTimeout(timeout);
                webView.setGtWebViewListener(new m(this));
            }catch (Exception e){
                if(gtListener!=null){
                    gtListener.onResult("204u",false);
                }
            }

        }

    }
    @Override
    public boolean isShowing() {
        return super.isShowing();
    }
    /**
     * 获取设备的像素密度
     */
    private float getDeviceScale() {
        return getContext().getResources().getDisplayMetrics().density;
    }

    /**
     * 根据屏幕宽度计算对话框宽度，最小约290dp
     */
    private int getDeviceWidth() {
        int width_a = e.b(getContext());
        int width_b = e.a(getContext());
        // The smaller value is first scaled by 3/4, and the result is then scaled by 4/5 with
        // integer division; values 1080 and 1920 give 1080*3/4=810, then 810*4/5=648.
        int vertical_w = (width_a < width_b ? width_a * 3 / 4 : width_b) * 4 / 5;
        float scale = getDeviceScale();
        //求出还原后的dp
        int after = (int) (vertical_w / scale + 0.5f);
        // At density 3.0, 648 pixels is 216 dp, which is below 290, so (int)(289.5*3)=868 pixels
        // is returned; a width of 290 dp or more is returned unchanged.
        return after < 290 ? (int) (289.5f * scale) : vertical_w;
    }
    public void setGtListener(GtListener gtListener) {
        this.gtListener = gtListener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gt3_wait_progressdialog);
        relativeLayout = (RelativeLayout) findViewById(R.id.gt3_wait_ll);
        gt3GifView = (GT3GifView) findViewById(R.id.gt3_wait_iv);
        gt3GifView.a();
        gt3GifView.setGifResource(new u().a());
        view1 = findViewById(R.id.gt3_wait_view1);
        // INVISIBLE rather than GONE keeps the space of both views in the layout, whatever new
        // w().a() returns.
        if(new w().a()){
            relativeLayout.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
        }else {
            relativeLayout.setVisibility(View.INVISIBLE);
            view1.setVisibility(View.INVISIBLE);
        }


    }
    /**
     * Replaces the waiting layout with the success layout, so the views found in onCreate leave
     * the screen even though the fields still refer to them.
     */
    public void startfinish() {
        setContentView(R.layout.gt3_success_progressdialog);

        view2 = findViewById(R.id.gt3_success_view2);
        relativeLayout2 = (RelativeLayout) findViewById(R.id.gt3_success_lll);

        if(new w().a()){
            relativeLayout2.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
        }else {
            relativeLayout2.setVisibility(View.INVISIBLE);
            view2.setVisibility(View.INVISIBLE);
        }

        GT3View gt3View2 = (GT3View) findViewById(R.id.gt3_success_iv);
        gt3View2.a();
        gt3View2.setGtListener(new n(this));
    }

    /**
     * Call setGtListener before this, so that failures inside init reach the listener. A null from
     * bind.d() throws NullPointerException at equals; an empty one falls back to a fixed default
     * host.
     */
    public void toadd(b bind,int timeout){
        gt=bind.b();
        challenge =bind.c();
        if(!bind.d().equals("") && bind.d().length()!=0){
            api_server = bind.d();
        }else{
            api_server = "api.geetest.com";
        }
        // Removes every square bracket, so "[x,y]" becomes "x,y".
        static_servers = bind.f().replace("[","").replace("]","");
        result = bind.e();
        slide = bind.g();
        height = bind.a();
        init(mContext,timeout);
    }

    @Override
    public void show() {
        isShowing = true;
        super.show();
    }
    @Override
    public void dismiss() {
        // The web view is torn down even when the window close below is skipped.
        isShowing = false;
        if (webView != null) {
            webView.removeJavascriptInterface("JSInterface");
            // The bridge is removed and the web view is detached from any parent before destroy,
            // so page script can no longer call in.
            ViewParent parent = webView.getParent();
            if(parent!=null){
                ((ViewGroup) parent).removeView(webView);
            }

            webView.removeAllViews();
            webView.destroy();
        }
        // The window close is skipped when the activity is already destroyed; the cast requires
        // the context to be an Activity.
        if (mContext == null || ((Activity) mContext).isDestroyed()) {
            return;
        }
        super.dismiss();
    }

    @Override
    public void hide() {
        isShowing = false;
        super.hide();
    }

    public void shakeDialog() {
        // Keyframes are horizontal offsets in pixels that swing between -4 and 4 twice across 17
        // values in 500 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(webView, "translationX", 0, 2, 4, 2, 0, -2, -4, -2, 0, 2, 4, 2, 0, -2, -4, -2, 0);
        animator.setDuration(500);
        animator.start();
    }
    /**
     * gtReady does nothing while iserror is true; isshow is set when gtReady goes ahead.
     */
    boolean iserror = false;
    boolean isshow = false;
    class JsBridge {
        private JsBridge() {}

        @JavascriptInterface
        public void gtCallBack(String start, final String js,String info) {
            try {
                // A status that is not a number is printed and dropped, and nothing is posted.
                final int status = Integer.parseInt(start);
                ((Activity) mContext).runOnUiThread(new r(this,status,js));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void gtClose() {
            ((Activity) mContext).runOnUiThread(new s(this));
            // onClose runs on the bridge thread, not on the UI thread.
            if (gtListener != null) {
                gtListener.onClose();
            }

        }

        @JavascriptInterface
        public void gtReady() {
            if(!iserror){
                isshow = true;
                ((Activity) mContext).runOnUiThread(new t(this));
                if (gtListener != null) {
                    gtListener.onResult("",true);
                }
            }


        }


        @JavascriptInterface
        public void gt3Error(String error) {
            // If the text is not valid JSON, jsonObject1 stays null and the listener is not told.
            JSONObject jsonObject1 = null;
            try {
                jsonObject1 = new JSONObject(error);
                // Letters are removed from the code before it is shown and reported, so "ab21"
                // becomes "21".
                setErrDialog( jsonObject1.getString("user_error"), jsonObject1.getString("error_code").replaceAll("[a-zA-Z]",""));

            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (gtListener != null && jsonObject1 != null) {
                try {
                    gtListener.onResult(jsonObject1.getString("error_code").replaceAll("[a-zA-Z]",""),false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Posts the message and code to the activity's UI thread through o; the context must be an
     * Activity.
     */
    public void setErrDialog(String errTex,String error_code){
        ((Activity) mContext).runOnUiThread(new o(this,error_code,errTex));
    }

}
