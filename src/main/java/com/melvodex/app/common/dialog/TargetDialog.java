/*
 * Full-screen dialog that shows a role badge image, a role name and a bio, slides its root view in
 * when shown, and closes on almost any tap. Content arrives through withContent, usually via the
 * nested Builder, which stores role, name and bio and applies them right after construction.
 * Tapping the "how" text or icon closes the dialog and opens a fixed web page, while tapping the
 * content view or root view only closes it. The host can call onContextDestroy to release the
 * image view's callbacks.
 */
package com.melvodex.app.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.common.animation.SlideTop;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.widget.SelectableRoundedImageView;

public class TargetDialog extends Dialog implements DialogInterface,
		View.OnClickListener {

	private View mDialogView;

	private View mRootView;

	private SelectableRoundedImageView mImageView;

	private TextView mTvBio;

	private TextView mTvRoleName;

	private String mRole;

	/**
	 * Defaults to the R.style.dialog_untran theme.
	 */
	public TargetDialog(Context context) {
		this(context, R.style.dialog_untran);
	}

	public TargetDialog(Context context, int theme) {
		super(context, theme);
		init(context);
	}

	private void init(Context context) {
		mDialogView = View.inflate(context, R.layout.target_dialog, null);
		mTvBio = (TextView) mDialogView.findViewById(R.id.tv_bio);
		mTvRoleName = (TextView) mDialogView.findViewById(R.id.tv_role);
		mDialogView.findViewById(R.id.tv_how).setOnClickListener(this);
		mDialogView.findViewById(R.id.iv_how).setOnClickListener(this);
		// The content view gets the same listener, so tapping it also dismisses the dialog
		// (handled in onClick).
		mDialogView.findViewById(R.id.dialog_content_view).setOnClickListener(
				this);

		mImageView = (SelectableRoundedImageView) mDialogView
				.findViewById(R.id.imageview);
		mImageView.setOriginalSize(780, 330);
		mRootView = mDialogView.findViewById(R.id.main);

		// Tapping the root container dismisses the dialog.
		mRootView.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View view) {
				VdsAgent.onClick(this, view);
				dismiss();
			}
		});

		setContentView(mDialogView);

		// The slide animation starts from onShow, so it runs each time the dialog is shown, not at
		// construction.
		this.setOnShowListener(new OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				startAnimation();
			}
		});
	}

	/**
	 * Role codes "1" to "5" each pick a badge drawable, and any other code leaves the image as
	 * inflated. The texts are set in every case. For example, role "4" shows bg_shop_normal_tag.
	 */
	public void withContent(String role, String roleName, String bio) {
		this.mRole = role;
		switch (mRole) {
		case "1":
			mImageView.setImageResource(R.drawable.head_tanger);
			break;
		case "2":
			mImageView.setImageResource(R.drawable.head_daren);
			break;
		case "3":
			mImageView.setImageResource(R.drawable.head_designer);
			break;
		case "4":
			mImageView.setImageResource(R.drawable.bg_shop_normal_tag);
			break;
		case "5":
			mImageView.setImageResource(R.drawable.bg_shop_vip_tag);
			break;
		}
		mTvRoleName.setText(roleName);
		mTvBio.setText(bio);
	}

	private void startAnimation() {
		new SlideTop().start(mRootView);
	}

	public static class Builder {

		private String role;

		private String bio;

		private String roleName;

		public Builder setRole(String role) {
			this.role = role;
			return this;
		}

		public Builder setRoleName(String roleName) {
			this.roleName = roleName;
			return this;
		}

		public Builder setBio(String bio) {
			this.bio = bio;
			return this;
		}

		/**
		 * Builds the dialog with the default theme and applies the stored fields; any field never
		 * set is passed on as null.
		 */
		public TargetDialog create(Context context) {
			TargetDialog d = new TargetDialog(context);
			d.withContent(role, roleName, bio);
			return d;
		}

	}

	/**
	 * Widens the window to fill the screen in both directions once the dialog is created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Window dialogWindow = getWindow();
		final WindowManager.LayoutParams params = dialogWindow.getAttributes();
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialogWindow.setAttributes(params);
	}
	
	@Override
	public void show() {
		super.show();
		// Reports the shown dialog to the analytics agent after super.show().
		VdsAgent.showDialog(this);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.dialog_content_view:
			dismiss();
			break;
		case R.id.iv_how:
		case R.id.tv_how:
			// Closes the dialog first, then opens the fixed page through IntentUtils.link.
			dismiss();
			IntentUtils.link(getContext(), "https://m.melvodex.com");
			break;
		}
	}

	/**
	 * For the host to call when its context is destroyed; it passes the badge image view to
	 * Global.setCallbackNull.
	 */
	public void onContextDestroy() {
		Global.setCallbackNull(mImageView);
	}
}
