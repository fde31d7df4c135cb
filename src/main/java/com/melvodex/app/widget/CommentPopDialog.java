/*
 * Shows a small popup menu centered above a comment view with actions chosen by the constructor's
 * type: default gives copy, report and feedback; TYPE_TWO gives copy and report; TYPE_THREE gives
 * copy and delete behind a confirmation. show() stores the comment's id, content, author, list
 * position, feedback flag and report type, then positions the popup; those stored values feed each
 * action. Report and feedback require a logged-in user, otherwise the login screen opens. One
 * listener receives show, dismiss, feedback and confirmed delete events, each keyed by the stored
 * list position.
 */
package com.melvodex.app.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.common.db.YDTUserInfo;
import com.melvodex.app.common.util.CopyUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.ui.others.ReportActivity;

public class CommentPopDialog {
	/**
	 * Passed to the constructor to choose the layout and actions; they are unrelated to the type
	 * passed to show, which is only forwarded to the report screen.
	 */
	public static final int TYPE_DEFAULT = 0;
	public static final int TYPE_TWO = 2;
	public static final int TYPE_THREE = 3;
	
	private Context mContext;
	private PopupWindow mPopupWindow;
	
	private String mId;
	private String mContent;
	private String mAuthor;
	/**
	 * List position of the comment last shown, echoed back to every listener callback.
	 */
	private int mPosition;
	private boolean mIsFeedback;
	/**
	 * Report category sent as the "type" extra to ReportActivity.
	 */
	private int mType;
	
	private OnPopupDialogListener mListener;
	
	/**
	 * Measured size of the popup content, recomputed on each show to position it.
	 */
	private int mPopHeight = 0 ;
	private int mPopWidth = 0 ;
	
	public CommentPopDialog(Context context) {
		// Uses the default layout with copy, report and feedback actions.
		this(context, TYPE_DEFAULT);
	}
	
	@SuppressLint("InlinedApi")
	@SuppressWarnings("deprecation")
	public CommentPopDialog(Context context, int type) {
		mContext = context;
		
		mPopupWindow = new PopupWindow(mContext);
		mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		
		View mPopupWindowResultView = null;
		// Unknown type values fall through to the default layout, as does TYPE_DEFAULT.
		switch (type) {
		case TYPE_TWO:
			mPopupWindowResultView = LayoutInflater.from(context).inflate(R.layout.comment_popup_2_layout, null);
			break;
		case TYPE_THREE:
			mPopupWindowResultView = LayoutInflater.from(context).inflate(R.layout.comment_popup_3_layout, null);
			break;
		default:
			mPopupWindowResultView = LayoutInflater.from(context).inflate(R.layout.comment_popup_layout, null);
			break;
		}
		mPopupWindow.setContentView(mPopupWindowResultView);
		// Keeps the soft keyboard hidden while the popup is up.
		mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		mPopupWindow.setOutsideTouchable(false);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		// Fully transparent background, so only the inflated layout's own drawing is visible.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0X00000000));
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			@Override
			public void onDismiss()
			{
				if (mListener != null) {
					// Fires for every dismissal, including those started by tapping any action, so
					// the caller gets onDismiss even after copy or delete.
					mListener.onDismiss(mPosition);
				}
			}
		});
		
		// The copy item exists in all three layouts, so its handler is wired before the
		// type-specific ones.
		mPopupWindowResultView.findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				mPopupWindow.dismiss();
				// The confirmation toast is shown before the copy call.
				ToastUtil.toast(mContext, R.string.comment_has_copy);
				CopyUtil.copy(mContent, mContext);
			}
		});
		switch (type) {
		case TYPE_TWO:
			mPopupWindowResultView.findViewById(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					mPopupWindow.dismiss();
					// Without stored user info the tap opens login and no report screen is opened.
					if (YDTUserInfo.getUserInfo(mContext) == null) {
						IntentUtils.loginNoResult(mContext);
					} else {
						// The report screen receives the author as "name" plus content, id and
						// type from the last show call.
						Intent intent = new Intent(mContext, ReportActivity.class);
						intent.putExtra("name", mAuthor);
						intent.putExtra("content", mContent);
						intent.putExtra("id", mId);
						intent.putExtra("type", mType);
						mContext.startActivity(intent);
					}
				}
			});
			break;
		case TYPE_THREE:
			mPopupWindowResultView.findViewById(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					mPopupWindow.dismiss();
					// Labels are cancel first, confirm second; onExit is the confirm path and the
					// only one that triggers onDelete.
					WarningDialog warningDialog = new WarningDialog(mContext, "是否确定删除", "取消", "确定");
					warningDialog.setOnExitClickListener(new WarningDialog.OnExitClickListener()
					{
						@Override
						public void onExit()
						{
							if(mListener != null){
								mListener.onDelete(mPosition);
							}
						}
						
						@Override
						public void onDialogCancle()
						{
							
						}
					});
			        warningDialog.show();
			        // The flag stops the checks after the first matching class, so the show is
			        // reported to the VdsAgent instrumentation at most once.
			        boolean tracked = false;
			        if (VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V",
			                "android/app/Dialog")) {
			            VdsAgent.showDialog((Dialog) (Object) warningDialog);
			            tracked = true;
			        }
			        if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V",
			                "android/widget/Toast")) {
			            VdsAgent.showToast((Toast) (Object) warningDialog);
			            tracked = true;
			        }
			        if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V",
			                "android/app/TimePickerDialog")) {
			            VdsAgent.showDialog((TimePickerDialog) (Object) warningDialog);
			            tracked = true;
			        }
			        if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V",
			                "android/widget/PopupMenu")) {
			            VdsAgent.showPopupMenu((PopupMenu) (Object) warningDialog);
			        }
				}
			});
			break;
		default:
			// Same login-gated report flow as TYPE_TWO.
			mPopupWindowResultView.findViewById(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					mPopupWindow.dismiss();
					if (YDTUserInfo.getUserInfo(mContext) == null) {
						IntentUtils.loginNoResult(mContext);
					} else {
						Intent intent = new Intent(mContext, ReportActivity.class);
						intent.putExtra("name", mAuthor);
						intent.putExtra("content", mContent);
						intent.putExtra("id", mId);
						intent.putExtra("type", mType);
						mContext.startActivity(intent);
					}
				}
			});
			mPopupWindowResultView.findViewById(R.id.tv_feedback).setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					mPopupWindow.dismiss();
					// Feedback is login-gated like report; when logged in it only notifies the
					// listener with the stored position and feedback flag.
					if (YDTUserInfo.getUserInfo(mContext) == null) {
						IntentUtils.loginNoResult(mContext);
					} else {
						if (mListener != null) {
							mListener.onFeedback(mPosition, mIsFeedback);
						}
					}
				}
			});
			break;
		}
	}

	/**
	 * Anchor must already be measured, since its measured size sets the offsets; an unmeasured
	 * anchor gives 0 width and height.
	 */
	public void show(View anchlor, String id, String content, String author, int position, boolean isFeedback, int type) {
		if(mPopupWindow.getContentView() == null){
			return;
		}
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.getContentView().setLayoutParams(params);
		// A 0 measure spec is UNSPECIFIED, so the content measures at its natural size for the
		// offset math.
		mPopupWindow.getContentView().measure(0, 0);
		mPopHeight = mPopupWindow.getContentView().getMeasuredHeight() ;     
		mPopWidth = mPopupWindow.getContentView().getMeasuredWidth() ;  
		
		mId = id;
		mContent = content;
		mAuthor = author;
		mPosition = position;
		mIsFeedback = isFeedback;
		mType = type;
		// centered horizontally above the anchor
		int xOff = (anchlor.getMeasuredWidth() - mPopWidth) / 2;
		// showAsDropDown places the popup below the anchor, so moving it up by the anchor's height
		// plus its own puts its bottom on the anchor's top; e.g. anchor 300x80 and popup 200x60
		// give xOff 50 and yOff -140.
		int yOff = -anchlor.getMeasuredHeight()-mPopHeight;
		mPopupWindow.showAsDropDown(anchlor, xOff, yOff);
		if (VdsAgent.isRightClass("android/widget/PopupWindow", "showAsDropDown", "(Landroid/view/View;II)V",
				"android/widget/PopupWindow")) {
			VdsAgent.showAsDropDown(mPopupWindow, anchlor, xOff, yOff);
		}
		// onShow fires after the popup has been shown and reported to VdsAgent.
		if (mListener != null) {
			mListener.onShow(mPosition, mIsFeedback);
		}
	}
	
	/**
	 * Despite the name, this single listener receives all four callbacks, not just dismissal.
	 */
	public void setDismissListener(OnPopupDialogListener listener) {
		mListener = listener;
	}
	
	public interface OnPopupDialogListener {
		public void onDismiss(int position);
		public void onFeedback(int position, boolean isFeedback);
		public void onShow(int position, boolean isFeedback);
		public void onDelete(int position);
	}
}
