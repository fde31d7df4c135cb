/*
 * Shows a dialog pinned to the bottom of the screen that holds a wheel of strings with cancel and
 * OK buttons. Callers fill the wheel with setData, can preselect an item with setCurrentIndex, and
 * register an OnButtonClickListener. OK closes the dialog and reports the selected string with its
 * index; cancel only closes it.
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
import com.melvodex.app.widget.wheel.StringWheelView;

import java.util.List;

public class StringWheelDialogBuilder extends Dialog implements View.OnClickListener {

	private View mDialogView;
	private OnButtonClickListener mOnBtnClickListener;
	private StringWheelView mWheelView;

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

	/**
	 * Every constructor ends here, so the layout, button wiring and window setup apply however the
	 * dialog is built.
	 */
	private void init(Context context) {
		mDialogView = View.inflate(context, R.layout.string_wheel_dialog_layout,
				null);
		mWheelView = (StringWheelView) mDialogView
				.findViewById(R.id.wheelview);

		mWheelView.setOffset(2);
		mDialogView.findViewById(R.id.tv_cancle).setOnClickListener(this);
		mDialogView.findViewById(R.id.tv_ok).setOnClickListener(this);

		setContentView(mDialogView);

		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		// Bottom gravity pins the full-width window to the lower edge of the screen.
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow
				.setWindowAnimations(R.style.DialogAnimation);

	}

	public void setData(List<String> data) {
		mWheelView.setItems(data);
	}

	/**
	 * Call this after setData so the index refers to the items currently loaded.
	 */
	public void setCurrentIndex(int index) {
		mWheelView.setSeletion(index);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_ok:
			// The wheel is read after dismiss, which does not change its selection; with no
			// listener set, OK acts like cancel.
			dismiss();
			if (mOnBtnClickListener != null) {
				mOnBtnClickListener.onDialogOkClick(mWheelView.getSeletedItem(),mWheelView.getSeletedIndex());
			}
			break;

		case R.id.tv_cancle:
			dismiss();
			break;
		}
	}

	public void setOnBtnClickListener(OnButtonClickListener l) {
		mOnBtnClickListener = l;
	}

	public interface OnButtonClickListener {
		public void onDialogOkClick(String content,int index);
	}
}
