/*
 * Bottom-anchored, full-width comment input dialog that can open with an "@name" quote of another
 * user. On send, the typed text minus that quote prefix goes to onDialogSendClick with the type,
 * id, quote id and name, and photo id; sending does not dismiss the dialog. Draft state (restore
 * type, id and content) is kept as the user types and handed to onDialogSendDismiss whenever the
 * dialog closes. A caller can pass that state back into a later dialog through the setRestore
 * methods. Emptying the field drops the quote and draft and closes the dialog.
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

public class DetailCommentDialog {
    /**
     * Values for the type passed to onDialogSendClick; the dialog only forwards the value.
     */
    public static final int TYPE_CASE = 1;
    public static final int TYPE_PHOTO = 2;
    public static final int TYPE_WORTHINESS = 3;

    /**
     * Draft state reported on dismiss; mRestoreType is set only through setRestoreType and is 0
     * otherwise.
     */
    private String mRestoreId;
    private String mRestoreContent;
    private int mRestoreType;

    private String mPhotoId = null;
    private Context mContext;
    private int mType;
    private String mId;
    private String mUserPic;
    private String mUserRole;
    private Dialog mDialog;
    private ImageView mIvSend;
    private EditText mEditText;

    private UserHeaderView mImageView;
    private String mQuoteId;
    private String mQuoteName;
    // the quoted "@name" prefix, stripped from the text that is sent
    private String mZhanWei;
    private OnDialogSendClickListener mOnDialogSendClickListener;
    private AwesomeTextHandler mAwesomeEditTextHandler;

    public static DetailCommentDialog create(Context context, OnDialogSendClickListener dialogSendClickListener,
                                             int type, String id, String userPic, String quoteId, String quoteName, String photoId, String userRole) {
        return new DetailCommentDialog(context, dialogSendClickListener, type, id, userPic, quoteId, quoteName, photoId, userRole);
    }

    /**
     * Builds no dialog, so on an instance made this way isShowing() returns false and dismiss()
     * does nothing.
     */
    public DetailCommentDialog() {
    }

    public DetailCommentDialog(Context context, OnDialogSendClickListener dialogSendClickListener,
                               int type, String id, String userPic, String quoteId, String quoteName, String photoId, String role) {
        mContext = context;
        mQuoteId = quoteId;
        // The restore id starts as the quoted id, so a dismiss without typing still reports the
        // quote being replied to.
        mRestoreId = mQuoteId;
        mQuoteName = quoteName;
        mUserPic = userPic;
        mUserRole = role;
        mType = type;
        mId = id;
        mOnDialogSendClickListener = dialogSendClickListener;
        mPhotoId = photoId;
        // Must exist before initDialog, which attaches it to the input.
        mAwesomeEditTextHandler = new AwesomeTextHandler();

        initDialog();
    }

    public void setOnDialogSendClickListener(OnDialogSendClickListener dialogSendClickListener) {
        mOnDialogSendClickListener = dialogSendClickListener;
    }

    private void initDialog() {
        mDialog = new Dialog(mContext, R.style.customDialog);

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.feedback_comment_dialog, null);
        mImageView = (UserHeaderView) contentView.findViewById(R.id.iv_userheader_case_comment);
        mImageView.setHeaderUrl(mUserPic, mUserRole);

        mEditText = (EditText) contentView.findViewById(R.id.et_content);
        mEditText.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(mQuoteName)) {
            mEditText.setText("");
        } else {
            // A quote name "Ann" gives the starting text "@Ann".
            mEditText.setText("@" + mQuoteName);
        }

        // The pattern matches from the first '@' to the end of the text, so MentionSpanRenderer
        // renders that whole tail, not just the name.
        mAwesomeEditTextHandler
                .addViewSpanRenderer("(@[\\s\\S]*)", new MentionSpanRenderer())
                .setView(mEditText);

        // The prefix is captured once, after the quote text is set, and later text is cut at its
        // length rather than by matching it; for "@Ann" the length is 4.
        mZhanWei = mEditText.getText().toString().trim();
        mEditText.setSelection(mZhanWei.length());
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the field, for example by deleting the whole @name, forgets the quote
                // and draft before dismissing, so the dismiss callback reports an empty id and
                // content while the type is kept.
                if (TextUtils.isEmpty(mEditText.getText().toString().trim())) {
                    mRestoreContent = "";
                    mQuoteId = "";
                    mQuoteName = "";
                    mRestoreId = "";
                    dismiss();
                    return;
                }

                try {
                    String editText = mEditText.getText().toString().trim();
                    // For "@Ann hi" and a prefix length of 4 this gives " hi"; if the text becomes
                    // shorter than the prefix, substring throws and the catch keeps the previous
                    // draft and outside-touch setting.
                    String text = editText.substring(mZhanWei.length());
                    mRestoreContent = text;
                    // Outside taps close the dialog only while nothing is typed beyond the quote,
                    // so a typed reply isn't lost to an outside tap.
                    mDialog.setCanceledOnTouchOutside(TextUtils.isEmpty(text));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mIvSend = (ImageView) contentView.findViewById(R.id.iv_send);
        mIvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mOnDialogSendClickListener != null) {
                    String text = mEditText.getText().toString().trim();
                    // Text shorter than the prefix is sent whole; for example, "@Ann" edited to
                    // "@An" is sent as "@An".
                    if (text.length() >= mZhanWei.length()) {
                        text = text.substring(mZhanWei.length());
                    }
                    mOnDialogSendClickListener.onDialogSendClick(mType, mId, mQuoteId, mQuoteName, text, mPhotoId);
                }
            }
        });

        contentView.findViewById(R.id.tv_hint).setVisibility(View.GONE);

        mDialog.setContentView(contentView);

        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mOnDialogSendClickListener != null) {
                    // Runs on every dismissal, including the one caused by an empty field, and
                    // reports the draft state at that moment.
                    mOnDialogSendClickListener.onDialogSendDismiss(mRestoreType, mRestoreId, mRestoreContent);
                }
            }
        });

        Window window = mDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public void clearInput() {
        // Setting empty text fires the text watcher, which also clears the draft and dismisses the
        // dialog.
        mEditText.setText("");
    }

    public void show() {
        mDialog.show();
        if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog(mDialog);
        }
        // Delayed by 200 ms so the keyboard is requested after the dialog is showing.
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                Global.popSoftkeyboard(mContext, mEditText, true);
            }
        }, 200);
    }

    public interface OnDialogSendClickListener {
        void onDialogSendClick(int type, String id, String quoteId, String quoteName, String content, String photoId);

        void onDialogSendDismiss(int type, String id, String content);
    }

    public void setRestoreId(String mRestoreId) {
        this.mRestoreId = mRestoreId;
    }

    public void setRestoreContent(String mRestoreContent) {
        this.mRestoreContent = mRestoreContent;

        if (mEditText == null) {
            return;
        }

        mEditText.append(TextUtils.isEmpty(this.mRestoreContent) ? "" : this.mRestoreContent);
    }

    public void setRestoreType(int mRestoreType) {
        this.mRestoreType = mRestoreType;
    }
}
