/*
 * Shows a full-screen update prompt with a title, a message, an image, a close button and an
 * update button, and plays a shake animation on the main view each time it is shown. Text and the
 * update click handler are set through chained methods that return the same dialog. getInstance
 * keeps one shared dialog and the context it was made for in static fields. A call with a
 * different context dismisses the old dialog if it is showing and builds a new one.
 * onDetachedFromWindow clears both fields, so the next call rebuilds.
 */
package com.melvodex.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvodex.app.R;
import com.melvodex.app.animation.BaseEffects;
import com.melvodex.app.animation.Shake;

public class UpdateDialogBuilder extends Dialog implements DialogInterface {

	private TextView mTvTitle;
	private TextView mTvContent;
	private TextView mTvUpdate;
	private View mDialogView;
	private View mRootView;
	private ImageView mImageView;

	private static UpdateDialogBuilder instance;

	private static Context tmpContext;

	public static UpdateDialogBuilder getInstance(Context context) {
		// The outer test skips locking when the instance can be reused. The inner test repeats it
		// under the lock because another thread may have built the instance in between. When
		// instance is null, the check short-circuits, so a null tmpContext is never dereferenced.
		if (instance == null || !tmpContext.equals(context)) {
			synchronized (UpdateDialogBuilder.class) {
				if (instance == null || !tmpContext.equals(context)) {
					// The new dialog replaces the old reference; a previous instance that is
					// still showing is dismissed first.
					if (instance != null && instance.isShowing()) {
						instance.dismiss();
					}
					instance = new UpdateDialogBuilder(context,
							R.style.dialog_untran);

				}
			}
		}
		// The context is recorded after construction, so a later call with an equal context
		// returns the same dialog.
		tmpContext = context;
		return instance;
	}

	public UpdateDialogBuilder(Context context) {
		super(context);
		init(context);
	}

	public UpdateDialogBuilder(Context context, int themeResId) {
		super(context, themeResId);
		init(context);
	}

	private void init(Context context) {
		// The view is inflated without a parent and becomes the whole content through
		// setContentView below, so the layout's own root attributes set its look.
		mDialogView = View.inflate(context, R.layout.update_dialog, null);
		mTvContent = (TextView) mDialogView.findViewById(R.id.tv_content);
		mTvTitle = (TextView) mDialogView.findViewById(R.id.tv_title);
		mDialogView.findViewById(R.id.close).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
		mTvUpdate = (TextView) mDialogView.findViewById(R.id.update);
		mRootView = mDialogView.findViewById(R.id.main);
		mImageView = (ImageView) mDialogView.findViewById(R.id.imageview);
		// If decoding the drawable directly throws OutOfMemoryError, Glide loads the same resource
		// as a bitmap instead, with animation turned off.
		try {
			mImageView.setImageResource(R.drawable.update_pic);
		} catch (OutOfMemoryError e) {
			Glide.with(context).load(Integer.valueOf(R.drawable.update_pic)).asBitmap()
					.placeholder(R.drawable.update_pic).dontAnimate()
					.into(mImageView);
		}
		setContentView(mDialogView);
		// The shake starts from the show listener rather than from init, so it replays on every
		// show, not just the first.
		setOnShowListener(new OnShowListener() {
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
			// Only the shared instance clears the static fields. A dialog built through a public
			// constructor, or one already replaced by getInstance, leaves them untouched.
			if (instance == this) {
				instance = null;
				tmpContext = null;
			}
		}
	}

	private void startAnimation() {
		BaseEffects animation = new Shake();
		animation.start(mRootView);
	}

	public UpdateDialogBuilder withTitle(String title) {
		mTvTitle.setText(title);
		return this;
	}

	public UpdateDialogBuilder withTitle(int title) {
		// Passing -1 keeps the title that came from the inflated layout; any other value is used
		// as a string resource id.
		if (title != -1) {
			mTvTitle.setText(title);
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

	public UpdateDialogBuilder setUpdateClick(View.OnClickListener clickListener) {
		mTvUpdate.setOnClickListener(clickListener);
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window is stretched to match its parent in both directions after super.onCreate,
		// which runs when the dialog is first created.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(lp);
	}

	/**
	 * The int is a string resource id that sets the update button's text.
	 */
	public UpdateDialogBuilder setUpdateBottomMsg(int updateBottomMsg) {
		mTvUpdate.setText(updateBottomMsg);
		return this;
	}

}
