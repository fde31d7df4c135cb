/*
 * Builds the Intent that opens the screen matching a push or jump payload, made of a numeric type
 * id and a JSON string. The main getIntent parses that string once, switches on the type id and
 * reads mostly its "data" field. Some types also read "data_ext", a nested JSON string that picks
 * a screen variant or supplies extra ids. getItent wraps it to add a "transfer" flag with a
 * fallback, and the Jump overload wraps the jump data as {"data": ...} and passes any null result
 * to checkUpdate.
 */
package com.melvodex.app.common.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.melvodex.app.MainActivity;
import com.melvodex.app.collection.ui.activity.YDTCollectionActivity;
import com.melvodex.app.collection.ui.activity.YDTCollectionListActivity;
import com.melvodex.app.commodity.entity.Jump;
import com.melvodex.app.commodity.ui.activity.ShoppingGoodsDetailActivity;
import com.melvodex.app.common.update.UpdateManager;
import com.melvodex.app.common.util.DebugUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.JsonUtil;
import com.melvodex.app.constant.Constant;
import com.melvodex.app.ui.chrome.AppWebViewActivity;
import com.melvodex.app.ui.photose.PhotoFileterActivity;
import com.melvodex.app.ui.photose.PhotoSingleDetailActivity;
import com.melvodex.app.ui.record.RecordSelectPicActivity;
import com.melvodex.app.ui.usercenter.FollowerActivity;
import com.melvodex.app.ui.usercenter.UserCenterActivity;
import com.melvodex.app.ui.usercenter.message.UserMessageDockerActivity;
import com.melvodex.app.widget.ViewUtil;
import com.melvodex.app.worthiness.ui.activity.WorthinessDetailActivity;
import com.melvodex.app.ydtcase.ui.activity.CaseDetailActivity;
import com.melvodex.app.ydtcase.ui.activity.NewCaseDetailActivity;

import org.json.JSONObject;

/** 
* @ClassName: PushIntentFactory
* @Description: 
*         推送消息处理
 */
public class PushIntentFactory {

	/**
	 * The data string must be a JSON object. A failed parse, or a getString on a missing key,
	 * throws into the catch below, so the whole call returns null. A type id with no case also
	 * returns null.
	 */
	public static Intent getIntent(Context context, int typeid, String data) {
		Intent intent = null;
		try {
			// The parse comes before the switch, so even types that ignore the payload, such as
			// 100, 110 or 600, return null when data is not a JSON object.
			JSONObject jsonObject = new JSONObject(data);
			switch (typeid) {
			case 100:// 打开应用
				intent = new Intent(context, MainActivity.class);
				intent.putExtra("index", 0);
				break;
			case 110:// 去发布
				intent = new Intent(context, RecordSelectPicActivity.class);
				break;
			case 201:// 案例标签列表
				intent = ViewUtil.getJumpCaseListIntent(context, jsonObject.getString("data"));
				break;
			case 202:// 案例详情
			case 204:// 案例评论回复
			case 205:// 案例中图片评论回复
				// data_ext is a JSON string inside the payload and is parsed a second time. A
				// "type" of "8" picks NewCaseDetailActivity. In this group, gocomment is added
				// only on the branch where data_ext has no "type" key.
				if (jsonObject.has("data_ext")) {
					JSONObject jo1 = new JSONObject(jsonObject
							.getString("data_ext"));
					if (jo1.has("type")) {
						if ("8".equals(jo1.getString("type"))) {
							intent = new Intent(context,
									NewCaseDetailActivity.class);
							intent.putExtra("id", jsonObject.getString("data"));
						} else {
							intent = new Intent(context, CaseDetailActivity.class);
							intent.putExtra("id", jsonObject.getString("data"));
						}
					} else {
						intent = new Intent(context, CaseDetailActivity.class);
						intent.putExtra("id", jsonObject.getString("data"));
						intent.putExtra("gocomment", true);
					}
				} else {
					intent = new Intent(context, CaseDetailActivity.class);
					intent.putExtra("id", jsonObject.getString("data"));
				}
				break;
			// Same screen choice as the group above, but every branch sets gocomment, so the case
			// opens at its comments.
			case 203:// 案例评论
				if (jsonObject.has("data_ext")) {
					JSONObject jo1 = new JSONObject(jsonObject
							.getString("data_ext"));
					if (jo1.has("type")) {
						if ("8".equals(jo1.getString("type"))) {
							intent = new Intent(context,
									NewCaseDetailActivity.class);
							intent.putExtra("id", jsonObject.getString("data"));
							intent.putExtra("gocomment", true);
						} else {
							intent = new Intent(context, CaseDetailActivity.class);
							intent.putExtra("id", jsonObject.getString("data"));
							intent.putExtra("gocomment", true);
						}
					} else {
						intent = new Intent(context, CaseDetailActivity.class);
						intent.putExtra("id", jsonObject.getString("data"));
						intent.putExtra("gocomment", true);
					}
				} else {
					intent = new Intent(context, CaseDetailActivity.class);
					intent.putExtra("id", jsonObject.getString("data"));
					intent.putExtra("gocomment", true);
				}

				break;
			case 302:// 商品家具详情
			case 303:// 商品家装详情
			case 304:// 商品家居详情
			case 305:// 商品魔购详情
				intent = new Intent(context, ShoppingGoodsDetailActivity.class);
				intent.putExtra("id", jsonObject.getString("data"));
				break;

			case 401:// 值得买标签列表
				intent = ViewUtil.getJumpWorthinessListIntent(context, jsonObject.getString("data"));
				break;
			case 402:// 值得买详情
			case 404:// 值得买回复评论
			case 405:// 值得买二级评论回复
				intent = new Intent(context, WorthinessDetailActivity.class);
				intent.putExtra("id", jsonObject.getString("data"));
				break;
			case 403:// 值得买评论
				intent = new Intent(context, WorthinessDetailActivity.class);
				intent.putExtra("id", jsonObject.getString("data"));
                intent.putExtra("gocomment", true);
				break;
			case 501:// 话题标签列表
				intent = ViewUtil.getJumpBBSIntent(context, jsonObject.getString("data"));
				break;
			// These four types leave intent null. Through the Jump overload, checkUpdate excludes
			// them, so that null starts no update check.
			case 502:// 话题详情
			case 503:// 图片推荐详情
			case 504:// 话题评论回复
			case 505:// 图片推荐评论回复
				break;
			case 621:// 个人部落商店
				intent = new Intent(context, UserCenterActivity.class);
				intent.putExtra("id", jsonObject.getString("data"));
				intent.putExtra("isme", false);
				intent.putExtra("isshop", true);
				break;
			case 1001:// 魔法处理列表
				intent = new Intent(context, PhotoFileterActivity.class);
				intent.putExtra("jsonparam", jsonObject.getString("data"));
				break;
			case 1002:// 涂抹详情
			case 1003:// 标签详情
			case 1004:// 魔法处理详情
				intent = new Intent(context, PhotoSingleDetailActivity.class);
				// case_id is optional. The photo id from "data" is still required, and without it
				// the call returns null.
				if (jsonObject.has("data_ext")) {
					JSONObject jo1 = new JSONObject(jsonObject
							.getString("data_ext"));
					if (jo1.has("case_id")) {
						intent.putExtra("caseid", jo1.getString("case_id"));
					}
				}
				intent.putExtra("photoid", jsonObject.getString("data"));
				break;
			case 600:// 我的发布
				intent = new Intent(context, MainActivity.class);
				intent.putExtra("translateindex", 3);
				break;
			case 611:// 用户个人中心
				intent = new Intent(context, UserCenterActivity.class);
				intent.putExtra("id", jsonObject.getString("data"));
				break;
			case 612:// 消息页面的@页面
				intent = new Intent(context, UserMessageDockerActivity.class);
				intent.putExtra("type", Constant.UM_ZAN);
				break;
			case 614:// 个人中心我的关注列表
				intent = new Intent(context, FollowerActivity.class);
				intent.putExtra("isfollower", true);
				intent.putExtra("isme", true);
				break;
			case 610:// 消息页面的私信页面
				intent = new Intent(context, UserMessageDockerActivity.class);
				intent.putExtra("type", Constant.UM_SYS);
				break;
			case 700:// app webview
				intent = new Intent(context, AppWebViewActivity.class);
				intent.putExtra("url", jsonObject.getString("data"));
				break;
			case 800:// 外部浏览器打开网页
				// Type 800 opens the external browser at once as a side effect and returns null,
				// so callers have nothing to start.
				IntentUtils.chrome(context, jsonObject.getString("data"));
				break;
			case 1200:// 热门tag搜索的通用页面
				intent = new Intent(context, YDTCollectionActivity.class);
				// Here "data" is itself JSON text whose "keyword" is required. Without it,
				// getString throws and the call returns null.
				JSONObject jo = new JSONObject(jsonObject.getString("data"));
				DebugUtil.log(jo.getString("keyword"));
				intent.putExtra("huati", jo.getString("keyword"));
				break;
			case 1201:// 采集tag搜索通用页面
				intent = new Intent(context, YDTCollectionListActivity.class);
				// The tag name is read from the top-level object, not from "data", and falls back
				// to an empty string.
				intent.putExtra("tagname", jsonObject.optString("tagname", ""));
				break;
			case 1401:// 论坛标签列表提送
				intent = new Intent(context,
						com.melvodex.app.topics.ui.TopicsListActivity.class);
				String tmpdata = jsonObject.getString("data");
				// An empty "data" yields the list screen with no extras. Otherwise the opt calls
				// default to "" and 0 for missing keys.
				if (!TextUtils.isEmpty(tmpdata)) {
					JSONObject json = new JSONObject(tmpdata);
					if (json != null) {
						String tagname = json.optString("tagname", "");
						int listtype = json.optInt("list_type", 0);
						intent.putExtra("tagname", tagname);
						intent.putExtra("list_type", listtype);
					}
				}

				break;
			case 1402:// 话题
				intent = new Intent(context,
						com.melvodex.app.topics.ui.TopicsCollectionActivity.class);
				intent.putExtra("id", jsonObject.getString("data"));
				break;
			case 1403:// 官方推荐
			case 1408:// 晒GMV发帖入口
			case 2402:// 诊所逻辑打开发布帖子
				intent = new Intent(context,
						com.melvodex.app.topics.ui.CommentDetailActivity.class);
				// These types require data_ext with a "pid" key. Without it the call returns null.
				// For example, a Jump with type 1408 carries no data_ext, so it always ends in
				// null and an update check.
				intent.putExtra("id",
						new JSONObject(jsonObject.getString("data_ext"))
								.getString("pid"));
				intent.putExtra("direct", true);
				break;
			case 1300:// 专题
				intent = new Intent(context,
						com.melvodex.app.ui.selection.SpecialSubjectActivity.class);
				intent.putExtra("id", jsonObject.getString("data"));
				break;
			case 1301:
				String tmpdata1 = jsonObject.getString("data");
				String title = "";
				// title stays "" when "data" is empty. Otherwise JsonUtil reads it from the "data"
				// text.
				if (!TextUtils.isEmpty(tmpdata1)) {
					title = JsonUtil.getString(tmpdata1, "tagname", "");
				}

				intent = new Intent(context,
						com.melvodex.app.subject.ui.SpecialSubjectIndexActivity.class);
				intent.putExtra("tagname", title);
				break;
			case 1302:// 专题详情
				intent = new Intent(context,
						com.melvodex.app.ui.selection.SpecialSubjectActivity.class);
				intent.putExtra("id", jsonObject.getString("data"));
				break;
			default:
				break;
			}
		} catch (Exception e) {
			// Every exception from parsing or key lookup becomes a null result after its stack
			// trace is printed.
			e.printStackTrace();
			return null;
		}
		return intent;
	}

	/**
	 * With isTransfer true the result is never null: a null from getIntent is replaced by a
	 * MainActivity intent, and either one gets transfer=true. With false, the result is exactly
	 * getIntent's, possibly null.
	 */
	public static Intent getItent(Context context, int typeid, String data,
			boolean isTransfer) {
		Intent intent = getIntent(context,typeid,data);
		if(isTransfer){
			if (intent == null) {
				intent = new Intent(context, MainActivity.class);
			}
			intent.putExtra("transfer", true);
		}
		return intent;
	}


	public static Intent getIntent(Context context, Jump jump) {
		if (jump == null) {
			return null;
		}
		Intent intent = null;
		try {
			// The jump's data goes under "data" only, with no data_ext. So types 202 to 205 reach
			// their no-data_ext branch, and types that require data_ext fail.
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("data", jump.getData());
			intent = getIntent(context, jump.getTypeId(), jsonObject.toString());			
		} catch (Exception e) {

		}
		// Null comes from an unknown type id, types 800 and 502 to 505, or a failed parse.
		if (intent == null) {// 意思是版本过低,无对应的case
			// intent is null here, so callers of this overload must handle a null return even
			// after the update check starts.
			checkUpdate(context, jump.getTypeId());
			return intent;
		}
		return intent;
	}

	/**
	 * For a null intent: starts an update check, as the type id may be one this build has no case
	 * for. Types 800 and 502 to 505 are known and build no intent, so they start none.
	 */
	public static void checkUpdate(Context context, int typeid) {
		// For example, 503 passes neither test (not below 502, not above 505), so no check runs.
		// An unknown id such as 999 passes both tests and starts one.
		if (typeid != 800 && (typeid < 502 || typeid > 505)) {
			new UpdateManager(context, null).checkUpdate(false, true);
		}
	}

}
