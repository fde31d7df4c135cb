/*
 * Shows a full-screen, dimmed tip with an HTML description and closes it with its tv_i_know
 * button. It uses one of two layouts, chosen by hasSharing, and is padded down by a caller-given
 * value. The constructor does all the setup; callers may set an OnTipDialogClick and then call
 * show(). Call clear() only after the last use, because show() does not check for a cleared
 * dialog.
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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;

public class TipTableContentDialog {

    private Context mContext;
    private Dialog mDialog;
    /**
     * Used only to choose the layout; nothing reads it after construction.
     */
    private boolean mHasSharing;
    private OnTipDialogClick mListener;

    public static TipTableContentDialog newInstance(Context context, String text, int paddingTop,
                                                    boolean hasSharing) {
        return new TipTableContentDialog(context, text, paddingTop, hasSharing);
    }

    @SuppressWarnings("deprecation")
    public TipTableContentDialog(Context context, String text, int paddingTop, boolean hasSharing) {
        mContext = context;
        mHasSharing = hasSharing;
        mDialog = new Dialog(mContext, R.style.tipDialog);
        View view;
        // Both layouts must contain tip_root, tv_tip_des and tv_i_know, since the lines below look
        // them up unconditionally and would throw NullPointerException otherwise.
        if (mHasSharing) {
            view = LayoutInflater.from(mContext).inflate(R.layout.tip_tablecomment_dialog_layout, null);
        } else {
            view = LayoutInflater.from(mContext)
                    .inflate(R.layout.tip_tablecomment_nosharing_dialog_layout, null);
        }
        // paddingTop is in pixels and pads only the top of tip_root.
        view.findViewById(R.id.tip_root).setPadding(0, paddingTop, 0, 0);
        TextView tvTipDes = (TextView) view.findViewById(R.id.tv_tip_des);
        tvTipDes.setText(Html.fromHtml(text));
        view.findViewById(R.id.tv_i_know).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Dismisses first, then calls the optional listener; with no listener set, the tap
                // only closes the tip.
                mDialog.dismiss();
                if (mListener != null) {
                    mListener.onKnowClick();
                }
            }
        });
        mDialog.setContentView(view);
        // Outside touches are ignored, which leaves the button as the way to close the tip.
        mDialog.setCanceledOnTouchOutside(false);

        Window window = mDialog.getWindow();
        window.setWindowAnimations(R.style.TipDialAnimation);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.FILL_PARENT;
        attributes.height = WindowManager.LayoutParams.FILL_PARENT;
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
    
    public void dismiss(){
        if (mDialog!=null) {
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
     * After this, isShown() returns false and dismiss() does nothing, but show() would throw.
     */
    public void clear(){
        mDialog=null;
        mContext=null;
    }

}
