// Stand-in for the obfuscated part of the Geetest gt3 captcha SDK (com.geetest.gt3unbindsdk, not on Maven
// Central): the web view listener of GT3GtDialogBind: a page that never answers ends the check as failed (code
// 204).
package com.geetest.gt3unbindsdk.Bind;

import com.geetest.gt3unbindsdk.GT3GtWebView;

import java.lang.reflect.Field;

public class m implements GT3GtWebView.GtWebViewListener {
    static final String TIMEOUT_CODE = "204";

    private final GT3GtDialogBind dialog;

    public m(GT3GtDialogBind dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTimeout() {
        dialog.iserror = true;
        dialog.setErrDialog("验证加载超时", TIMEOUT_CODE);
        if (dialog.gtListener != null) {
            dialog.gtListener.onResult(TIMEOUT_CODE, false);
        }
    }

    /** The dialog a JsBridge belongs to (the bridge is an inner class of GT3GtDialogBind). */
    static GT3GtDialogBind dialogOf(Object bridge) {
        for (Field field : bridge.getClass().getDeclaredFields()) {
            if (field.getType() == GT3GtDialogBind.class) {
                try {
                    field.setAccessible(true);
                    return (GT3GtDialogBind) field.get(bridge);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalStateException("no dialog in " + bridge);
    }
}
