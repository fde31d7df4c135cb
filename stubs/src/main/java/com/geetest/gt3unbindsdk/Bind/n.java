// Stand-in for the obfuscated part of the Geetest gt3 captcha SDK (com.geetest.gt3unbindsdk, not on Maven
// Central): the end of the success animation: the dialog closes.
package com.geetest.gt3unbindsdk.Bind;

public class n implements GT3View.GtListener {
    private final GT3GtDialogBind dialog;

    public n(GT3GtDialogBind dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFinish() {
        dialog.dismiss();
        if (dialog.gtListener != null) {
            dialog.gtListener.onDismiss();
        }
    }
}
