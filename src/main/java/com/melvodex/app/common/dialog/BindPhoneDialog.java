/*
 * Shows a full-screen prompt that can send the user to BindPhoneActivity, and shakes the content
 * panel each time it appears. getInstance keeps one dialog in a static field and builds a new one
 * only when none exists or the caller's context differs from the last one. A tap on the backdrop
 * or the close icon dismisses. The bind button dismisses and starts the activity, and taps on the
 * content panel are taken without effect.
 */
package com.melvodex.app.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.common.animation.BaseEffects;
import com.melvodex.app.common.animation.Shake;
import com.melvodex.app.ui.acount.BindPhoneActivity;

/**
 * 绑定手机弹窗
 */
public class BindPhoneDialog extends Dialog implements DialogInterface, View.OnClickListener {
    private View mContentView;
    private View mDialogView;
    private Context mContext;
    private View mRootView;
    /**
     * Both are held strongly, so the last dialog and its context stay reachable until a call with
     * a different context replaces them.
     */
    private static Context tmpContext;
    private static BindPhoneDialog instance = null;
    private View mCloseView;

    public static BindPhoneDialog getInstance(Context context) {
        // tmpContext is set on every call, so it is non-null whenever instance is; on the first
        // call the null instance short-circuits the comparison.
        if (null == instance || !tmpContext.equals(context)) {
            synchronized (BindPhoneDialog.class) {
                if (null == instance || !tmpContext.equals(context)) {
                    instance = new BindPhoneDialog(context, R.style.dialog_untran);
                }
            }
        }
        tmpContext = context;
        return instance;
    }

    public BindPhoneDialog(Context context) {
        super(context);
        init(context);
    }

    public BindPhoneDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mDialogView = View.inflate(context, R.layout.bind_phone_dialog, null);
        mRootView = mDialogView.findViewById(R.id.main);
        mRootView.setOnClickListener(this);
        mContentView = mDialogView.findViewById(R.id.ll_content);
        mCloseView = mDialogView.findViewById(R.id.iv_close);

        // The content panel's listener makes its taps reach onClick, where no branch matches, so
        // the dialog stays open.
        mContentView.setOnClickListener(this);
        mCloseView.setOnClickListener(this);
        mDialogView.findViewById(R.id.tv_gobind).setOnClickListener(this);

        setContentView(mDialogView);

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                startAnimation();
            }
        });
    }

    private void startAnimation() {
        BaseEffects mAnimator = new Shake();
        // Only the inner content panel shakes, not the full-screen root.
        mAnimator.start(mContentView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is stretched to match its parent so the root's click area covers the whole
        // screen.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    @Override
    public void show() {
        super.show();
        VdsAgent.showDialog(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int i = v.getId();
        if (i == R.id.iv_close || i == R.id.main) {
            BindPhoneDialog.this.dismiss();

        } else if (i == R.id.tv_gobind) {
            BindPhoneDialog.this.dismiss();
            // Dismissed before the activity starts, which is launched from the dialog's own
            // context.
            Intent intent = new Intent(getContext(), BindPhoneActivity.class);
            getContext().startActivity(intent);

        }
    }
}
