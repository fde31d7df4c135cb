// Stand-in for the obfuscated part of the Geetest gt3 captcha SDK (com.geetest.gt3unbindsdk, not on Maven
// Central): the page is ready, on the UI thread: the dialog is shown.
package com.geetest.gt3unbindsdk;

public class am implements Runnable {
    private final GT3GtDialog dialog;

    public am(GT3GtDialog.JsBridge bridge) {
        this.dialog = aj.dialogOf(bridge);
    }

    @Override
    public void run() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        if (dialog.gtListener != null) {
            dialog.gtListener.onShow();
        }
    }
}
