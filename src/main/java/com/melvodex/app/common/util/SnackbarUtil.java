/*
 * Shows a short snackbar saying the content was saved, then reports the show call to GrowingIO's
 * VdsAgent.
 */
package com.melvodex.app.common.util;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.melvodex.app.R;

public class SnackbarUtil {

    public static void showForSaveContent(View parent) {
        Snackbar snackbar = Snackbar.make(parent, R.string.content_have_save, Snackbar.LENGTH_SHORT);
        // The background is set on the snackbar's view before show, so it appears with the app
        // color.
        snackbar.getView().setBackgroundResource(R.color.snackbar_bg);
        snackbar.show();
        // GrowingIO tracking hooks for the show() call
        boolean handled;
        // The checks run in order and stop at the first match, so at most one VdsAgent show call
        // fires; each cast is reached only when isRightClass reports that type.
        if (VdsAgent.isRightClass("android/support/design/widget/Snackbar", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) snackbar);
            handled = true;
        } else {
            handled = false;
        }
        if (!handled && VdsAgent.isRightClass("android/support/design/widget/Snackbar", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) snackbar);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("android/support/design/widget/Snackbar", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) snackbar);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("android/support/design/widget/Snackbar", "show", "()V",
                "android/widget/PopupMenu")) {
            // The last check, so handled is not updated.
            VdsAgent.showPopupMenu((PopupMenu) (Object) snackbar);
        }
    }
}
