/*
 * Shows a full-screen tip dialog with a title, a message and an acknowledge button, and slides it
 * in from the top each time it appears. getInstance keeps one dialog per context through weak
 * references. Repeated calls with the same context return the same object, and callers chain
 * withTitle, withContent and withDismissListener onto it before show. A tap on the backdrop or the
 * acknowledge button dismisses it. A tap on the content area is taken but does nothing.
 */
package com.melvodex.app.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.common.animation.BaseEffects;
import com.melvodex.app.common.animation.SlideTop;

/**
 * 弹窗提示
 */
public class AlertForTipDialog extends Dialog implements DialogInterface, View.OnClickListener {
    private TextView mTvTitle;
    private TextView mTvContent;
    private View mContentView;
    private View mDialogView;
    private Context mContext;
    private View mRootView;
    /**
     * Both statics are weak references, so the dialog and its context can be collected once
     * nothing else holds them; getInstance then builds a fresh dialog.
     */
    private static WeakReference<Context> tmpContext;
    private static WeakReference<AlertForTipDialog> instance = null;

    /**
     * Returns the shared instance, building a new one only when no instance exists or the context
     * differs from the last call's. A repeat call with the same context gets the same dialog while
     * it is still reachable, still holding the earlier title and content.
     */
    public static AlertForTipDialog getInstance(Context context) {
        AlertForTipDialog dialog = null == instance ? null : instance.get();
        // Checked once without the lock and again inside it before a new dialog is built under the
        // class lock.
        if (null == dialog || !context.equals(tmpContext.get())) {
            synchronized (AlertForTipDialog.class) {
                dialog = null == instance ? null : instance.get();
                if (null == dialog || !context.equals(tmpContext.get())) {
                    dialog = new AlertForTipDialog(context, R.style.dialog_untran);
                    instance = new WeakReference<>(dialog);
                }
            }
        }
        // Stored after the checks on every call, so the next call compares against this context.
        tmpContext = new WeakReference<>(context);
        return dialog;
    }

    public AlertForTipDialog(Context context) {
        super(context);
        init(context);
    }

    public AlertForTipDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mDialogView = View.inflate(context, R.layout.alert_dialog, null);
        mRootView = mDialogView.findViewById(R.id.main);
        // The full-window root catches taps around the content, which onClick turns into a
        // dismiss.
        mRootView.setOnClickListener(this);
        mContentView = mDialogView.findViewById(R.id.ll_content);
        mTvTitle = (TextView) mDialogView.findViewById(R.id.tv_alert_title);
        mTvContent = (TextView) mDialogView.findViewById(R.id.tv_alert_content);

        // Giving the content area a listener sends its taps to onClick, which has no branch for
        // this id and so leaves the dialog open.
        mContentView.setOnClickListener(this);
        mDialogView.findViewById(R.id.tv_i_know).setOnClickListener(this);

        setContentView(mDialogView);

        // Runs on every show, so the slide plays each time the shared dialog reappears.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                startAnimation();
            }
        });
    }

    /**
     * 关闭监听
     */
    public AlertForTipDialog withDismissListener(OnDismissListener listener) {
        setOnDismissListener(listener);
        return this;
    }

    public AlertForTipDialog withTitle(String title) {
        mTvTitle.setText(title);
        return this;
    }

    public AlertForTipDialog withTitle(int resId) {
        mTvTitle.setText(resId);
        return this;
    }

    public AlertForTipDialog withContent(String content) {
        mTvContent.setText(content);
        return this;
    }

    public AlertForTipDialog withContent(int resId) {
        mTvContent.setText(resId);
        return this;
    }

    private void startAnimation() {
        BaseEffects mAnimator = new SlideTop();
        // The slide lasts 400 milliseconds.
        mAnimator.setDuration(400);
        mAnimator.start(mRootView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before the window first appears, and the window is stretched to match its
        // parent so the root view covers the whole screen.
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
        // Both branches only dismiss; any dismiss listener set through withDismissListener then
        // runs.
        if (i == R.id.iv_close || i == R.id.main) {
            AlertForTipDialog.this.dismiss();

        } else if (i == R.id.tv_i_know) {
            AlertForTipDialog.this.dismiss();
        }
    }
}
