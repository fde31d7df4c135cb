// Stand-in for the obfuscated part of the Geetest gt3 captcha SDK (com.geetest.gt3unbindsdk, not on Maven
// Central): the page's verdict on the UI thread: status 1 passes (the dialog closes and the listener gets the
// result), any other status shakes the dialog for another try.
package com.geetest.gt3unbindsdk;

public class ak implements Runnable {
    private final GT3GtDialog dialog;
    private final int status;
    private final String result;

    public ak(GT3GtDialog.JsBridge bridge, int status, String result) {
        this.dialog = aj.dialogOf(bridge);
        this.status = status;
        this.result = result;
    }

    @Override
    public void run() {
        if (status == 1) {
            dialog.dismiss();
            if (dialog.gtListener != null) {
                dialog.gtListener.onResult(result, true);
            }
        } else {
            dialog.shakeDialog();
        }
    }
}
