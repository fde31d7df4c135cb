// Stand-in for the obfuscated part of the Geetest gt3 captcha SDK (com.geetest.gt3unbindsdk, not on Maven
// Central): shows an error of the check, on the UI thread, as a Geetest toast.
package com.geetest.gt3unbindsdk.Bind;

public class o implements Runnable {
    private final GT3GtDialogBind dialog;
    private final String errorCode;
    private final String errorText;

    public o(GT3GtDialogBind dialog, String errorCode, String errorText) {
        this.dialog = dialog;
        this.errorCode = errorCode;
        this.errorText = errorText;
    }

    @Override
    public void run() {
        dialog.iserror = true;
        GT3Toast.show(errorText + " (" + errorCode + ")", dialog.mContext);
    }
}
