/*
 * Full-screen update prompt with a title, a message, an image, a close button and an update button
 * whose action the caller supplies. getInstance keeps one shared instance: it builds a new dialog
 * when none exists or the requested context differs from the last one. onDetachedFromWindow clears
 * the cached pair so the next call builds a fresh dialog. The with... and set... methods return
 * the dialog for chaining, and a shake animation runs on the root view each time it is shown.
 */
package com.melvodex.app.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.common.animation.Shake;

public class UpdateDialogBuilder extends Dialog implements DialogInterface {

	private View mRootView;

	private TextView mTvUpdate;

	private TextView mTvContent;

	private TextView mTvTitle;

	private View mDialogView;

	private ImageView mImageView;

	/**
	 * Shared cache, cleared under the class lock together with tmpContext.
	 */
	private static UpdateDialogBuilder instance;

	private static Context tmpContext;

	public static UpdateDialogBuilder getInstance(Context context) {

		// Double-checked: the unlocked test skips locking on the common path, and the locked test
		// keeps two threads from both building a dialog. Because the null test comes first,
		// tmpContext is only dereferenced once an instance exists. Example: calling with context A
		// and then B replaces A's dialog, and calling with B again returns that same dialog.
		if (instance == null || !tmpContext.equals(context)) {
			synchronized (UpdateDialogBuilder.class) {
				if (instance == null || !tmpContext.equals(context)) {
					instance = new UpdateDialogBuilder(context,
							R.style.dialog_untran);
				}
			}
		}
		// Stored on every call, so the next call compares against the latest context.
		tmpContext = context;
		return instance;
	}

	public UpdateDialogBuilder(Context context) {
		super(context);
		init(context);
	}

	public UpdateDialogBuilder(Context context, int theme) {
		super(context, theme);
		init(context);
	}

	private void init(Context context) {
		mDialogView = View.inflate(context, R.layout.update_dialog, null);
		mTvContent = (TextView) mDialogView.findViewById(R.id.tv_content);
		mTvTitle = (TextView) mDialogView.findViewById(R.id.tv_title);
		mDialogView.findViewById(R.id.close).setOnClickListener(
				new View.OnClickListener() {
					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						dismiss();
					}
				});
		mTvUpdate = (TextView) mDialogView.findViewById(R.id.update);
		mRootView = mDialogView.findViewById(R.id.main);
		mImageView = (ImageView) mDialogView.findViewById(R.id.imageview);
		// If decoding the drawable directly runs out of memory, Glide loads it as a bitmap without
		// animation instead.
		try {
			mImageView.setImageResource(R.drawable.update_pic);
		} catch (OutOfMemoryError e) {
			Glide.with(context).load(R.drawable.update_pic).asBitmap()
					.dontAnimate()
					.into(mImageView);
		}
		setContentView(mDialogView);

		this.setOnShowListener(new OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				startAnimation();
			}
		});
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		synchronized (UpdateDialogBuilder.class) {
			// Clears the cache only when this dialog is the cached one, so detaching an older,
			// replaced instance leaves a newer cache in place.
			if (instance == this) {
				instance = null;
				tmpContext = null;
			}
		}
	}

	private void startAnimation() {
		new Shake().start(mRootView);
	}

	public UpdateDialogBuilder withTitle(String title) {
		mTvTitle.setText(title);
		return this;
	}

	public UpdateDialogBuilder withTitle(int resId) {
		// A value of -1 keeps the layout's current title.
		if (resId != -1) {
			mTvTitle.setText(resId);
		}
		return this;
	}

	public UpdateDialogBuilder withMessage(String message) {
		mTvContent.setText(message);
		return this;
	}

	public UpdateDialogBuilder withMessage(Spanned message) {
		mTvContent.setText(message);
		return this;
	}

	/**
	 * The update button only runs the given listener; the dialog does not dismiss itself on that
	 * tap.
	 */
	public UpdateDialogBuilder setUpdateClick(View.OnClickListener l) {
		mTvUpdate.setOnClickListener(l);
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Window dialogWindow = getWindow();
		final WindowManager.LayoutParams params = dialogWindow.getAttributes();
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialogWindow.setAttributes(params);
	}

	public UpdateDialogBuilder setUpdateBottomMsg(int id) {
		mTvUpdate.setText(id);
		return this;
	}

}
