// Stand-in for the obfuscated part of the Geetest gt3 captcha SDK (com.geetest.gt3unbindsdk, not on Maven
// Central): the page is ready, on the UI thread: the wait layout gives way to the web view.
package com.geetest.gt3unbindsdk.Bind;

public class t implements Runnable {
    private final GT3GtDialogBind dialog;

    public t(GT3GtDialogBind.JsBridge bridge) {
        this.dialog = m.dialogOf(bridge);
    }

    @Override
    public void run() {
        dialog.setContentView(dialog.webView);
        dialog.changeLayout();
        if (dialog.gtListener != null) {
            dialog.gtListener.onShow();
        }
    }
}
