/*
 * Edits a user's bio in a full-width dialog pinned to the bottom of the screen. The edit field is
 * prefilled with the given bio, with the cursor at its end. show() displays the dialog and, 200 ms
 * later, pops the soft keyboard for the field. The finish button, handled by this class's onClick,
 * trims the text, dismisses the dialog and passes the text to the listener if one is set. The
 * no-argument constructor builds no dialog; only the two-argument path calls initDialog.
 */
package com.melvodex.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.common.util.HandlerUtil;

/**
 * 用户签名
 */
public class UserBioDialog implements View.OnClickListener {
    private Context mContext;

    private Dialog mDialog;

    private EditText mEditText;

    private TextView mTvWordsNumber;

    private UserBioDialogClickListener mListener;

    private String mBio;

    /**
     * May be set any time before the finish tap. While it is null, the tap only closes the dialog.
     */
    public void setUserBioDialogClickListener(UserBioDialogClickListener listener){
        mListener = listener;
    }

    /**
     * Leaves every field null; show() and onClick need the dialog and views that only initDialog
     * creates.
     */
    public UserBioDialog(){}

    public static UserBioDialog create(Context context, String bio){
        return new UserBioDialog(context, bio);
    }

    public UserBioDialog(Context context, String bio) {
        mContext = context;
        mBio = bio;
        initDialog();
    }



    private void initDialog(){
        mDialog = new Dialog(mContext, R.style.customDialog);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.user_bio_dialog, null);
        mEditText = (EditText) view.findViewById(R.id.et_content);
        mTvWordsNumber = (TextView) view.findViewById(R.id.tv_words_number);
        // The dialog object itself is the click listener, so onClick below handles the finish
        // button.
        view.findViewById(R.id.tv_finish).setOnClickListener(this);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        window.getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Combined with the match-parent width, this anchors the dialog as a full-width sheet at
        // the bottom of the screen.
        window.setGravity(Gravity.BOTTOM);
        mEditText.setText(mBio);
        // Puts the cursor after the last character, e.g. bio "hello" gives selection 5.
        mEditText.setSelection(mEditText.length());
    }

    public void show(){
        mDialog.show();
        if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog(mDialog);
        }
        // The keyboard request runs 200 ms after show() returns, once the dialog's window is up.
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                Global.popSoftkeyboard(mContext, mEditText, true);
            }
        }, 200);
    }

    /**
     * Finish button: dismisses the dialog and passes the trimmed bio to the listener.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The text is read before dismissing. trim drops leading and trailing whitespace, so "  hi
        // " becomes "hi" and an all-space entry becomes "".
        String text = mEditText.getText().toString().trim();
        mDialog.dismiss();
        if(mListener != null){
            mListener.onBioOkClick(text);
        }
    }

    public interface UserBioDialogClickListener{
        void onBioOkClick(String text);
    }

}
