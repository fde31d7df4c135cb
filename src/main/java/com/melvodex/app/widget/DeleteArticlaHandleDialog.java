/*
 * Shows a full-width one-item menu dialog that reuses the copy-menu layout, with its single item
 * relabelled to the delete string. Callers store the draft and its web flag with setDraftInfo and
 * set a listener before calling show(). Tapping the item dismisses the dialog first, then passes
 * the stored draft and flag to deleteDraft. clear() drops the dialog, context and listener, after
 * which show() and dismiss() can no longer be used.
 */
package com.melvodex.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.ydtcase.entity.detail.Draft;

public class DeleteArticlaHandleDialog {
    private Dialog mDialog;
    private Context mContext;
    private OnMenuClickListener mOnMenuClickListener;
    private Draft mDraft;
    private boolean mIsWebDraft;

    public interface OnMenuClickListener {
        void deleteDraft(Draft draft, boolean isWebDraft);
    }

    public static DeleteArticlaHandleDialog newInstance(Context context) {
        return new DeleteArticlaHandleDialog(context);
    }

    /**
     * Read only when the item is tapped, so it can change between shows of the same dialog; if
     * never called, null and false are passed.
     */
    public void setDraftInfo(Draft draft, boolean isWebDraft) {
        mDraft = draft;
        mIsWebDraft = isWebDraft;
    }

    public DeleteArticlaHandleDialog(Context context) {
        mContext = context;
        mDialog = new Dialog(context, R.style.customDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.menu_copy_dialog_layout, null);
        contentView.findViewById(R.id.tv_download).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Dismissed before the callback, so the menu is already gone when deleteDraft
                // runs.
                dismiss();
                if (mOnMenuClickListener != null) {
                    mOnMenuClickListener.deleteDraft(mDraft, mIsWebDraft);
                }
            }
        });

        ((TextView) contentView.findViewById(R.id.tv_download)).setText(R.string.del);

        mDialog.setContentView(contentView);
        mDialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public void show() {
        mDialog.show();
        if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog(mDialog);
        }
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        mOnMenuClickListener = onMenuClickListener;
    }

    public void clear() {
        mDialog = null;
        mContext = null;
        mOnMenuClickListener = null;
    }
}
