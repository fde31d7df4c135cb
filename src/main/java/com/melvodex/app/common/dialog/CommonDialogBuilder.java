/*
 * Shows a full-screen message dialog with up to three buttons whose click handlers the caller
 * supplies, and shakes its main panel each time it appears. getInstance keeps one dialog in static
 * fields and reuses it while the context matches the last call. For each newly given Activity
 * context it registers lifecycle callbacks that clear the statics when that activity is destroyed,
 * so the next call builds a fresh dialog. The buttons have no handlers of their own, so whether a
 * tap dismisses depends on the listener passed in.
 */
package com.melvodex.app.common.dialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.melvodex.app.R;
import com.melvodex.app.common.animation.BaseEffects;
import com.melvodex.app.common.animation.Shake;

/**
 * 通用消息弹窗
 */
public class CommonDialogBuilder extends Dialog implements DialogInterface {
    private View mDialogView;
    private View mRightBtn;
    private TextView mTvContent;
    private View mRootView;
    private static Context tmpContext;
    private static CommonDialogBuilder instance = null;
    private View mLeftBtn;
    private View mMiddleBtn;


    public static CommonDialogBuilder getInstance(Context context) {
        // tmpContext is non-null whenever instance is, because both are set together or cleared
        // together.
        if (null == instance || !tmpContext.equals(context)) {
            synchronized (CommonDialogBuilder.class) {
                if (null == instance || !tmpContext.equals(context)) {
                    instance = new CommonDialogBuilder(context, R.style.dialog_untran);
                }
            }
        }
        // Reference comparison: repeated calls with the same activity register nothing new.
        // Switching A, B, A registers two callbacks for A, and each removes itself when A is
        // destroyed.
        if (tmpContext != context && context instanceof Activity) {
            releaseOnDestroy((Activity) context);
        }
        tmpContext = context;
        return instance;
    }

    private static void releaseOnDestroy(final Activity activity) {
        final Application app = activity.getApplication();
        // Application-level callbacks see every activity's events, so the destroy handler filters
        // for the one captured here.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a != activity) {
                    return;
                }
                // Unregisters itself so each registration acts only once.
                app.unregisterActivityLifecycleCallbacks(this);
                synchronized (CommonDialogBuilder.class) {
                    // Clears only if this activity is still the remembered context; if a later
                    // call switched to another context, the statics are left alone.
                    if (tmpContext == activity) {
                        tmpContext = null;
                        instance = null;
                    }
                }
            }
        });
    }

    public CommonDialogBuilder(Context context) {
        super(context);
        init(context);
    }

    public CommonDialogBuilder(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    private void init(Context context) {
        mDialogView = View.inflate(context, R.layout.common_dialog, null);
        mTvContent = (TextView) mDialogView.findViewById(R.id.tv_content);
        mRightBtn = mDialogView.findViewById(R.id.tv_right);
        mLeftBtn = mDialogView.findViewById(R.id.tv_left);
        mMiddleBtn = mDialogView.findViewById(R.id.tv_middle);
        mRootView = mDialogView.findViewById(R.id.main);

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
        mAnimator.start(mRootView);
    }

    /**
     * Sets the message text and returns the same dialog for chaining.
     */
    public CommonDialogBuilder withMessage(String msg){
        mTvContent.setText(msg);
        return  this;
    }

    /**
     * Replaces the button's handler; the dialog does not dismiss itself on this tap, so the
     * listener must do that if needed.
     */
    public CommonDialogBuilder setRightClick(final View.OnClickListener listener){
        mRightBtn.setOnClickListener(listener);
        return  this;
    }

    public CommonDialogBuilder setMiddleClick(final View.OnClickListener listener){
        mMiddleBtn.setOnClickListener(listener);
        return  this;
    }

    public CommonDialogBuilder setLeftClick(final View.OnClickListener listener){
        mLeftBtn.setOnClickListener(listener);
        return  this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stretches the window to match its parent so the dialog layout covers the full screen.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

}
