/*
 * Bottom-anchored picker dialog over a WheelView of strings that reports the chosen entry. Callers
 * load items with setData, can preselect by index with setCurrentIndex or by text with
 * setCurrentOption, and register an OnButtonClickListener. Cancel only closes the dialog, while OK
 * closes it and then passes the wheel's selected item and index to the listener, if one is set.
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
import com.melvodex.app.widget.wheel.WheelView;

import java.util.List;

/**
 * 自定义的滚动选择Dialog
 */
public class WheelDialogBuilder extends Dialog implements
		View.OnClickListener {

	private View mDialogView;

	private WheelView mWheelView;

	private OnButtonClickListener mOnBtnClickListener;


	public interface OnButtonClickListener {
		void onDialogOkClick(String selectedItem, int selectedIndex);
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

	private void init(Context context) {
		mDialogView = View.inflate(context, R.layout.wheel_dialog_layout, null);
		mWheelView = (WheelView) mDialogView.findViewById(R.id.wheelview);
		// An offset of 2 is given to the wheel before items are loaded.
		mWheelView.setOffset(2);
		mDialogView.findViewById(R.id.tv_cancle).setOnClickListener(this);
		mDialogView.findViewById(R.id.tv_ok).setOnClickListener(this);
		setContentView(mDialogView);
		// The width is set to match parent on the attributes, and the window sits at the bottom
		// with the DialogAnimation style.
		Window windowLp = getWindow();
		WindowManager.LayoutParams lp = windowLp.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		windowLp.setGravity(Gravity.BOTTOM);
		windowLp.setWindowAnimations(R.style.DialogAnimation);
	}

	public void setData(List<String> list) {
		mWheelView.setItems(list);
	}

	/**
	 * Calls the two-argument setSeletion with true, unlike the string-wheel dialog's one-argument
	 * call.
	 */
	public void setCurrentIndex(int index) {
		mWheelView.setSeletion(index,true);
	}

	/**
	 * Selects by item text; how the text is matched is left to WheelView.
	 */
	public void setCurrentOption(String option) {
		mWheelView.setSeletion(option);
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
			// Dismisses first, then reads the selection from the wheel within the same click.
			dismiss();
			if(mOnBtnClickListener != null){
				mOnBtnClickListener.onDialogOkClick(mWheelView.getSeletedItem(), mWheelView.getSeletedIndex());
			}
			break;
		}
	}
	
	/**
	 * Replaces any earlier listener; passing null makes OK close without reporting.
	 */
	public void setOnBtnClickListener(OnButtonClickListener listener){
		mOnBtnClickListener = listener;
	}
}
