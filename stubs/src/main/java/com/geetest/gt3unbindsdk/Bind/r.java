// Stand-in for the obfuscated part of the Geetest gt3 captcha SDK (com.geetest.gt3unbindsdk, not on Maven
// Central): the page's verdict on the UI thread: status 1 passes (the listener gets the result), any other
// status shakes the dialog for another try.
package com.geetest.gt3unbindsdk.Bind;

public class r implements Runnable {
    private final GT3GtDialogBind dialog;
    private final int status;
    private final String result;

    public r(GT3GtDialogBind.JsBridge bridge, int status, String result) {
        this.dialog = m.dialogOf(bridge);
        this.status = status;
        this.result = result;
    }

    @Override
    public void run() {
        if (status == 1) {
            if (dialog.gtListener != null) {
                dialog.gtListener.onResult(result, true);
            }
        } else {
            dialog.shakeDialog();
        }
    }
}
