/*
 * Shows a full-window guide dialog inflated from a layout, and a tap anywhere on its content
 * dismisses it. The constructor builds and configures the dialog. After the first layout pass it
 * places the mask view by deriving its right margin from the content width. show() then displays
 * the dialog and reports the display to the analytics agent. newinstance is only a static shortcut
 * for the constructor.
 */
package com.melvodex.app.common.guider.decorating;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.common.util.PixelUtil;

public class DecoratingIndexShow {

    public static DecoratingIndexShow newinstance(Context context) {
        return new DecoratingIndexShow(context);
    }

    /**
     * Created once in the constructor and reused by every call to show.
     */
    private Dialog mDialog;

    public DecoratingIndexShow(Context context) {
        mDialog = new Dialog(context, R.style.tipTransparencyDialog);
        final View contentView = LayoutInflater.from(context).inflate(R.layout.decorating_index_show, null);
        mDialog.setContentView(contentView);
        // Any tap on the content dismisses the dialog; VdsAgent.onClick only records the click for
        // analytics before that happens.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                mDialog.dismiss();
            }
        });

        Window window = mDialog.getWindow();
        window.setWindowAnimations(R.style.TipDialAnimation);
        WindowManager.LayoutParams wl = window.getAttributes();
        // The dialog fills the window in both directions.
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;

        final View ivMask = contentView.findViewById(R.id.iv_mask);

        // center the mask horizontally over the second tab from the right
        ScrollUtils.addOnGlobalLayoutListener(ivMask, new Runnable() {
            @Override
            public void run() {
                int maskWidth = ivMask.getWidth();
                int w = contentView.getMeasuredWidth() / 5;

                // Example: content width 1080 gives w = 216; with a mask 100 px wide, marginRight
                // = 216 + 108 - 50 = 274. That puts the mask's centre 324 px from the right edge,
                // the centre of the fourth of five equal columns.
                int marginRight = w + w / 2 - maskWidth / 2;
                // Copies the current layout params so the mask keeps its width and height while
                // only the margins change; the bottom margin is a fixed 8 dp.
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ivMask.getLayoutParams());
                llp.setMargins(0, 0, marginRight, PixelUtil.dpToPx(8));
                ivMask.setLayoutParams(llp);
            }
        });
    }

    public void show() {
        mDialog.show();
        // The agent check only decides whether the show is also reported through
        // VdsAgent.showDialog; the dialog is already visible either way.
        if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog(mDialog);
        }
    }
}
