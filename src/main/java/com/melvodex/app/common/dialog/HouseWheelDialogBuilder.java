/*
 * Bottom sheet that wraps a HouseInfoWheelView filled with CaseFilterEntity items. Callers load it
 * with setData and can preselect by index or by value. On OK the dialog dismisses and hands the
 * wheel's selected item and index to the OnButtonClickListener; Cancel only dismisses.
 */
package com.melvodex.app.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.widget.wheel.HouseInfoWheelView;
import com.melvodex.app.ydtcase.entity.CaseFilterEntity;

import java.util.List;

public class HouseWheelDialogBuilder extends Dialog implements View.OnClickListener {

    private View mDialogView;
    private HouseInfoWheelView mWheelView;

    public HouseWheelDialogBuilder(Context context) {
        super(context);
        init(context);
    }

    public HouseWheelDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected HouseWheelDialogBuilder(Context context, boolean cancelable,
                                      DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        mDialogView = View.inflate(context, R.layout.wheel_houseinfo_dialog_layout, null);
        // Cached so that setData and the selection methods can reach the wheel after init.
        mWheelView = (HouseInfoWheelView) mDialogView.findViewById(R.id.wheelview);
        mWheelView.setOffset(2);

        mDialogView.findViewById(R.id.tv_cancle).setOnClickListener(this);
        mDialogView.findViewById(R.id.tv_ok).setOnClickListener(this);

        setContentView(mDialogView);
        Window window = getWindow();
        window.getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogAnimation);
    }

    /**
     * Replaces the wheel's items; the String reported on OK comes from the wheel's getSeletedItem,
     * not directly from these entities.
     */
    public void setData(List<CaseFilterEntity> items) {
        mWheelView.setItems(items);
    }

    /**
     * Passes true as the wheel's second setSeletion argument, unlike setCurrentOption, which hands
     * the wheel a String instead of a position.
     */
    public void setCurrentIndex(int position) {
        mWheelView.setSeletion(position, true);
    }

    public void setCurrentOption(String value) {
        mWheelView.setSeletion(value);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        switch (v.getId()) {
            case R.id.tv_cancle:
                dismiss();
                break;

            case R.id.tv_ok:
                // Dismisses before reading the wheel, so the listener is called while the dialog
                // is already closing; with no listener set, OK behaves like Cancel.
                dismiss();
                if (mOnBtnClickListener != null) {
                    mOnBtnClickListener.onDialogOkClick(mWheelView.getSeletedItem(), mWheelView.getSeletedIndex());
                }
                break;

            default:
                break;
        }
    }

    public interface OnButtonClickListener {
        public void onDialogOkClick(String selectedValue, int position);
    }

    /**
     * Optional; while null, OK only dismisses.
     */
    private OnButtonClickListener mOnBtnClickListener;

    public void setOnBtnClickListener(OnButtonClickListener listener) {
        mOnBtnClickListener = listener;
    }
}
