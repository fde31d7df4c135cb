/*
 * Shows a full-width dialog with an author avatar, a picture, a name and some text, plus share
 * buttons and a finish button; touching outside the dialog does not close it. Callers build it
 * through getInstance or a constructor, call setData to store the strings, then call setUpView to
 * put them into the views. setUpView reads only what setData stored, so calling it first shows
 * null values. A share tap passes the stored content, case id and match id to
 * IntentUtils.sharePhotoWithSingle, and any dismissal releases image callbacks and notifies the
 * optional close listener.
 */
package com.melvodex.app.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.common.util.AppTool;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.GlideUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.constant.UIDefineConstant;
import com.melvodex.app.ui.ShareActivity;

public class RecordSuccessDialogBuilder extends Dialog implements
		View.OnClickListener,DialogInterface.OnDismissListener{

	private String mMatchId;

	private ImageView mIvHeader;

	private TextView mTvName;

	private TextView mTvContent;

	private Context mContext;

	private String mUserName;

	private String mImageUrl;

	private String mHeaderUrl;

	private String mContent;

	private String mCaseId;

	private SimpleDraweeView mIvPic;

	/**
	 * Optional. It is called from onDismiss, so it fires on every dismissal, not only when the
	 * finish button is tapped.
	 */
	private OnSuccessDialogCloseListener mListener;

	public static interface OnSuccessDialogCloseListener {
		void onClosedDialog();
	}

	/**
	 * Uses the R.style.dialg_record_success theme; the one-argument constructor uses the platform
	 * default dialog theme instead.
	 */
	public static RecordSuccessDialogBuilder getInstance(Context context) {
		return new RecordSuccessDialogBuilder(context, R.style.dialg_record_success);
	}

	public RecordSuccessDialogBuilder(Context context) {
		super(context);
		init(context);
	}

	public RecordSuccessDialogBuilder(Context context, int theme) {
		super(context, theme);
		init(context);
	}

	public RecordSuccessDialogBuilder setOnDialogCloseListener(
			OnSuccessDialogCloseListener listener) {
		this.mListener = listener;
		return this;
	}

	/**
	 * Runs once from each constructor. Every findViewById call here depends on the layout set just
	 * below, so setContentView must stay first.
	 */
	private void init(Context context) {
		this.mContext = context;
		setContentView(R.layout.record_success_dialog);

		setCanceledOnTouchOutside(false);
		mIvPic = (SimpleDraweeView) findViewById(R.id.iv_pic);
		mIvPic.setAspectRatio(1.2301587f);
		mIvHeader = (ImageView) findViewById(R.id.iv_header);
		mTvName = (TextView) findViewById(R.id.tv_autor_item);
		mTvContent = (TextView) findViewById(R.id.tv_content);
		findViewById(R.id.iv_share_to_weibo).setOnClickListener(this);
		findViewById(R.id.iv_share_to_weixin).setOnClickListener(this);
		findViewById(R.id.iv_share_to_friend).setOnClickListener(this);
		findViewById(R.id.iv_share_to_qq).setOnClickListener(this);
		findViewById(R.id.tv_finish).setOnClickListener(this);

		// Only the width is widened to match the screen; the height keeps the layout's own value.
		final WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;

		getWindow().setAttributes(params);
		// The dialog registers itself, so cleanup and the close callback run however it is
		// dismissed.
		setOnDismissListener(this);
	}

	public RecordSuccessDialogBuilder setData(String name, String headerUrl,
			String imageUrl, String content, String matchId, String caseId) {
		mImageUrl = imageUrl;
		mUserName = name;
		mHeaderUrl = headerUrl;
		mContent = content;
		mMatchId = matchId;
		mCaseId = caseId;
		return this;
	}

	/**
	 * Loads the avatar through Glide and the picture through Fresco with a rounded, white
	 * placeholder, then sets both texts. It returns this so it can be chained before show().
	 */
	public RecordSuccessDialogBuilder setUpView() {
		GlideUtil.loadAvatar(getContext(), mHeaderUrl, mIvHeader);
		FrescoUtil.load(getContext(), mImageUrl, mIvPic, FrescoUtil.PlaceHolderType.NormalAsBitmap,
				true, UIDefineConstant.ROUND_IMAGE_RADIUS,R.color.white);
		mTvName.setText(mUserName);
		mTvContent.setText(mContent);
		return this;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// Finish only closes the dialog; the close listener then runs through onDismiss.
		if (v.getId() == R.id.tv_finish) {
			dismiss();
			return;
		}
		// share platform: 1 weixin, 2 weibo, 3 weixin friends circle, 4 qq
		int mESharePlatform = ShareActivity.SHARE_TO_FRIEND;
		// WeChat and Moments stop here with a toast when WeChat is missing, so no share call is
		// made. QQ and Weibo have no install check. Any other id keeps the default of SHARE_TO_FRIEND.
		switch (v.getId()) {
		case R.id.iv_share_to_weixin:
			if (!AppTool.isWeiXinInstalled(getContext())) {
				ToastUtil.toast(getContext(), R.string.no_installed_weixin);
				return;
			}
			mESharePlatform = ShareActivity.SHARE_TO_WECHAT;
			break;
		case R.id.iv_share_to_friend:
			if (!AppTool.isWeiXinInstalled(getContext())) {
				ToastUtil.toast(getContext(), R.string.no_installed_weixin);
				return;
			}
			mESharePlatform = ShareActivity.SHARE_TO_FRIEND;
			break;
		case R.id.iv_share_to_qq:
			mESharePlatform = ShareActivity.SHARE_TO_QQ;
			break;
		case R.id.iv_share_to_weibo:
			mESharePlatform = ShareActivity.SHARE_TO_WEIBO;
			break;
		}
		// The cast requires the dialog to have been created with an Activity context; any other
		// context fails here. Sharing does not close the dialog.
		IntentUtils.sharePhotoWithSingle((Activity) mContext, mContent, "",
				mCaseId, mMatchId,
				ShareActivity.TYPE_RECORD, mESharePlatform);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Both image views are passed to Global.setCallbackNull before the listener runs.
		Global.setCallbackNull(mIvHeader);
		Global.setCallbackNull(mIvPic);
		if (mListener != null) {
			mListener.onClosedDialog();
		}
	}

}
