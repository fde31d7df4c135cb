/*
 * Click handler for a user avatar or header view. On click it calls IntentUtils.usercenter with
 * the context given at construction and the stored user id, always passing false. The name and
 * picture also passed to the constructor are kept as fields.
 */
package com.melvodex.app.listener;

import android.content.Context;
import android.view.View;

import com.melvodex.app.util.IntentUtils;

public class OnHeaderClickListener implements View.OnClickListener {
	
	private Context mContext;
	
	private String userId;
	
	private String userName;
	
	private String userPic;
	
	public OnHeaderClickListener(Context context, String userId, String userName, String userPic) {
		mContext = context;
		this.userId = userId;
		this.userName = userName;
		this.userPic = userPic;
	}
	
	@Override
	public void onClick(View v) {
		IntentUtils.usercenter(mContext, userId, false);
	}
	
}
