/*
 * Builds a bottom-anchored comment dialog showing the user's avatar and an input pre-filled with
 * "@" plus the quoted name. Tapping send dismisses the dialog, strips that mention prefix from the
 * trimmed text and passes the rest to onDialogSendClick with the comment type, target id, quote id
 * and photo id. Every dismissal, including the one send triggers and the one caused by clearing
 * the input, calls onDialogSendDismiss with the restore type, restore id and current remaining
 * text so a caller can keep a draft. The restore setters let a caller re-seed the input and tag
 * that draft before showing.
 */
package com.melvodex.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jmpergar.awesometext.AwesomeTextHandler;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.widget.ettag.MentionSpanRenderer;

/**
 * 评论对话框
 */
public class CommentDialog {
    /**
     * Created once in initDialog from the constructor and reused for every show and dismiss.
     */
    private Dialog mDialog;
    private UserHeaderView mImageView;
    private EditText mEditText;
    private ImageView mIvSend;
    private String mPhotoId = null;

    private Context mContext;
    /**
     * Quote id is passed back unchanged on send; quote name only feeds the mention prefix, and
     * picture and role only feed the avatar.
     */
    private String mQuoteId, mQuoteName, mUserPic, mUserRole;

    /**
     * One of the TYPE_ constants below by convention, handed back unchanged to the listener on
     * send.
     */
    private int mCommentType;
    private String mId;
    // "@" + quoted name placed at the start of the input, stripped from the sent content
    private String mZhanWei;
    // 评论成功监听
    private OnDialogSendClickListener mOnDialogSendClickListener;
    private AwesomeTextHandler mAwesomeEditTextHandler;

    /**
     * Last draft passed to setRestoreContent; its text is appended to the input as soon as it is
     * set.
     */
    private String mRestoreContent;
    private String mRestoreId;
    /**
     * Restore type and id are echoed to onDialogSendDismiss instead of the comment type and id; if
     * they are never set they stay 0 and null.
     */
    private int mRestoreType;

    public static final int TYPE_CASE = 1;
    public static final int TYPE_COMMUNITY = 2;
    public static final int TYPE_TOPIC_COLLECTION = 3;

    public CommentDialog() {
    }

    /**
     * Same as calling the constructor; the dialog and its views are built before this returns.
     */
    public static CommentDialog create(Context context,
                                       OnDialogSendClickListener onDialogSendClickListener, int
                                               commentType,
                                       String id,
                                       String userPic, String quoteId, String quoteName,String photoId,String
                                               userRole) {
        CommentDialog dialog = new CommentDialog(context, onDialogSendClickListener, commentType, id, userPic,
                quoteId, quoteName,photoId,userRole);
        return dialog;
    }

    public void setOnDialogSendClickListener(OnDialogSendClickListener onDialogSendClickListener) {
        mOnDialogSendClickListener = onDialogSendClickListener;
    }

    /**
     * Inflates the layout and wires all listeners immediately, so the context must be able to
     * inflate views at construction time.
     */
    public CommentDialog(Context context, OnDialogSendClickListener onDialogSendClickListener, int commentType,
                          String id,
                          String userPic, String quoteId, String quoteName, String photoId,String userRole) {
        mContext = context;
        mQuoteId = quoteId;
        mQuoteName = quoteName;
        mUserPic = userPic;
        mUserRole=userRole;
        mCommentType = commentType;
        mId = id;
        mOnDialogSendClickListener = onDialogSendClickListener;
        mPhotoId=photoId;
        mAwesomeEditTextHandler = new AwesomeTextHandler();

        initDialog();
    }

    private void initDialog() {
        mDialog = new Dialog(mContext, R.style.customDialog);

        View view = LayoutInflater.from(mContext).inflate(R.layout.feedback_comment_dialog, null);
        mImageView = (UserHeaderView) view.findViewById(R.id.iv_userheader_case_comment);
        mImageView.setHeaderUrl(mUserPic,mUserRole);

        mEditText = (EditText) view.findViewById(R.id.et_content);
        mEditText.setVisibility(View.VISIBLE);
        // A null quote name gives the text "@null", because Java string concatenation turns null
        // into that word.
        mEditText.setText("@" + mQuoteName);

        // Text matching the pattern (from "@" through the rest of the text) is drawn by
        // MentionSpanRenderer on this EditText.
        mAwesomeEditTextHandler
                .addViewSpanRenderer("(@[\\s\\S]*)", new MentionSpanRenderer())
                .setView(mEditText);
        // The prefix is read back after the text is set and trimmed, e.g. quote name "Lin" gives
        // "@Lin", and the cursor goes to index 4, after it.
        mZhanWei = mEditText.getText().toString().trim();
        mEditText.setSelection(mZhanWei.length());

        mEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence charsequence, int i, int j, int k) {

			}

			@Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable edit) {
                // Deleting everything, including the mention, or leaving only whitespace closes
                // the dialog, which then reports empty content through the dismiss listener.
                if (TextUtils.isEmpty(mEditText.getText().toString().trim())) {
                    mDialog.dismiss();
                }
            }
        });

        mIvSend = (ImageView) view.findViewById(R.id.iv_send);
        mIvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Dismissing here also fires the dismiss listener below, so a send produces both
                // callbacks.
                mDialog.dismiss();
                if (mOnDialogSendClickListener != null) {
                    String text = mEditText.getText().toString().trim();
                    // Only the trimmed whole text is checked, e.g. "@Lin  nice" becomes "  nice"
                    // with its inner spaces kept; text that no longer starts with the prefix is
                    // sent whole.
                    String content = text.startsWith(mZhanWei) ? text.substring(mZhanWei.length()) : text;
                    mOnDialogSendClickListener.onDialogSendClick(mCommentType, mId, mQuoteId, content,mPhotoId);
                }
            }
        });

		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (mOnDialogSendClickListener != null) {
					String text = mEditText.getText().toString().trim();
					// Same prefix stripping as the send path, so a saved draft never includes the
					// mention.
					String content = text.startsWith(mZhanWei) ? text.substring(mZhanWei.length()) : text;
					mOnDialogSendClickListener.onDialogSendDismiss(mRestoreType, mRestoreId, content);
				}
			}
		});

        view.findViewById(R.id.tv_hint).setVisibility(View.GONE);

        mDialog.setContentView(view);
        Window window = mDialog.getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        // Full width on the window attributes, with bottom gravity, makes the dialog span the
        // screen along its bottom edge.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
    }

    public void show() {
        mDialog.show();
        // Reports the show to the VdsAgent instrumentation only when the dialog is a plain Dialog.
        if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog(mDialog);
        }
        
        // The keyboard request waits 200 ms after show, giving the dialog window time to appear
        // before focus is forced onto the input.
        HandlerUtil.postDelayed(new Runnable() {
			@Override
			public void run() {
				Global.popSoftkeyboard(mContext, mEditText, true);
			}
		}, 200);
    }

    public void setRestoreId(String string) {
        mRestoreId = string;
    }
    
    public void setRestoreContent(String string) {
    	mRestoreContent = string;
		if (mEditText == null) {
			return;
		}
		mEditText.append(TextUtils.isEmpty(mRestoreContent) ? "" : mRestoreContent);
	}
    
    public void setRestoreType(int type) {
    	mRestoreType = type;
    }
    
    public int getRestoreType() {
    	return mRestoreType;
    }
    
    public String getRestoreId() {
    	return mRestoreId;
    }

    /**
     * Send receives content without the mention prefix; dismiss receives the restore type and id,
     * not the comment type and id.
     */
    public interface OnDialogSendClickListener {
        public void onDialogSendClick(int commentType, String caseId, String quoteId, String content,String photoId);
        public void onDialogSendDismiss(int commentType, String caseId, String content);
    }
}
