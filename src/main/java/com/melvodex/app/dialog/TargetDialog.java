/*
 * Shows a full-screen card describing a user role: an image picked from five role codes, the role
 * name and a description. The card slides in from the top each time it appears. Tapping the card
 * or the area around it closes it, and the two "how" controls close it and open a web page through
 * IntentUtils. Builder collects role, name and bio, and create builds the dialog and fills it in
 * one step.
 */
package com.melvodex.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.animation.BaseEffects;
import com.melvodex.app.animation.SlideTop;
import com.melvodex.app.util.IntentUtils;
import com.melvodex.app.widget.SelectableRoundedImageView;

public class TargetDialog extends Dialog implements DialogInterface,
        View.OnClickListener {

    private View mRootView;
    private View mDialogView;
    private SelectableRoundedImageView mImageView;
    private TextView mTvBio;
    private TextView mTvRoleName;
    private String mRole;

    public TargetDialog(Context context) {
        // Defaults to the dialog_untran theme, the same one RatingDialogBuilder uses.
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
        // Both this content panel and mRootView below close the dialog on a tap, one through
        // onClick and the other through its own listener.
        mDialogView.findViewById(R.id.dialog_content_view).setOnClickListener(this);
        mImageView = (SelectableRoundedImageView) mDialogView.findViewById(R.id.imageview);
        mImageView.setOriginalSize(780, 330);
        mRootView = mDialogView.findViewById(R.id.main);
        mRootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(mDialogView);
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                startAnimation();
            }
        });
    }


    /**
     * 设置对应的角色和内容
     *
     * @param role     角色 "1" 到 "5"
     * @param roleName 角色名称
     * @param bio      描述
     */
    public void withContent(String role, String roleName, String bio) {
        mRole = role;
        // Switching on a null String throws NullPointerException, so role must be non-null. A code
        // outside "1" to "5" leaves the image as it was.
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
        // The name and bio are set for any role, known or not.
        mTvRoleName.setText(roleName);
        mTvBio.setText(bio);
    }

    /**
     * Started from the show listener, so the slide from the top repeats on every show.
     */
    private void startAnimation() {
        BaseEffects mEffects = new SlideTop();
        mEffects.start(mRootView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the window cover the whole screen so the outer area can catch taps that close the
        // dialog.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }


    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_content_view://点击弹框
                dismiss();
                break;
            case R.id.tv_how:
            case R.id.iv_how://怎样成为他们
                dismiss();
                // The dialog is dismissed before the page opens, so it is already gone when the
                // link starts.
                IntentUtils.link(getContext(), "https://m.decor.example");
                break;
        }
    }

    /**
     * Clears the image view's callback through Global.setCallbackNull. No method of this dialog
     * calls it, dismiss included.
     */
    public void onContextDestroy() {
        Global.setCallbackNull(mImageView);
    }

    public static class Builder {
        private String role;
        private String roleName;
        private String bio;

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

        public TargetDialog create(Context context) {
            // The stored fields go straight into withContent, so setRole must be given a non-null
            // code before create.
            TargetDialog dialog = new TargetDialog(context);
            dialog.withContent(role, roleName, bio);
            return dialog;
        }
    }
}
