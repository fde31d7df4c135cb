/*
 * Shows a full-screen, dimmed tip with a picture and an HTML description, and closes it 1300 ms
 * after show(). show() posts HideTipRunnable on a Handler, and the runnable calls dismiss() when
 * it runs. The dismiss listener removes any runnable still pending, so a dialog that closes early
 * also cancels its timer.
 */
package com.melvodex.app.common.showcase;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.melvodex.app.R;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.PixelUtil;

public class TipHomeScrollBackDialog {

    private Context mContext;
    private Dialog mDialog;
    private HideTipRunnable mHideTipRunnable;
    /**
     * Created with new Handler() in the constructor, so it uses the constructing thread's Looper,
     * and the delayed dismiss runs on that thread.
     */
    private Handler mHandler;
    private OnTipDialogClick mListener;

    public static TipHomeScrollBackDialog newInstance(Context context, int drawableId, String text,
                                                      int offset) {
        return new TipHomeScrollBackDialog(context, drawableId, text, offset);
    }

    @SuppressWarnings("deprecation")
    public TipHomeScrollBackDialog(Context context, int drawableId, String text, int offset) {
        mContext = context;
        mDialog = new Dialog(mContext, R.style.tipDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.tip_home_scrollback_layout, null);
        // The caller's offset gets a further PixelUtil.dip2px(mContext, 14) added before it
        // becomes the top padding of tip_root.
        offset = offset + PixelUtil.dip2px(mContext, 14);
        view.findViewById(R.id.tip_root).setPadding(0, offset, 0, 0);
        SimpleDraweeView tipPictrue = (SimpleDraweeView) view.findViewById(R.id.iv_tip_picture);
        FrescoUtil.loadResources(mContext, drawableId, tipPictrue, false);
        TextView tvTipDes = (TextView) view.findViewById(R.id.tv_tip_des);
        tvTipDes.setText(Html.fromHtml(text));
        // No click listener is set on the content, so the delayed runnable is what closes this
        // tip.
        mDialog.setContentView(view);

        Window window = mDialog.getWindow();
        window.setWindowAnimations(R.style.TipDialAnimation);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.FILL_PARENT;
        attributes.height = WindowManager.LayoutParams.FILL_PARENT;
        attributes.dimAmount = 0.3f;
        mHideTipRunnable = new HideTipRunnable();
        mHandler = new Handler();

        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                try {
                    // Without this, a runnable queued by show() could still fire after an early
                    // dismiss, and after a second show() it could close the new display too soon.
                    mHandler.removeCallbacks(mHideTipRunnable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setOnIKonwListener(OnTipDialogClick listener) {
        mListener = listener;
    }

    public void show() {
        mDialog.show();
        if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog(mDialog);
        }
        // 1300 ms is how long the tip stays up; onDismiss cancels this post if the dialog closes
        // sooner.
        mHandler.postDelayed(mHideTipRunnable, 1300);
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public boolean isShown() {
        if (mDialog != null) {
            return mDialog.isShowing();
        }
        return false;
    }

    public void clear() {
        mDialog = null;
        mContext = null;
    }

    /**
     * A non-static inner class, so a posted runnable keeps this wrapper reachable until it runs or
     * is removed.
     */
    class HideTipRunnable implements Runnable {

        @Override
        public void run() {
            dismiss();
        }
    };

}
