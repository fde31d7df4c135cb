// Stand-in for the obfuscated part of the Geetest gt3 captcha SDK (com.geetest.gt3unbindsdk, not on Maven
// Central): the web view listener of GT3GtDialog: a page that never answers ends the check as failed (code
// 204).
package com.geetest.gt3unbindsdk;

import java.lang.reflect.Field;

public class aj implements GT3GtWebView.GtWebViewListener {
    private final GT3GtDialog dialog;

    public aj(GT3GtDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTimeout() {
        dialog.iserror = true;
        if (dialog.gtListener != null) {
            dialog.gtListener.onResult("204", false);
        }
        dialog.dismiss();
    }

    /** The dialog a JsBridge belongs to (the bridge is an inner class of GT3GtDialog). */
    static GT3GtDialog dialogOf(Object bridge) {
        for (Field field : bridge.getClass().getDeclaredFields()) {
            if (field.getType() == GT3GtDialog.class) {
                try {
                    field.setAccessible(true);
                    return (GT3GtDialog) field.get(bridge);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalStateException("no dialog in " + bridge);
    }
}
