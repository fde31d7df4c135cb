// Stand-in for the obfuscated part of the Geetest gt3 captcha SDK (com.geetest.gt3unbindsdk, not on Maven
// Central): the page's close button, on the UI thread: the dialog closes.
package com.geetest.gt3unbindsdk.Bind;

public class s implements Runnable {
    private final GT3GtDialogBind dialog;

    public s(GT3GtDialogBind.JsBridge bridge) {
        this.dialog = m.dialogOf(bridge);
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
