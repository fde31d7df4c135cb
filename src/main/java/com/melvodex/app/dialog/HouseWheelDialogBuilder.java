/*
 * Bottom-sheet single-wheel picker for a list of CaseFilterEntity items. The caller fills it with
 * setData and may preselect an entry with setCurrentIndex. On OK the dialog closes and reports the
 * selected item's text and index to the listener; Cancel only closes it.
 */
package com.melvodex.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melvodex.app.R;
import com.melvodex.app.entity.CaseFilterEntity;
import com.melvodex.app.widget.wheel.HouseInfoWheelView;

import java.util.List;

public class HouseWheelDialogBuilder extends Dialog implements
        View.OnClickListener {

    private View mDialogView;
    private HouseInfoWheelView mWheelView;
    private OnButtonClickListener mOnBtnClickListener;

    public HouseWheelDialogBuilder(Context context) {
        super(context);
        init(context);
    }

    public HouseWheelDialogBuilder(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    protected HouseWheelDialogBuilder(Context context, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        mDialogView = View.inflate(context, R.layout.wheel_houseinfo_dialog_layout, null);
        mWheelView = (HouseInfoWheelView) mDialogView
                .findViewById(R.id.wheelview);
        // The offset is fixed at construction, before any items arrive through setData.
        mWheelView.setOffset(2);

        mDialogView.findViewById(R.id.tv_cancle).setOnClickListener(this);
        mDialogView.findViewById(R.id.tv_ok).setOnClickListener(this);

        setContentView(mDialogView);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is set to fill the screen, and the window is anchored to the bottom with the
        // DialogAnimation style.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.DialogAnimation);

    }

    public void setData(List<CaseFilterEntity> data) {
        mWheelView.setItems(data);
    }

    /**
     * Passes the position straight to the wheel's selection, with no range check here.
     */
    public void setCurrentIndex(int position) {
        mWheelView.setSeletion(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                dismiss();
                // With no listener set, OK only closes the dialog.
                if (mOnBtnClickListener != null)
                    mOnBtnClickListener.onDialogOkClick(mWheelView.getSeletedItem(), mWheelView.getSeletedIndex());
                break;

            case R.id.tv_cancle:
                dismiss();
                break;
        }
    }

    public void setOnBtnClickListener(OnButtonClickListener listener) {
        this.mOnBtnClickListener = listener;
    }

    /**
     * item is the wheel's selected text and index is its selected index, both read when OK is
     * tapped, after dismiss().
     */
    public interface OnButtonClickListener {
        public void onDialogOkClick(String item, int index);
    }
}
