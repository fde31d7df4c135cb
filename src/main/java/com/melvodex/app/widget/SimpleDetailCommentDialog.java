/*
 * Builds a comment dialog at the bottom of the screen, with a text field and a send button, and
 * reports what the user typed to an OnDialogSendClickListener. The dialog is created in the
 * constructor, and show raises the keyboard after a delay. A text watcher keeps the send color,
 * the cancel-on-outside-touch flag and the restore fields in step with the input. Send passes the
 * type, id, quote and content; dismissal passes the restore type, id and content, plus whether the
 * last action was not a send. Callers can preset the restore id and type and refill the field
 * through setRestoreContent.
 */
package com.melvodex.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.common.listener.OnDialogSendClickListener;
import com.melvodex.app.common.util.HandlerUtil;

public class SimpleDetailCommentDialog {
    private Context mContext;
    /**
     * Quote id and name come from the constructor and are emptied by the watcher once the field is
     * cleared, so a send after that carries empty quote values.
     */
    private String mQuoteId;
    private String mQuoteName;
    private String mUserPic;
    private String mUserRole;

    private Dialog mDialog;

    private TextView mTvSend;

    private int mType;


    private OnDialogSendClickListener mOnDialogSendClickListener;

    //案例-1 图片-2 好物-3 专题4
    public static final int TYPE_CASE = 1;
    public static final int TYPE_PHOTO = 2;
    public static final int TYPE_WORTHINESS = 3;
    public static final int TYPE_TOPIC = 4;

    private EditText mEditText;
    /**
     * Text in the field at build time; its length is cut from the front of the trimmed input to
     * get the content. Example: with a 2-character value and 7 characters of trimmed input, the
     * content is the last 5.
     */
    private String mZhanWei;
    private String mPhotoId = null;
    private String mId;


    /**
     * Builds no dialog: mDialog and mEditText stay null, which isShowing and dismiss tolerate,
     * while show and clearInput need the dialog built by the other constructor.
     */
    public SimpleDetailCommentDialog() {
    }

    public static SimpleDetailCommentDialog create(Context context,OnDialogSendClickListener onDialogSendClickListener, int type, String id, String userPic, String quoteId,
                                                   String quoteName,String photoId,String userRole) {
        return new SimpleDetailCommentDialog(context,onDialogSendClickListener, type, id, userPic, quoteId, quoteName,photoId,userRole);
    }
    /**
     * @param context
     * @param type                    案例-1 图片-2 好物-3 专题4
     * @param quoteId                 引用ID
     * @param quoteName               引用名
     * @param photoId                 图片ID
     * @param onDialogSendClickListener 发送点击监听器
     */
    public SimpleDetailCommentDialog(Context context, OnDialogSendClickListener onDialogSendClickListener, int type, String id, String userPic, String quoteId,
                                     String quoteName, String photoId, String userRole) {
        this.mContext = context;
        this.mQuoteId = quoteId;
        // The restore id starts equal to the quote id, so a dismiss with no edits reports the
        // quoted target.
        this.mRestoreId = this.mQuoteId;
        this.mQuoteName = quoteName;
        this.mUserPic = userPic;
        this.mUserRole = userRole;
        this.mType = type;
        this.mId = id;
        this.mOnDialogSendClickListener = onDialogSendClickListener;
        this.mPhotoId = photoId;
        initDialog();
    }

    public void setOnDialogSendClickListener(OnDialogSendClickListener onDialogSendClickListener) {
        mOnDialogSendClickListener = onDialogSendClickListener;
    }

    private void initDialog() {
        mDialog = new Dialog(mContext, R.style.customDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.simple_detail_comment_dialog, null);
        mEditText = (EditText) contentView.findViewById(R.id.et_content);
        mEditText.setVisibility(View.VISIBLE);
        // An empty quote name gives a topic hint or a general hint depending on the type;
        // otherwise the hint is a reply prompt followed by the name.
        if(TextUtils.isEmpty(mQuoteName)){
            if(TYPE_TOPIC == mType){
                mEditText.setHint("和答主互动吧...");
            }else{
                mEditText.setHint("发表评论");
            }
        }else{
            mEditText.setHint("回复" + mQuoteName);
        }
        // Read before any typing, so this is the layout's initial text, not the hint.
        mZhanWei = mEditText.getText().toString().trim();
        mEditText.setSelection(mZhanWei.length()); // 将光标移至文字末尾
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty or all-space field resets the draft and quote state, then returns
                // early, leaving isCancel as it was.
                if (TextUtils.isEmpty(mEditText.getText().toString().trim())) {
                    mRestoreContent = "";
                    mQuoteId = "";
                    mQuoteName = "";
                    mRestoreId = "";
                    mTvSend.setTextColor(ContextCompat.getColor(mContext,R.color.font_light_main));
                    mDialog.setCanceledOnTouchOutside(true);
                    return;
                } else {
                    mTvSend.setTextColor(ContextCompat.getColor(mContext, R.color.font_orange_normal));
                    try {
                        // substring throws when the trimmed text is shorter than mZhanWei; the
                        // catch then keeps the previous mRestoreContent and outside-touch setting.
                        String content = mEditText.getText().toString().trim().substring(mZhanWei.length());
                        mRestoreContent = content;
                        // An outside touch may close the dialog only while the content past the
                        // prefix is empty, so a typed draft is not closed by a stray tap.
                        mDialog.setCanceledOnTouchOutside(TextUtils.isEmpty(content));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Any non-empty edit after a send marks the next dismissal as a cancel again.
                isCancel = true;
            }
        });


        mTvSend = (TextView) contentView.findViewById(R.id.tv_send);
        mTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Marks the coming dismissal as a send; this handler does not dismiss the dialog
                // itself.
                isCancel = false;
                if (mOnDialogSendClickListener != null) {
                    String content = mEditText.getText().toString().trim().substring(mZhanWei.length());
                    mOnDialogSendClickListener.onDialogSendClick(mType, mId, mQuoteId, mQuoteName, content, mPhotoId);
                }
            }
        });
        mDialog.setContentView(contentView);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mOnDialogSendClickListener != null) {
                    // isCancel is false only if send was tapped and no non-empty edit followed it.
                    mOnDialogSendClickListener.onDialogSendDismiss(mRestoreType, mRestoreId, mRestoreContent, isCancel);
                }
            }
        });

        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setGravity(Gravity.BOTTOM);

    }

    public boolean isShowing() {
        return (mDialog != null && mDialog.isShowing());
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Clearing first runs the watcher's empty branch, so the dismiss callback then receives an
     * empty restore id and content.
     */
    public void dismiss(boolean clear) {
        if (clear) {
            if (mEditText != null) {
                mEditText.setText("");
            }
        }
        this.dismiss();
    }

    /**
     * Also wipes the restore and quote fields through the watcher.
     */
    public void clearInput() {
        mEditText.setText("");
    }

    /**
     * True until send is tapped; read by the dismiss listener.
     */
    private boolean isCancel = true;

    public void show() {
        mDialog.show();
        if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog(mDialog);
        }
        // The keyboard request is posted 200 ms after show instead of being made at once.
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                Global.popSoftkeyboard(mContext, mEditText, true);

            }
        }, 200);
    }

    /**
     * Handed to the dismiss listener; the watcher empties the id and content whenever the field is
     * cleared.
     */
    private String mRestoreId;
    private String mRestoreContent;
    private int mRestoreType;

    public void setRestoreId(String restoreId) {
        this.mRestoreId = restoreId;
    }

    public void setRestoreContent(String restoreContent) {
        this.mRestoreContent = restoreContent;
        if(mEditText == null){
            return;
        }
        // Appends after any text already in the field; the append fires the watcher, which
        // recomputes mRestoreContent from the field past the prefix.
        mEditText.append(TextUtils.isEmpty(this.mRestoreContent) ? "" : this.mRestoreContent);
    }

    /**
     * Stays 0 unless set, and is passed unchanged to onDialogSendDismiss.
     */
    public void setRestoreType(int restoreType) {
        this.mRestoreType = restoreType;
    }

}
