/*
 * Shows a full-screen rating prompt that shakes when it appears and offers three actions: close,
 * open this app's store page, or open FeedbackActivity. getInstance keeps one shared dialog and
 * rebuilds it when handed a Context not equal to the previous one. Every button dismisses the
 * dialog before doing anything else.
 */
package com.melvodex.app.dialog;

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
import com.melvodex.app.R;
import com.melvodex.app.animation.BaseEffects;
import com.melvodex.app.animation.Shake;
import com.melvodex.app.ui.FeedbackActivity;

public class RatingDialogBuilder extends Dialog implements DialogInterface {

	private static RatingDialogBuilder instance;
	private View mRootView;
	private View mDialogView;
	private Context mContext;
	private ImageView mImageView;
	/**
	 * Holds the Context from the last getInstance call. It is read only when instance is non-null,
	 * and by then an earlier call has set it.
	 */
	private static Context tmpContext;
	private TextView mTvContent;

	public static RatingDialogBuilder getInstance(Context context) {
		if (instance == null || (!tmpContext.equals(context))) {
			synchronized (RatingDialogBuilder.class) {
				if (instance == null || !tmpContext.equals(context)) {
					instance = new RatingDialogBuilder(context,
							R.style.dialog_untran);
				}
			}
		}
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
		mDialogView.findViewById(R.id.close).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
		mDialogView.findViewById(R.id.rating).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dismiss();
						// The market: URI is built from the package name. FLAG_ACTIVITY_NEW_TASK
						// lets the start work from a non-Activity context, and any failure, such
						// as no app handling the URI, ends in a short toast rather than a crash.
						try {
							Uri uri = Uri
									.parse("market://details?id="
											+ mContext
													.getPackageName());
							Intent goApp = new Intent(Intent.ACTION_VIEW, uri);
							goApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mContext.startActivity(goApp);
						} catch (Exception e) {
							Toast.makeText(mContext, "未能找到应用市场",
									Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}
					}
				});

		mDialogView.findViewById(R.id.tucao).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
						mContext.startActivity(new Intent(mContext,
								FeedbackActivity.class));
					}
				});

		mRootView = mDialogView.findViewById(R.id.main);
		mImageView = (ImageView) mDialogView.findViewById(R.id.imageview);
		// If decoding the drawable directly runs out of memory, Glide loads it as a bitmap with no
		// fade instead.
		try {
			mImageView.setImageResource(R.drawable.rating_pic);
		} catch (OutOfMemoryError e) {
			Glide.with(context).load(R.drawable.rating_pic).asBitmap()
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

	/**
	 * Runs the Shake effect on the content panel each time the dialog appears.
	 */
	private void startAnimation() {
		BaseEffects mEffects = new Shake();

		mEffects.start(mRootView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stretches the window across the full screen in both directions once the dialog is
		// created.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(params);
	}
}
