/*
 * Maps a push type code plus its JSON text to the Intent that opens the matching screen. getIntent
 * parses the JSON once and switches on the numeric type. Most cases copy the JSON's data field
 * into an extra such as id, and some read a nested data_ext JSON string to choose the activity or
 * add extras. Unknown types, type 800 and any parse failure give null. getItent wraps getIntent
 * and, when istransfer is true, falls back to MainActivity and adds a transfer extra.
 */
package com.melvodex.app.push;

import android.content.Context;
import android.content.Intent;

import com.melvodex.app.MainActivity;
import com.melvodex.app.ui.chrome.AppWebViewActivity;
import com.melvodex.app.ui.huati.HuatiActivity;
import com.melvodex.app.ui.photose.PhotoFileterActivity;
import com.melvodex.app.ui.photose.PhotoSingleDetailActivity;
import com.melvodex.app.ui.record.RecordSelectPicActivity;
import com.melvodex.app.ui.selection.SpecialSubjectActivity;
import com.melvodex.app.ui.shoppingdetail.ShoppingGoodsDetailActivity;
import com.melvodex.app.ui.usercenter.MyMessageActivity;
import com.melvodex.app.ui.usercenter.UserCenterActivity;
import com.melvodex.app.ui.worthiness.WorthinessDetailActivity;
import com.melvodex.app.ui.ydtcase.CaseDetailActivity;
import com.melvodex.app.ui.ydtcase.NewCaseDetailActivity;
import com.melvodex.app.util.DebugUtil;
import com.melvodex.app.util.IntentUtils;
import com.melvodex.app.widget.ViewUtil;

import org.json.JSONObject;

public class PushIntentFactory {

	/**
	 * 根据类型返回Intent
	 * 
	 * @param context
	 * @param type
	 * @param data
	 * @return 未定的type或解析出错返回为null
	 */
	public static Intent getIntent(Context context, int type,
			String data) {
		Intent it = null;
		try {
			// Parsing happens before the switch, so malformed JSON returns null for every type,
			// even those that never read it.
			JSONObject jo = new JSONObject(data);
			switch (type) {
			case 100:
				//跳到主页第一个tab
				it = new Intent(context, MainActivity.class);
				it.putExtra("index", 0);
				break;
			case 110:// 照片标签
				it = new Intent(context, RecordSelectPicActivity.class);
				break;
			case 201:// case list
				// Types 201, 401 and 501 leave intent building to ViewUtil with the raw data
				// string.
				it = ViewUtil
						.getJumpCaseListIntent(context, jo.getString("data"));
				break;
			case 202:// case view
			case 204:
			case 205:
				// data_ext is itself a JSON string and is parsed separately. For 202, 204 and 205,
				// a data_ext type of 8 picks NewCaseDetailActivity and any other value picks
				// CaseDetailActivity.
				if (jo.has("data_ext")) {
					JSONObject data_ext=new JSONObject(jo.getString("data_ext"));
					if (data_ext.has("type")) {
						String t=data_ext.getString("type");
						if ("8".equals(t)) {
							it=new Intent(context,NewCaseDetailActivity.class);
							it.putExtra("id", jo.getString("data"));
						}else {
							it =new Intent(context,CaseDetailActivity.class);
							it.putExtra("id", jo.getString("data"));
						}
					}else {
						// Among 202, 204 and 205, only the branch where data_ext has no type adds
						// gocomment.
						it =new Intent(context,CaseDetailActivity.class);
						it.putExtra("id", jo.getString("data"));
						it.putExtra("gocomment", true);
					}
				}else {
					it =new Intent(context,CaseDetailActivity.class);
					it.putExtra("id", jo.getString("data"));
				}
				break;
			case 203:// comment
				// Every branch of 203 sets gocomment. It uses the same type 8 test as the case
				// above to choose between the two detail activities.
				if (jo.has("data_ext")) {
					JSONObject data_ext=new JSONObject(jo.getString("data_ext"));
					if (data_ext.has("type")) {
						String t=data_ext.getString("type");
						if ("8".equals(t)) {
							it=new Intent(context,NewCaseDetailActivity.class);
							it.putExtra("id", jo.getString("data"));
							it.putExtra("gocomment", true);
						}else {
							it =new Intent(context,CaseDetailActivity.class);
							it.putExtra("id", jo.getString("data"));
							it.putExtra("gocomment", true);
						}
					}else {
						it =new Intent(context,CaseDetailActivity.class);
						it.putExtra("id", jo.getString("data"));
						it.putExtra("gocomment", true);
					}
				}else {
					it =new Intent(context,CaseDetailActivity.class);
					it.putExtra("id", jo.getString("data"));
					it.putExtra("gocomment", true);
				}
				break;
			case 302:// shopping view
			case 303:
			case 304:
			case 305:
				it = new Intent(context, ShoppingGoodsDetailActivity.class);
				it.putExtra("id", jo.getString("data"));
				break;
			case 401:// worth list
				it = ViewUtil.getJumpWorthinessListIntent(context,
						jo.getString("data"));
				break;
			case 402: // worth view
			case 404:
			case 405:
				it = new Intent(context, WorthinessDetailActivity.class);
				it.putExtra("id", jo.getString("data"));
				break;
			case 403:// worth comment
				it = new Intent(context, WorthinessDetailActivity.class);
				it.putExtra("id", jo.getString("data"));
				it.putExtra("gocomment", true);
				break;
			case 501:// bbs list
				it = ViewUtil.getJumpBBSIntent(context, jo.getString("data"));
				break;
			case 610:// msg center
				it = new Intent(context, MyMessageActivity.class);
				break;
			case 611:// user
				it = new Intent(context, UserCenterActivity.class);
				it.putExtra("id", jo.getString("data"));
				break;
			case 700:// activity
				it = new Intent(context, AppWebViewActivity.class);
				String url = jo.getString("data");
				it.putExtra("url", url);
				break;
			case 800:// url
				// Type 800 opens the link at once through IntentUtils.chrome and leaves it null,
				// so the caller gets null.
				String link = jo.getString("data");
				IntentUtils.chrome(context, link);
				break;
			case 1001://照片过滤
				it = new Intent(context, PhotoFileterActivity.class);
				it.putExtra("jsonparam", jo.getString("data"));
				break;
			case 1002://照片查看
			case 1003:
				it = new Intent(context, PhotoSingleDetailActivity.class);
				// caseid is added only when data_ext carries case_id, but photoid is always taken
				// from data.
				if (jo.has("data_ext")) {
					JSONObject data_ext=new JSONObject(jo.getString("data_ext"));
					if (data_ext.has("case_id")) {
						it.putExtra("caseid", data_ext.getString("case_id"));
					}
				}
				it.putExtra("photoid", jo.getString("data"));
				break;
			case 1200://照片话题
				it = new Intent(context, HuatiActivity.class);
				// For 1200, data is a nested JSON string whose keyword becomes the huati extra; a
				// missing keyword throws, so null is returned.
				JSONObject temp=new JSONObject(jo.getString("data"));
				DebugUtil.log(temp.getString("keyword"));
				it.putExtra("huati", temp.getString("keyword"));
				break;
			case 1300://web专题
				it = new Intent(context, SpecialSubjectActivity.class);
				it.putExtra("id", jo.getString("data"));
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any partly built intent is discarded on error.
			it = null;
		}
		return it;
	}

	/**
	 * 返回真正的推送后的Intent，增加了是否使用推送标记位
	 */
	public static Intent getItent(Context context, int type, String msg,
			boolean istransfer) {
		Intent it = PushIntentFactory.getIntent(context, type, msg);
		if (istransfer) {
			// The MainActivity fallback applies only when istransfer is true; otherwise a null
			// from getIntent is returned unchanged.
			if (it == null) {
				it = new Intent(context, MainActivity.class);
			}
			it.putExtra("transfer", true);
		}
		return it;
	}
}
