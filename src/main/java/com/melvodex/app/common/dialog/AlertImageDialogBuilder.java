/*
 * Shows a full-screen dialog holding one image loaded from a URL with Glide, with a spinner while
 * it loads and a close control. Each show, close and image tap is reported through UmengUtil with
 * the image URL attached. getInstance reuses one weakly held dialog per context. Callers chain
 * withImageUrl and setImageClick onto it and then call show, which reports mImageUrl as it stands
 * at that moment.
 */
package com.melvodex.app.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.common.animation.BaseEffects;
import com.melvodex.app.common.animation.SlideBottom;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.view.RatioRoundedImageView;
import com.melvodex.app.widget.progress.CircularProgressBar;

import java.lang.ref.WeakReference;

/**
 * 通用图片弹窗
 */
public class AlertImageDialogBuilder extends Dialog implements DialogInterface{
    private View mDialogView;
    private RatioRoundedImageView mImageView;
    private TextView mTvContent;
    private View mRootView;
    private static WeakReference<Context> tmpContext;
    /**
     * Weak statics let the shared dialog and its context be collected when unused; getInstance
     * then builds a new one.
     */
    private static WeakReference<AlertImageDialogBuilder> instance = null;
    private CircularProgressBar mProgressBar;
    /**
     * The last URL given to withImageUrl, sent with every event; it stays null until withImageUrl
     * is called.
     */
    private String mImageUrl;
    private Context mContext;

    public static AlertImageDialogBuilder getInstance(Context context) {
        AlertImageDialogBuilder dialog = null == instance ? null : instance.get();
        // Rechecked under the class lock before a replacement dialog is built and stored.
        if (null == dialog || !context.equals(tmpContext.get())) {
            synchronized (AlertImageDialogBuilder.class) {
                dialog = null == instance ? null : instance.get();
                if (null == dialog || !context.equals(tmpContext.get())) {
                    dialog = new AlertImageDialogBuilder(context, R.style.dialog_untran);
                    instance = new WeakReference<>(dialog);
                }
            }
        }
        // Updated on every call, so the next call is compared against this context.
        tmpContext = new WeakReference<>(context);
        return dialog;
    }

    public AlertImageDialogBuilder(Context context) {
        super(context);
        init(context);
    }

    public AlertImageDialogBuilder(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mDialogView = View.inflate(context, R.layout.alert_img_dialog, null);
        mTvContent = (TextView) mDialogView.findViewById(R.id.tv_content);
        mProgressBar = (CircularProgressBar) mDialogView.findViewById(R.id.circleloading);
        // The close control dismisses first and then sends an event whose label joins a fixed
        // prefix with the current URL.
        mDialogView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                AlertImageDialogBuilder.this.dismiss();
                UmengUtil.onEvent(mContext, "ydt_011_e003", "弹框点击情况", "关闭-" + mImageUrl);
            }
        });
        mImageView = (RatioRoundedImageView)mDialogView.findViewById(R.id.imageview);
        mRootView = mDialogView.findViewById(R.id.main);

        setContentView(mDialogView);
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                startAnimation();
            }
        });
    }

    public AlertImageDialogBuilder withImageUrl(String url) {
        mImageUrl = url;
        // The spinner is shown before the request starts, and both Glide callbacks below hide it,
        // whether the load fails or succeeds.
        mProgressBar.setVisibility(View.VISIBLE);
        // The request is bound to the dialog's context; the transparent placeholder keeps the
        // image area empty while loading.
        Glide.with(getContext())
                .load(url)
                .asBitmap()
                .dontAnimate()
                .placeholder(R.color.transparency)
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        mProgressBar.setVisibility(View.GONE);
                        // Returning false leaves Glide's own handling in place: on failure its
                        // default error handling, on success setting the bitmap into mImageView.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        mProgressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(mImageView);
        return this;
    }

    /**
     * Each call replaces the image's click handler. The given listener is called without a null
     * check, after the dialog is dismissed and the tap event is sent.
     */
    public AlertImageDialogBuilder setImageClick(final View.OnClickListener listener){
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                AlertImageDialogBuilder.this.dismiss();
                UmengUtil.onEvent(mContext, "ydt_011_e003", "弹框点击情况", "图片-" + mImageUrl);
                listener.onClick(view);
            }
        });
        return this;
    }

    /**
     * No duration is set here, so SlideBottom runs with its own default.
     */
    private void startAnimation() {
        BaseEffects mAnimator = new SlideBottom();
        mAnimator.start(mRootView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    @Override
    public void show() {
        super.show();
        VdsAgent.showDialog(this);
        // A show event is sent each time with the current URL, or null if withImageUrl has not
        // been called.
        UmengUtil.onEvent(mContext, "ydt_011_e003", "弹框展示数", mImageUrl);
    }


}
