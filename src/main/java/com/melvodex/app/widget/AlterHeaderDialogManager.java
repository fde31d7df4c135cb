/*
 * Builds a full-width dialog with two actions, pick a picture or take a photo, and forwards each
 * button click to one registered listener. The listener is read at click time, so it can be set
 * before or after create. Each create call makes a new dialog that uses the same listener.
 */
package com.melvodex.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;

public class AlterHeaderDialogManager {
	private OnButtonClickListener mListener;
	private Context mContext;
	
	public AlterHeaderDialogManager(Context context) {
		this.mContext = context;
		
	}
	
	public Dialog create() {
		final Dialog dialog = new Dialog(mContext, R.style.customDialog);
		View view = LayoutInflater.from(mContext).inflate(R.layout.updateheader_dialog_layout, null);
		
		View btnSelectPic = view.findViewById(R.id.btn_select_pic);
		btnSelectPic.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// With no listener set the click does nothing; the click itself does not dismiss
				// the dialog.
				if (mListener != null) {
					mListener.onSelectPic();
				}
			}
		});
		
		View btnCamera = view.findViewById(R.id.btn_camera);
		btnCamera.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if (mListener != null) {
					mListener.onCamera();
				}
			}
		});
		
		dialog.setContentView(view);
		// Set after setContentView so the window spans the screen width and wraps its content's
		// height.
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		return dialog;
	}
	
	/**
	 * Replaces any earlier listener, since only one is kept.
	 */
	public void addOnButtonClickListener(OnButtonClickListener listener) {
		mListener = listener;
	}
	
	public interface OnButtonClickListener {
		/**
		 * 选择pic
		 */
		public void onSelectPic();
		
		/**
		 * 拍照
		 */
		public void onCamera();

	}
}
