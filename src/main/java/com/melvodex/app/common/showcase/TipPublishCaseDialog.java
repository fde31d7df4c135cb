/*
 * Shows a full-screen, dimmed tip whose container slides in from the left with a bounce once the
 * dialog is on screen. Tapping layout_root closes it and fires the optional OnTipDialogClick.
 * Touches on fam are consumed. clear() drops the references, after which show() must not be
 * called.
 */
package com.melvodex.app.common.showcase;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;

public class TipPublishCaseDialog {
    
    private Context mContext;
    private Dialog mDialog;
    private OnTipDialogClick mListener;
    /**
     * Kept as a field because the show listener animates it after the constructor has returned.
     */
    private View mTipContainer;
    
    public static TipPublishCaseDialog newInstance(Context context, String text, int paddingTop) {
        return new TipPublishCaseDialog(context, text, paddingTop);
    }
    
    @SuppressWarnings("deprecation")
    public TipPublishCaseDialog(Context context, String text, int paddingTop) {
        mContext = context;
        mDialog = new Dialog(mContext, R.style.tipDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.tip_publish_case_dialog_layout, null);
        view.findViewById(R.id.fam).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch on fam, so its touches are not turned into
                // clicks by fam or by its ancestors.
                return true;
            }
        });
        mTipContainer = view.findViewById(R.id.tip_container);
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // RELATIVE_TO_SELF with -2.0 starts the container two of its own widths to the
                // left. For example, a 300 px wide container starts at -600 px and ends at 0, with
                // no vertical movement.
                Animation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -2.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f);
                // Waits 500 ms, then moves for 1000 ms. The BounceInterpolator makes the container
                // bounce as it lands, and fillAfter keeps it at its final position.
                translateAnimation.setStartOffset(500);
                translateAnimation.setDuration(1000);
                translateAnimation.setFillAfter(true);
                translateAnimation.setInterpolator(new BounceInterpolator());
                // Started in onShow rather than in the constructor so that it runs once the window
                // is visible; each show() replays it.
                mTipContainer.startAnimation(translateAnimation);
            }
        });

        TextView tvTipDes = (TextView) view.findViewById(R.id.tv_tip_des);
        tvTipDes.setText(Html.fromHtml(text));
        view.findViewById(R.id.layout_root).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Closes before notifying, so the listener sees a dismissed dialog.
                mDialog.dismiss();
                if (mListener != null) {
                    mListener.onKnowClick();
                }
            }
        });
        mDialog.setContentView(view);
        // Unlike the other tip dialogs, this one may also be cancelled by an outside touch, and
        // that path does not call the listener.
        mDialog.setCanceledOnTouchOutside(true);

        Window window = mDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.FILL_PARENT;
        attributes.height = WindowManager.LayoutParams.FILL_PARENT;
        window.setWindowAnimations(R.style.TipDialAnimation);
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
     * After this, dismiss() does nothing and isShown() returns false, but show() would throw.
     */
    public void clear() {
        mDialog = null;
        mContext = null;
    }
}
