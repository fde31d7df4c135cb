/*
 * Shows a full-screen tip whose container slides in with a bounce each time the dialog appears,
 * and reports taps on the root view to an optional listener. The show listener starts the
 * animation, so the slide replays on every show of the same instance. Tapping layout_root
 * dismisses the dialog and then notifies the listener. dismiss and isShown guard against the null
 * dialog left by clear, but show does not, so it must come before clear.
 */
package com.melvodex.app.showcase;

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

import com.melvodex.app.R;

public class TipPublishCaseDialog {
    private Dialog mDialog;
    private Context mContext;
    private OnTipDialogClick mListener;
    private View mTipContainer;

    public static TipPublishCaseDialog newInstance(Context context, String desc, int paddingTop) {
        TipPublishCaseDialog menuDialog = new TipPublishCaseDialog(context, desc, paddingTop);
        return menuDialog;
    }

    public TipPublishCaseDialog(final Context context, String desc, int paddingTop) {
        mContext = context;
        mDialog = new Dialog(mContext, R.style.tipDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.tip_publish_case_dialog_layout, null);

        // Returning true consumes every touch event on fam, so fam never produces a click of its
        // own.
        contentView.findViewById(R.id.fam).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mTipContainer = contentView.findViewById(R.id.tip_container);
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The container starts two of its own widths to the left and ends at its laid-out
                // position: a container 300 px wide moves from x = -600 to 0.
                Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                        -2.0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
                // The slide starts 500 ms after the dialog appears and lasts 1000 ms, and
                // BounceInterpolator makes it rebound as it settles.
                animation.setStartOffset(500);
                animation.setDuration(1000L);
                animation.setFillAfter(true);
                animation.setInterpolator(new BounceInterpolator());
                mTipContainer.startAnimation(animation);
            }
        });

        TextView tv = (TextView) contentView.findViewById(R.id.tv_tip_des);
        tv.setText(Html.fromHtml(desc));
        contentView.findViewById(R.id.layout_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the only place the listener fires, and it does so after the dialog is
                // dismissed.
                mDialog.dismiss();
                if (mListener != null) {
                    mListener.onKnowClick();
                }
            }
        });

        mDialog.setContentView(contentView);
        // An outside touch cancels the dialog without calling the listener.
        mDialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setWindowAnimations(R.style.TipDialAnimation);
        p.dimAmount = 0.3f;
    }

    public void setOnIKonwListener(OnTipDialogClick listener) {
        this.mListener = listener;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public boolean isShown() {
        return mDialog != null ? mDialog.isShowing() : false;
    }

    public void clear() {
        mDialog = null;
        mContext = null;
    }
}
