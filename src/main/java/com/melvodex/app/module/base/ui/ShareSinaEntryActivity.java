/*
 * Receives the result of a Weibo share. It registers with the Weibo share API and passes the
 * launching intent to handleWeiboResponse, with this activity as the callback. If registration
 * fails, it finishes instead. onResponse shows a toast matching the result code and then finishes.
 */
package com.melvodex.app.module.base.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.melvodex.app.AppActivityManager;
import com.melvodex.app.R;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.ui.ShareActivity;

public class ShareSinaEntryActivity extends Activity implements
		IWeiboHandler.Response {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IWeiboShareAPI mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this,
				"YOUR_SINA_APP_KEY");
		// When registerApp returns false, no response is handled and onResponse never runs.
		if (mWeiboShareAPI.registerApp())
			mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
		else
			finish();

		// These calls run whether or not registration succeeded, closing all four screens of the
		// share flow.
		AppActivityManager.getInstance().finishAndPopActivity(ShareActivity.class);
		AppActivityManager.getInstance().finishAndPopActivity(ShareCollectionActivity.class);
		AppActivityManager.getInstance().finishAndPopActivity(ShareCardFileActivity.class);
		AppActivityManager.getInstance().finishAndPopActivity(ShareCardMakeActivity.class);
	}

	@Override
	public void onResponse(BaseResponse baseResponse) {
		// 0 = success, 1 = canceled, 2 = failed
		switch (baseResponse.errCode) {
		case 0:
			ToastUtil.toast(this, R.string.share_success);
			break;
		case 1:
			ToastUtil.toast(this, R.string.share_canceled);
			break;
		case 2:
			ToastUtil.toast(this, getString(R.string.share_failed)
					+ " Error Message: "
					+ baseResponse.errMsg);

			break;
		}
		finish();
	}
}
