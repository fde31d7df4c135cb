// Stand-in for the obfuscated part of the Geetest gt3 captcha SDK (com.geetest.gt3unbindsdk, not on Maven
// Central): the page reported an error, on the UI thread: the dialog closes.
package com.geetest.gt3unbindsdk;

public class an implements Runnable {
    private final GT3GtDialog dialog;

    public an(GT3GtDialog.JsBridge bridge) {
        this.dialog = aj.dialogOf(bridge);
    }

    @Override
    public void run() {
        dialog.iserror = true;
        dialog.dismiss();
    }
}
