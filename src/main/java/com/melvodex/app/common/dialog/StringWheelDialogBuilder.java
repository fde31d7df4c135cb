/*
 * Bottom-anchored picker dialog that shows a list of strings on a StringWheelView and reports the
 * chosen entry. Callers fill it with setData, can preselect with setCurrentIndex, and register an
 * OnButtonClickListener. Cancel only closes the dialog, while OK closes it and then passes the
 * wheel's selected item and index to the listener.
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
import com.melvodex.app.widget.wheel.StringWheelView;

import java.util.List;

/**
 * 自定义的滚动选择Dialog
 */
public class StringWheelDialogBuilder extends Dialog implements
		View.OnClickListener {

	private View mDialogView;

	private StringWheelView mWheelView;

	/**
	 * May stay null, in which case OK only dismisses.
	 */
	private OnButtonClickListener mOnBtnClickListener;


	public interface OnButtonClickListener {
		void onDialogOkClick(String selectedItem, int selectedIndex);
	}

	public StringWheelDialogBuilder(Context context) {
		super(context);
		init(context);
	}

	public StringWheelDialogBuilder(Context context, int theme) {
		super(context, theme);
		init(context);
	}

	protected StringWheelDialogBuilder(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init(context);
	}

	private void init(Context context) {
		mDialogView = View.inflate(context, R.layout.string_wheel_dialog_layout, null);
		mWheelView = (StringWheelView) mDialogView.findViewById(R.id.wheelview);
		// An offset of 2 is given to the wheel before any items are set.
		mWheelView.setOffset(2);
		mDialogView.findViewById(R.id.tv_cancle).setOnClickListener(this);
		mDialogView.findViewById(R.id.tv_ok).setOnClickListener(this);
		setContentView(mDialogView);
		// The width is set to match parent on the window attributes, and the window is pinned to
		// the bottom with the DialogAnimation style.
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
	 * Forwards straight to the wheel, so any range handling is left to StringWheelView.
	 */
	public void setCurrentIndex(int index) {
		mWheelView.setSeletion(index);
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
			// The selection is read from the wheel after dismiss(), within the same click handler.
			dismiss();
			if(mOnBtnClickListener != null){
				mOnBtnClickListener.onDialogOkClick(mWheelView.getSeletedItem(), mWheelView.getSeletedIndex());
			}
			break;
		}
	}
	
	public void setOnBtnClickListener(OnButtonClickListener listener){
		mOnBtnClickListener = listener;
	}
}
