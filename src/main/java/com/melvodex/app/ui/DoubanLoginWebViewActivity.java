package com.melvodex.app.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.HostConfig;
import com.melvodex.app.R;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.entity.DoubanToken;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Douban sign-in: shows Douban's authorization page, catches the redirect that carries the code,
 * trades the code for a token and returns RESULT_OK with the extras "access_token",
 * "douban_user_id" and "douban_user_name". Leaving without signing in returns RESULT_CANCELED.
 */
public class DoubanLoginWebViewActivity extends FrameActivity {

    private static final String API_KEY = "YOUR_DOUBAN_API_KEY";
    private static final String SECRET = "YOUR_DOUBAN_SECRET";
    /** System property "melvodex.server", as HostConfig reads it, points both addresses at the stand-in server. */
    private static final String SERVER = System.getProperty("melvodex.server");
    private static final String DOUBAN = SERVER != null ? SERVER : "https://www.douban.com";
    private static final String AUTH_URL = DOUBAN + "/service/auth2/auth";
    private static final String TOKEN_URL = DOUBAN + "/service/auth2/token";

    ProgressBar mProgressBar;
    LinearLayout mWebViewContainer;

    private WebView mWebView;
    private String mRedirectUri;
    /**
     * Set once the redirect is caught, so the code is traded only once.
     */
    private boolean mRedirected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StyleUtil.immersionWindow(getWindow(), false);
        setAppTitle("豆瓣登录");

        mRedirectUri = HostConfig.webHost;

        // Made here rather than in the layout so onDestroy can detach and destroy it.
        mWebView = new WebView(this);
        mWebViewContainer.addView(mWebView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new AuthWebViewClient(this));
        mWebView.setWebChromeClient(new AuthChromeClient(this));

        mWebView.loadUrl(AUTH_URL + "?client_id=" + API_KEY + "&redirect_uri=" + Uri.encode(mRedirectUri)
                + "&response_type=code");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.douban_login_webview_activity;
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_black_24dp;
    }

    @Override
    public boolean isInitStateView() {
        return false;
    }

    @Override
    public void onReload() {
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebViewContainer.removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    /**
     * True when the url is the redirect; its "code" is then traded for a token, or, when the user
     * refused, the screen closes.
     */
    private boolean onRedirect(String url) {
        // The redirect address is a bare host, which other pages (the stand-in's authorization
        // page) may share: only that address itself, with its query, is the redirect.
        String page = url == null ? null : url.split("\\?")[0];
        if (page == null || !(page.equals(mRedirectUri) || page.equals(mRedirectUri + "/"))) {
            return false;
        }
        if (mRedirected) {
            return true;
        }
        mRedirected = true;
        String code = Uri.parse(url).getQueryParameter("code");
        if (TextUtils.isEmpty(code)) {
            ToastUtil.toast(this, R.string.auth_fail);
            finish();
        } else {
            requestToken(code);
        }
        return true;
    }

    private void requestToken(String code) {
        Map<String, String> params = new ArrayMap<>();
        params.put("client_id", API_KEY);
        params.put("client_secret", SECRET);
        params.put("redirect_uri", mRedirectUri);
        params.put("grant_type", "authorization_code");
        params.put("code", code);
        new NoLeakHttpClient(this, new TokenCallback(this)).postWithCompletemUrl(TOKEN_URL, params);
    }

    private void onTokenStart() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void onTokenSuccess(String json) {
        DoubanToken token = null;
        try {
            token = new Gson().fromJson(json, DoubanToken.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (token == null || TextUtils.isEmpty(token.getAccessToken())) {
            ToastUtil.toast(this, R.string.auth_fail);
            finish();
            return;
        }
        Intent data = new Intent();
        data.putExtra("access_token", token.getAccessToken());
        data.putExtra("douban_user_id", token.getDoubanUserId());
        data.putExtra("douban_user_name", token.getDoubanUserName());
        setResult(RESULT_OK, data);
        finish();
    }

    private void onTokenError(VolleyError error) {
        ErrorHandle.errorToast(this, error);
        finish();
    }

    private void onTokenFinish() {
        mProgressBar.setVisibility(View.GONE);
    }

    private void onPageProgress(int progress) {
        mProgressBar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
    }

    /**
     * Held weakly, so a pending request does not keep a closed screen alive.
     */
    static class TokenCallback implements RequestCallback {
        WeakReference<DoubanLoginWebViewActivity> weak;

        TokenCallback(DoubanLoginWebViewActivity activity) {
            weak = new WeakReference<>(activity);
        }

        @Override
        public void onStart() {
            if (weak.get() != null) {
                weak.get().onTokenStart();
            }
        }

        @Override
        public void onSuccess(Object data) {
        }

        @Override
        public void onStringReqSuccess(String data) {
            if (weak.get() != null) {
                weak.get().onTokenSuccess(data);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (weak.get() != null) {
                weak.get().onTokenError(error);
            }
        }

        @Override
        public void onFinish() {
            if (weak.get() != null) {
                weak.get().onTokenFinish();
            }
        }
    }

    static class AuthWebViewClient extends WebViewClient {
        WeakReference<DoubanLoginWebViewActivity> weak;

        AuthWebViewClient(DoubanLoginWebViewActivity activity) {
            weak = new WeakReference<>(activity);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return weak.get() != null && weak.get().onRedirect(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Some pages redirect without a new navigation, so the start of each page is checked
            // as well.
            if (weak.get() != null && weak.get().onRedirect(url)) {
                view.stopLoading();
                return;
            }
            super.onPageStarted(view, url, favicon);
        }
    }

    static class AuthChromeClient extends WebChromeClient {
        WeakReference<DoubanLoginWebViewActivity> weak;

        AuthChromeClient(DoubanLoginWebViewActivity activity) {
            weak = new WeakReference<>(activity);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (weak.get() != null) {
                weak.get().onPageProgress(newProgress);
            }
        }
    }
}
