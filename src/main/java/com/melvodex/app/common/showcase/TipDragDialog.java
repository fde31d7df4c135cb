/*
 * Builds a full-screen, dimmed tip dialog with a picture loaded from a drawable resource and an
 * HTML-formatted description, closed by its tv_i_know button. The constructor does all the setup;
 * the caller may register an OnTipDialogClick and then calls show(). dismiss() and isShown()
 * handle a cleared dialog, but show() does not, so clear() should come after the last use.
 */
package com.melvodex.app.common.showcase;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.common.util.FrescoUtil;

public class TipDragDialog {

    private Context mContext;
    private Dialog mDialog;
    /**
     * Optional; stays null unless setOnIKonwListener is called, and then the button only
     * dismisses.
     */
    private OnTipDialogClick mListener;

    public static TipDragDialog newInstance(Context context, int drawableId, String text) {
        return new TipDragDialog(context, drawableId, text);
    }

    @SuppressWarnings("deprecation")
    public TipDragDialog(Context context, int drawableId, String text) {
        mContext = context;
        mDialog = new Dialog(mContext, R.style.tipDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.tip_drag_dialog_layout, null);
        SimpleDraweeView tipPictrue = (SimpleDraweeView) view.findViewById(R.id.iv_tip_picture);
        FrescoUtil.loadResources(mContext, drawableId, tipPictrue, false);
        TextView tvTipDes = (TextView) view.findViewById(R.id.tv_tip_des);
        // The text is parsed as HTML, so callers can colour or bold parts of it with tags.
        tvTipDes.setText(Html.fromHtml(text));
        view.findViewById(R.id.tv_i_know).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Dismissing happens before the callback, so the listener sees the dialog already
                // closed.
                mDialog.dismiss();
                if (mListener != null) {
                    mListener.onKnowClick();
                }
            }
        });
        mDialog.setContentView(view);
        // Outside touches do not close the tip, which leaves the button as the intended way out.
        mDialog.setCanceledOnTouchOutside(false);

        Window window = mDialog.getWindow();
        window.setWindowAnimations(R.style.TipDialAnimation);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.FILL_PARENT;
        attributes.height = WindowManager.LayoutParams.FILL_PARENT;
        // 0.3 dims the screen behind the tip lightly; 0 would leave it undimmed and 1 fully black.
        attributes.dimAmount = 0.3f;
    }

    public void setOnIKonwListener(OnTipDialogClick listener) {
        mListener = listener;
    }

    public void show() {
        mDialog.show();
        if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog(mDialog);
        }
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

    /**
     * Drops both references. Afterwards isShown() returns false and dismiss() does nothing, while
     * show() would fail on the null dialog.
     */
    public void clear() {
        mDialog = null;
        mContext = null;
    }

}
