/*
 * Builds a bottom sheet of two full-width rows separated by a 6dp grey bar. show(Object) stores
 * the tag and then shows the sheet. Either row closes the sheet, and only the delete row passes
 * the stored tag to onDeleteSharing. The tag stays stored until the next show(Object), so a plain
 * show() reuses the previous tag, or null if none was ever given.
 */
package com.melvodex.app.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvodex.app.R;

/**
 * Action sheet at the bottom of the screen for a shopping tag placed on a photo: "删除标签" asks
 * the listener to delete the tag given to show(), "取消" only closes the sheet.
 */
public class EditSharingTagDialog extends Dialog implements View.OnClickListener {

    private Object mCurrentTag;
    private OnBtnClickListener mOnBtnClickListener;
    private TextView mTvDelete;

    /**
     * @param cancelable whether the back key and a tap outside close the sheet; "取消" always does.
     */
    public EditSharingTagDialog(Context context, boolean cancelable) {
        super(context, R.style.customDialog);
        // The same flag drives both the back key and the outside tap.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        mTvDelete = createItem(context, "删除标签", Color.parseColor("#ff5a5a"));
        root.addView(mTvDelete);
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#eeeeee"));
        // The bar spans the full width and is 6dp high, e.g. 18px at density 3.0.
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (6 * context.getResources().getDisplayMetrics().density)));
        TextView cancel = createItem(context, "取消", Color.parseColor("#212121"));
        root.addView(cancel);
        // Both rows share this one listener; onClick tells them apart by identity with mTvDelete.
        mTvDelete.setOnClickListener(this);
        cancel.setOnClickListener(this);
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.DialogAnimation);
        }
    }

    private TextView createItem(Context context, String text, int color) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextColor(color);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setGravity(Gravity.CENTER);
        int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        // The params are set on the view so that the plain addView calls above use full width.
        item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return item;
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        mOnBtnClickListener = listener;
    }

    /**
     * Shows the sheet for currentTag, which is handed back on delete.
     */
    public void show(Object currentTag) {
        // The tag must be stored before show(), since onClick reads it after a tap.
        mCurrentTag = currentTag;
        show();
    }

    @Override
    public void onClick(View v) {
        // The sheet closes on any tap, including "取消" and a delete with no listener set.
        dismiss();
        if (v == mTvDelete && mOnBtnClickListener != null) {
            mOnBtnClickListener.onDeleteSharing(mCurrentTag);
        }
    }

    public interface OnBtnClickListener {
        void onDeleteSharing(Object currentTag);
    }
}
