// Stand-in for the obfuscated part of the Geetest gt3 captcha SDK (com.geetest.gt3unbindsdk, not on Maven
// Central): the page's close button, on the UI thread: the dialog closes.
package com.geetest.gt3unbindsdk;

public class al implements Runnable {
    private final GT3GtDialog dialog;

    public al(GT3GtDialog.JsBridge bridge) {
        this.dialog = aj.dialogOf(bridge);
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
