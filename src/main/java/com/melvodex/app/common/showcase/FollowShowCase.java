/*
 * Shows a full-screen tip dialog with the showcase_followtag layout in the tipTransparencyDialog
 * style, and a tap anywhere on that layout dismisses it. The constructor builds and configures the
 * dialog. show() displays it and then forwards the dialog to VdsAgent, and the class has no
 * dismiss method of its own.
 */
package com.melvodex.app.common.showcase;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;

public class FollowShowCase {

    private Dialog mDialog;

    public static FollowShowCase newinstance(Context context) {
        return new FollowShowCase(context);
    }

    @SuppressWarnings("deprecation")
    public FollowShowCase(Context context) {
        mDialog = new Dialog(context, R.style.tipTransparencyDialog);
        // Inflated with a null parent, so the layout root's own size parameters are not applied;
        // the window attributes below size the window instead.
        View view = LayoutInflater.from(context).inflate(R.layout.showcase_followtag, null);
        mDialog.setContentView(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mDialog.dismiss();
            }
        });

        Window window = mDialog.getWindow();
        window.setWindowAnimations(R.style.TipDialAnimation);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // FILL_PARENT in both directions makes the window cover the screen; the constructor's
        // suppressed deprecation warning is for this constant.
        attributes.width = WindowManager.LayoutParams.FILL_PARENT;
        attributes.height = WindowManager.LayoutParams.FILL_PARENT;

    }

    public void show() {
        mDialog.show();
        if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog(mDialog);
        }
    }

}
