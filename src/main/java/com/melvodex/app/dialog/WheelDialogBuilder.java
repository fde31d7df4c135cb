/*
 * Shows a bottom-anchored dialog around a WheelView. Callers fill the wheel with setData, may
 * preselect an entry with setCurrentIndex, and register a listener. The OK button dismisses the
 * dialog and reports the wheel's selected item and index. The cancel button only dismisses. All
 * three constructors run the same init, so the views are ready before any setter is called.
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
import com.melvodex.app.widget.wheel.WheelView;

import java.util.List;

public class WheelDialogBuilder extends Dialog implements View.OnClickListener {

	private View mDialogView;
	private WheelView mWheelView;
	private OnButtonClickListener mOnBtnClickListener;

	public interface OnButtonClickListener{
		public void onDialogOkClick(String item,int index);
	}
	public WheelDialogBuilder(Context context) {
		super(context);
		init(context);
	}

	public WheelDialogBuilder(Context context, int theme) {
		super(context, theme);
		init(context);
	}

	protected WheelDialogBuilder(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init(context);
	}
	
	private void init(Context context){
		mDialogView = View.inflate(context, R.layout.wheel_dialog_layout,null);
		mWheelView = (WheelView) mDialogView.findViewById(R.id.wheelview);
		mWheelView.setOffset(2);
		// Both buttons route to this class's onClick, which tells them apart by view id.
		mDialogView.findViewById(R.id.tv_cancle).setOnClickListener(this);
		mDialogView.findViewById(R.id.tv_ok).setOnClickListener(this);
		setContentView(mDialogView);
		//设置dialog 显示样式
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        // The dialog sits at the bottom of the screen and uses the DialogAnimation style for
        // entering and leaving.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.DialogAnimation); // 添加动画
	}
	
	public void setData(List<String> items){
		mWheelView.setItems(items);
	}
	
	public void setCurrentIndex(int index){
		mWheelView.setSeletion(index);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_ok:
			// The dialog is dismissed before the listener runs. The selection is still read from
			// the wheel afterwards, because dismissing does not reset the wheel's state.
			dismiss();
			// With no listener set, OK behaves like cancel.
			if(mOnBtnClickListener != null){
				mOnBtnClickListener.onDialogOkClick(mWheelView.getSeletedItem(), mWheelView.getSeletedIndex());
			}
			break;
		case R.id.tv_cancle:
			dismiss();
			break;
		}
	}
	
	public void setOnBtnClickListener(OnButtonClickListener listener){
		mOnBtnClickListener = listener;
	}


}
