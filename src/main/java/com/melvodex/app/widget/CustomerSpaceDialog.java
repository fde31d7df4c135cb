/*
 * Builds a full-width dialog for entering a custom label for a GuideEntity, prefilled with the
 * entity's current title unless that title is "自定义". The right button checks the trimmed text in
 * order: it must not be empty, must pass MatcherUtil's character check, must fit in 12 GBK bytes
 * and must not already be used in the entity's case. Only then does it pass the entity and text to
 * the listener and dismiss. Each failed check shows a toast and keeps the dialog open. show()
 * opens the dialog and raises the soft keyboard on the input after a short delay.
 */
package com.melvodex.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.common.inputfilter.CommaFilter;
import com.melvodex.app.common.util.MatcherUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.ydtcase.entity.editcase.GuideEntity;

public class CustomerSpaceDialog {
    private Dialog mDialog = null;
    private Context mContext;
    private OnDialogBtnClickListener mDialogBtnClickListener;
    private EditText etContent;
    private GuideEntity mGuideEntity;

    public void setDialogBtnClickListener(OnDialogBtnClickListener dialogBtnClickListener) {
        mDialogBtnClickListener = dialogBtnClickListener;
    }

    public interface OnDialogBtnClickListener {
        void onDialogRightClick(GuideEntity entity, String name);
    }

    public static CustomerSpaceDialog newInstance(Context context, GuideEntity entity) {
        return new CustomerSpaceDialog(context, entity);
    }

    public CustomerSpaceDialog(Context context, GuideEntity guideEntity) {
        mContext = context;
        mGuideEntity = guideEntity;
        // initDialog reads mGuideEntity, so the entity must be assigned first and must not be
        // null.
        initDialog();
    }

    private void initDialog() {
        mDialog = new Dialog(mContext, R.style.customDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.customer_space_dialog, null);

        etContent = (EditText) contentView.findViewById(R.id.et_content);
        if (!"自定义".equals(mGuideEntity.getTitle())) {
            etContent.setText(mGuideEntity.getTitle());
            // Puts the cursor after the prefilled title, so typing appends to it.
            etContent.setSelection(etContent.getText().toString().length());
        }
        // setFilters replaces the filters set by the layout, so CommaFilter is the only input
        // filter on this field.
        etContent.setFilters(new InputFilter[]{new CommaFilter()});
        contentView.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mDialog.dismiss();
            }
        });
        contentView.findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // With no listener set, the click is ignored and the dialog stays open.
                if (mDialogBtnClickListener != null) {
                    String content = etContent.getText().toString().trim();

                    if (TextUtils.isEmpty(content)) {
                        ToastUtil.toast(mContext, "请输入自定义标签");
                        return;
                    }

                    if (!MatcherUtil.matchInputSpaceName(content)) {
                        ToastUtil.toast(mContext, "只能输入中文、英文数字和下划线");
                        return;
                    }

                    // GBK encodes a Chinese character as two bytes, so 12 bytes is 6 characters
                    try {
                        if (content.getBytes("GBK").length > 12) {
                            ToastUtil.toast(mContext, "最多能输入6个字");
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A name already used under the same case id is rejected.
                    if (GuideEntity.isHasTheName(mContext, mGuideEntity.getCaseId(), content)) {
                        ToastUtil.toast(mContext, "标签已经存在了");
                        return;
                    }

                    mDialogBtnClickListener.onDialogRightClick(mGuideEntity, content);
                    // Dismissed only after the listener has run, so every failed check above
                    // leaves the dialog open.
                    mDialog.dismiss();
                }
            }
        });

        mDialog.setContentView(contentView);
        // Outside taps don't close the dialog; only the buttons do.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public void show() {
        mDialog.show();
        if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog(mDialog);
        }
        // Delayed by 100 ms so the keyboard is requested after the dialog is already showing.
        etContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                Global.popSoftkeyboard(mContext, etContent, true);
            }
        }, 100);
    }
}
