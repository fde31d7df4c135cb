/*
 * Full-screen rating prompt with a shaking panel and three actions: close, open the app's store
 * page, or open FeedbackActivity; each action dismisses first. getInstance caches one dialog per
 * Context, and onStop drops the cache, so a call made after the dialog closes builds a new one.
 * The picture is set directly, with Glide as a fallback when that runs out of memory.
 */
package com.melvodex.app.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.common.animation.Shake;
import com.melvodex.app.ui.FeedbackActivity;

public class RatingDialogBuilder extends Dialog implements DialogInterface {

    private View mDialogView;
    private View mRootView;
    private ImageView mImageView;
    /**
     * Kept for the button handlers, which start activities and build the store URI from its
     * package name.
     */
    private Context mContext;
    private TextView mTvContent;

    /**
     * Shared cache for getInstance, paired with the Context it was built for; onStop resets both
     * together.
     */
    private static RatingDialogBuilder instance;
    private static Context tmpContext;

    public static RatingDialogBuilder getInstance(Context context) {
        // Rebuilds when nothing is cached or when the Context differs by equals, so a call from a
        // second Activity replaces the dialog bound to the first; the recheck inside the lock
        // stops two threads from both building one.
        if (instance == null || !tmpContext.equals(context)) {
            synchronized (RatingDialogBuilder.class) {
                if (instance == null || !tmpContext.equals(context)) {
                    instance = new RatingDialogBuilder(context, R.style.dialog_untran);
                }
            }
        }
        // Written on every call, even on a cache hit, so it names the Context of the latest
        // request.
        tmpContext = context;
        return instance;
    }


    public RatingDialogBuilder(Context context) {
        super(context);
        init(context);
    }

    public RatingDialogBuilder(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mDialogView = View.inflate(context, R.layout.rating_dialog, null);

        mTvContent = (TextView) mDialogView.findViewById(R.id.tv_content);

        mDialogView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });

        mDialogView.findViewById(R.id.rating).setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
                try {
                    Uri uri = Uri
                            .parse("market://details?id=" + mContext.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // The Context may not be an Activity, and starting an activity from a
                    // non-Activity Context needs FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    Toast toast = Toast.makeText(mContext, "未能找到应用市场", Toast.LENGTH_SHORT);
                    toast.show();
                    if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                        VdsAgent.showToast(toast);
                    }
                    e.printStackTrace();
                }
            }
        });

        mDialogView.findViewById(R.id.tucao).setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
                mContext.startActivity(new Intent(mContext, FeedbackActivity.class));
            }
        });

        mRootView = mDialogView.findViewById(R.id.main);
        mImageView = (ImageView) mDialogView.findViewById(R.id.imageview);

        // Decoding the drawable can throw OutOfMemoryError; the catch then lets Glide load the
        // same resource as a bitmap, without animation.
        try {
            mImageView.setImageResource(R.drawable.rating_pic);
        } catch (OutOfMemoryError e) {
            Glide.with(context)
                    .load(Integer.valueOf(R.drawable.rating_pic))
                    .asBitmap()
                    .dontAnimate()
                    .into(mImageView);
        }


        setContentView(mDialogView);

        setOnShowListener(new OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                startAnimation();
            }
        });
    }

    private void startAnimation() {
        Shake animation = new Shake();
        animation.start(mRootView);
    }

    @Override
    protected void onStop() {
        super.onStop();
        synchronized (RatingDialogBuilder.class) {
            // Clears the cache only when this dialog is the cached one, so stopping an older
            // dialog does not discard a newer instance.
            if (instance == this) {
                instance = null;
                tmpContext = null;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Full-screen window, so the layout covers the whole display around the shaking panel.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

}
