// Stand-in for the obfuscated part of the Geetest gt3 captcha SDK (com.geetest.gt3unbindsdk, not on Maven
// Central): the entry point the app drives. getGeetest opens GT3GtDialogBind with the api1 answer set by
// gtSetApi1Json; the captcha page can't be loaded here, so the check ends as failed (gt3DialogOnError and
// gt3GetDialogResult(false, code)) or as cancelled when the user closes the dialog (gt3CancelDialog).
package com.geetest.gt3unbindsdk.Bind;

import android.content.Context;
import android.content.DialogInterface;

import org.json.JSONObject;

import java.util.Map;

public class GT3GeetestUtilsBind {
    private static final int TIMEOUT = 10000;

    private GT3Listener mListener;
    private JSONObject mApi1Json;
    private GT3GtDialogBind mDialog;

    public GT3GeetestUtilsBind(Context context) {
    }

    /**
     * Turns on the Geetest logo bar in the dialogs. The api1 and api2 addresses are not used: the api1
     * answer comes from gtSetApi1Json and the check never reaches api2.
     */
    public void gtDologo(String captchaUrl, String validateUrl, JSONObject params) {
        w.showLogo = true;
    }

    public void setGtListener(GT3Listener listener) {
        mListener = listener;
    }

    public void gtSetApi1Json(JSONObject api1Json) {
        mApi1Json = api1Json;
    }

    public void getGeetest(Context context) {
        if (mListener == null) {
            return;
        }
        mListener.gt3FirstGo();
        if (mApi1Json == null) {
            mListener.gt3DialogOnError("api1 result missing");
            return;
        }
        mListener.gt3FirstResult(mApi1Json);
        mDialog = new GT3GtDialogBind(context);
        mDialog.setGtListener(new DialogListener());
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mListener.gt3CancelDialog();
            }
        });
        mDialog.show();
        mDialog.toadd(new b(0, mApi1Json.optString("gt"), mApi1Json.optString("challenge"),
                mApi1Json.optString("api_server"), "slide",
                mApi1Json.optString("static_servers"), mApi1Json.optString("new_captcha", "true")), TIMEOUT);
    }

    /** The app accepted the result: the success mark plays and the dialog closes. */
    public void gt3TestFinish() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.startfinish();
        }
    }

    private void closeDialog() {
        if (mDialog != null && mDialog.isShowing) {
            mDialog.dismiss();
        }
    }

    private class DialogListener implements GT3GtDialogBind.GtListener {
        @Override
        public void onResult(String result, Boolean isValidate) {
            if (isValidate) {
                if (result == null || result.isEmpty()) {
                    mListener.gt3DialogReady();
                    return;
                }
                mListener.gt3GetDialogResult(result);
                if (mListener.gtSetIsCustom()) {
                    mListener.gt3GetDialogResult(true, result);
                } else {
                    mListener.gt3DialogSuccessResult(result);
                }
            } else {
                closeDialog();
                mListener.gt3DialogOnError(result);
                mListener.gt3GetDialogResult(false, result);
            }
        }

        @Override
        public void onStatus(boolean isSuccess, String info) {
        }

        @Override
        public void onClose() {
            mListener.gt3CloseDialog();
        }

        @Override
        public void onShow() {
        }

        @Override
        public void onCancel() {
            mListener.gt3CancelDialog();
        }

        @Override
        public void onDismiss() {
        }

        @Override
        public void onRetry() {
            mListener.gereg_21();
        }
    }

    public abstract static class GT3Listener {
        public abstract Map<String, String> captchaApi1();

        public abstract Map<String, String> gt3SecondResult();

        public abstract boolean gtSetIsCustom();

        public abstract void gereg_21();

        public abstract void gt3FirstGo();

        public abstract void gt3FirstResult(JSONObject jsonObject);

        public abstract void gt3DialogReady();

        public abstract void gt3GetDialogResult(String result);

        public abstract void gt3GetDialogResult(boolean success, String result);

        public abstract void gt3DialogSuccessResult(String result);

        public abstract void gt3AjaxResult(String result);

        public abstract void gt3GeetestStatisticsJson(JSONObject json);

        public abstract void gt3DialogOnError(String error);

        public abstract void gt3CloseDialog();

        public abstract void gt3CancelDialog();
    }
}
