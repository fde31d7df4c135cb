// Stand-in for Tencent's QQ connect SDK (com.tencent.tauth, not on Maven Central). QQ is never installed
// here: a share or a sign-in answers onError at once. A result handed back through onActivityResult (extras
// "key_response" for a completed share, "key_error_code"/"key_error_msg" for an error, neither for a
// cancel) is read by handleResultData.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    public static final int ERROR_QQ_NOT_INSTALLED = -6;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", null));
        }
    }

    /** QQ sign-in: QQ is not installed, so the listener hears onError at once; returns the error code. */
    public int login(Activity activity, String scope, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", null));
        }
        return ERROR_QQ_NOT_INSTALLED;
    }

    /** A QQ screen's result: a result other than RESULT_OK is a cancel, else as handleResultData. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (resultCode != Activity.RESULT_OK) {
            if (listener != null) {
                listener.onCancel();
            }
            return listener != null;
        }
        return handleResultData(data, listener);
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        if (listener == null) {
            return false;
        }
        if (data == null) {
            listener.onCancel();
        } else if (data.hasExtra("key_error_code")) {
            listener.onError(new UiError(data.getIntExtra("key_error_code", 0),
                    data.getStringExtra("key_error_msg"), data.getStringExtra("key_error_detail")));
        } else if (data.hasExtra("key_response")) {
            listener.onComplete(data.getStringExtra("key_response"));
        } else {
            listener.onCancel();
        }
        return true;
    }

    public void releaseResource() {
    }
}
