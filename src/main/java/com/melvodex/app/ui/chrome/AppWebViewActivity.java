/*
 * Hosts a web page in a WebView that is created at runtime, and links the page and the app in both
 * directions. Calls from the page arrive through WebAppInterface, and its JavaScriptCallback
 * methods move to the UI thread before they touch fields or the menu. The app calls page functions
 * by loading "javascript:" urls through callJavaScript. Two static clients hold the screen weakly
 * and pass load progress and page titles to the progress bar and the toolbar. The lifecycle
 * methods pause, resume and tear down the view, and back goes through the page history before it
 * leaves.
 */
package com.melvodex.app.ui.chrome;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.ui.record.RecordingActivity;
import com.melvodex.app.widget.WarningDialog;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * In-app web page. Extras: "url" (the page) and "showexitwarming" (ask before leaving). The page
 * reaches the app through WebAppInterface, registered as the JavaScript object "android".
 */
public class AppWebViewActivity extends FrameActivity implements JavaScriptCallback {

    /**
     * This is the id of the only menu item this screen adds. onOptionsItemSelected matches on it.
     */
    private static final int MENU_NATIVE_BUTTON = 1;

    /**
     * Request code of WebAppInterface.record, which opens the publish screen.
     */
    private static final int REQ_RECORD = 1990;

    private WebView mWebView;
    private ProgressBar mProgressBar;
    private LinearLayout mWebViewContainer;

    private String mUrl;
    private boolean mShowExitWarning;
    /**
     * Text of the toolbar button the page asked for; null shows none.
     */
    private String mNativeButtonText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StyleUtil.immersionWindow(getWindow(), false);
        // The title stays empty until the page reports a non-empty title through onPageTitle.
        setAppTitle("");

        mUrl = getIntent().getStringExtra("url");
        // Both extras are read once. Changing the intent later has no effect.
        mShowExitWarning = getIntent().getBooleanExtra("showexitwarming", false);

        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mWebViewContainer = (LinearLayout) findViewById(R.id.webview_container);

        // The view is made here rather than in the layout so onDestroy can detach and destroy it.
        mWebView = new WebView(this);
        mWebViewContainer.addView(mWebView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = mWebView.getSettings();
        // JavaScript is needed both for the "android" object and for callJavaScript.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.addJavascriptInterface(new WebAppInterface(this, this), "android");
        mWebView.setWebViewClient(new AppWebViewClient(this));
        mWebView.setWebChromeClient(new AppWebChromeClient(this));

        // A missing or empty url leaves a blank view.
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.app_webview_activity;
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
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        // The page is paused before super.onPause. In onResume it is resumed after super.onResume,
        // so the two mirror each other.
        if (mWebView != null) {
            mWebView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The view is taken off its container before it is destroyed, and the field is set to
        // null. After that, callJavaScript and the resume and pause handlers see null and do
        // nothing.
        if (mWebView != null) {
            mWebViewContainer.removeView(mWebView);
            mWebView.removeJavascriptInterface("android");
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    /**
     * Back goes back in the page history first. On the first page, "showexitwarming" asks before
     * the screen closes.
     */
    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        if (mShowExitWarning) {
            // Confirming calls finish directly. Cancelling leaves the page open.
            WarningDialog dialog = new WarningDialog(this, "确定要离开当前页面吗？",
                    getString(R.string.cancle), getString(R.string.menu_hint_ok));
            dialog.setOnExitClickListener(new WarningDialog.OnExitClickListener() {
                @Override
                public void onExit() {
                    finish();
                }

                @Override
                public void onDialogCancle() {
                }
            });
            dialog.show();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt from nothing on each invalidate. New text therefore replaces the
        // button instead of adding a second one, and null or empty text removes it.
        menu.clear();
        if (!TextUtils.isEmpty(mNativeButtonText)) {
            MenuItem item = menu.add(Menu.NONE, MENU_NATIVE_BUTTON, Menu.NONE, mNativeButtonText);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_NATIVE_BUTTON) {
            // This runs the page's global onNativeButtonClick function.
            callJavaScript("onNativeButtonClick()");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void checkedUserBindingPhone() {
        // The call comes from the bridge thread. The flag and the check run together on the main
        // thread, with the flag set first.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mIsGotoPublishPhoto = true;
                refreshUserIsBindingPhone();
            }
        });
    }

    /**
     * Reached once the phone is found bound; the same screen WebAppInterface.record opens.
     */
    @Override
    protected void gotoPublishRecord() {
        // The result comes back with REQ_RECORD. onActivityResult here acts only on the picture
        // code, so this result is left to super.
        startActivityForResult(new Intent(this, RecordingActivity.class), REQ_RECORD);
    }

    @Override
    public void showNativeButton(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The text is stored before the menu is invalidated, so onPrepareOptionsMenu reads
                // the new value.
                mNativeButtonText = text;
                invalidateOptionsMenu();
            }
        });
    }

    /**
     * Pictures picked and uploaded for the page (result code 200 with "upload_result", the
     * uploaded urls) go back to it as a JSON array.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is a code of its own, not RESULT_OK (-1). A plain successful result is therefore
        // ignored here.
        if (requestCode == WebAppInterface.WN_REQ_SELECT_PICTURE_CODE && resultCode == 200 && data != null) {
            @SuppressWarnings("unchecked")
            List<String> urls = (List<String>) data.getSerializableExtra("upload_result");
            if (urls != null) {
                // Gson writes a JSON array, which is also a valid JavaScript literal. For example,
                // two urls "a.jpg" and "b.jpg" become onSelectPicture(["a.jpg","b.jpg"]).
                callJavaScript("onSelectPicture(" + new Gson().toJson(urls) + ")");
            }
        }
    }

    private void callJavaScript(String call) {
        if (mWebView != null) {
            // A "javascript:" url runs the expression in the page that is currently loaded,
            // without navigating away.
            mWebView.loadUrl("javascript:" + call);
        }
    }

    private void onPageProgress(int progress) {
        mProgressBar.setProgress(progress);
        // For example, 45 shows the bar at 45 and 100 hides it. The 0 sent at page start shows it
        // again.
        mProgressBar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
    }

    private void onPageTitle(String title) {
        // Empty titles are skipped, so the previous title stays.
        if (!TextUtils.isEmpty(title)) {
            setAppTitle(title);
        }
    }

    /**
     * Opens a link of another scheme (tel:, mailto:, market: ...) in the app that handles it.
     * Returns false when none does.
     */
    private boolean openOutside(String url) {
        try {
            // If no app handles the url, startActivity throws. The catch returns false, and the
            // web view then tries to load the url itself.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Holds the screen weakly so the web view does not keep a closed screen alive.
     */
    static class AppWebViewClient extends WebViewClient {
        private WeakReference<AppWebViewActivity> weak;

        AppWebViewClient(AppWebViewActivity activity) {
            weak = new WeakReference<>(activity);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Web pages stay in this view; any other scheme goes to the app that handles it.
            if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
                // Returning false lets the web view load http and https links itself. A null url
                // is also left to the view.
                return false;
            }
            AppWebViewActivity activity = weak.get();
            // If the screen is already gone, this returns false.
            return activity != null && activity.openOutside(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Page start and finish frame the chrome client's progress events. The 100 sent at
            // finish hides the bar even if those events stopped short.
            if (weak.get() != null) {
                weak.get().onPageProgress(0);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (weak.get() != null) {
                weak.get().onPageProgress(100);
            }
        }
    }

    /**
     * Like the view client, this holds the screen weakly so that progress and title events after
     * close do nothing.
     */
    static class AppWebChromeClient extends WebChromeClient {
        private WeakReference<AppWebViewActivity> weak;

        AppWebChromeClient(AppWebViewActivity activity) {
            weak = new WeakReference<>(activity);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (weak.get() != null) {
                weak.get().onPageProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (weak.get() != null) {
                weak.get().onPageTitle(title);
            }
        }
    }
}
