/*
 * Builds and launches Android intents for the app's screens: share sheets, login, user pages,
 * in-app and external web views, map viewers, case and worthiness details, shopping lists and
 * notification clicks. The click handlers for selection, index, special-subject and article items
 * log a UmengUtil event. They then route on a category or type id to casedetail, worthinessDetail,
 * openByType or a direct intent. openByType hands category 4 to the private features switch, which
 * is keyed by sub-category. The methods are static and keep no state. Apart from getDefalutIntent,
 * which returns a PendingIntent, they start activities on the Context or Activity they are given.
 */
package com.melvodex.app.common.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.melvodex.app.R;
import com.melvodex.app.collection.ui.activity.YDTCollectionActivity;
import com.melvodex.app.commodity.entity.Sharing;
import com.melvodex.app.commodity.ui.activity.ShoppingListNoRelateActivity;
import com.melvodex.app.commodity.ui.activity.ShoppinglistActivity;
import com.melvodex.app.common.push.PushIntentFactory;
import com.melvodex.app.common.receiver.NotificationClickReceiver;
import com.melvodex.app.common.update.UpdateManager;
import com.melvodex.app.entity.DataExt;
import com.melvodex.app.entity.RecommandDataExt;
import com.melvodex.app.entity.Selection;
import com.melvodex.app.entity.SubjectContentItem;
import com.melvodex.app.entity.shareinfo.ShareInfo;
import com.melvodex.app.module.base.ui.ShareCollectionActivity;
import com.melvodex.app.module.index.model.IndexEntity;
import com.melvodex.app.module.index.model.IndexRecommend;
import com.melvodex.app.topics.ui.CommentDetailActivity;
import com.melvodex.app.topics.ui.TopicsCollectionActivity;
import com.melvodex.app.ui.LoginActivity;
import com.melvodex.app.ui.ShareActivity;
import com.melvodex.app.ui.chrome.AppWebViewActivity;
import com.melvodex.app.ui.selection.SpecialSubjectActivity;
import com.melvodex.app.ui.usercenter.UserCenterActivity;
import com.melvodex.app.widget.ViewUtil;
import com.melvodex.app.worthiness.ui.activity.WorthinessDetailActivity;
import com.melvodex.app.ydtcase.ui.activity.CaseDetailActivity;
import com.melvodex.app.ydtcase.ui.activity.NewCaseDetailActivity;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * @ClassName: IntentUtils
 * @Description: Intent工具类，统一管理Intent的创建，方便统计和管理
 */
public class IntentUtils {
	/**
	 * Request code passed to startActivityForResult by login(Activity) and login4Fav, so the
	 * caller's onActivityResult can tell that the result came from LoginActivity.
	 */
	public static final int REQUEST_CODE_LOGIN = 2184;
	/**
	 * 1<<9 evaluates to 512.
	 */
	public static final int LOGIN_SUCCESS = 1<<9;

	/**
	 * @param activity
	 * @param type     未适配
	 * @param shareInfo
     */
	public static void shareCollection(Activity activity, int type, ShareInfo shareInfo) {
		// Returns without opening anything when there is nothing to share. The type argument is
		// never put into the intent.
		if (shareInfo == null) {
			return;
		}
		// The ShareInfo travels as a Serializable in a Bundle under "shareinfo". "newshare" is set
		// so the share screen receives the same pair of extras that share(Activity, int,
		// ShareInfo) sends.
		Intent intent = new Intent(activity, ShareCollectionActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("shareinfo", shareInfo);
		intent.putExtras(bundle);

		intent.putExtra("newshare", true);
		activity.startActivity(intent);
		// Called right after startActivity so the fade-in animation applies to this transition and
		// the current screen stays in place.
		activity.overridePendingTransition(R.anim.in_alpha, R.anim.stay);
	}

	/**
	 * @param activity
	 * @param type
	 * @param shareInfo
     */
	public static void share(Activity activity, int type, ShareInfo shareInfo) {
		// Unlike shareCollection, there is no null check here: a null shareInfo is still put into
		// the Bundle, and ShareActivity is still opened.
		Intent intent = new Intent(activity, ShareActivity.class);
		intent.putExtra("type", type);
		Bundle bundle = new Bundle();
		bundle.putSerializable("shareinfo", shareInfo);
		intent.putExtras(bundle);

		intent.putExtra("newshare", true);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.in_alpha, R.anim.stay);
	}

	/**
	 * @param activity
	 * @param strTitle
	 * @param strImgUrl
	 * @param strId
	 * @param type
     */
	public static void share(Activity activity, String strTitle, String strImgUrl, String strId, int type) {
		// Plain-field variant: title, image URL, id and type go in as separate extras, with no
		// ShareInfo and no "newshare" flag.
		Intent intent = new Intent(activity, ShareActivity.class);
		intent.putExtra("title", strTitle);
		intent.putExtra("imageurl", strImgUrl);
		intent.putExtra("id", strId);
		intent.putExtra("type", type);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.in_alpha, R.anim.stay);
	}


	/**
	 * @param activity
	 * @param strTitle
	 * @param strImgUrl
	 * @param strId
	 * @param strPhotoId
	 * @param type
     */
	public static void sharePhoto(Activity activity, String strTitle, String strImgUrl, String strId, String strPhotoId, int type) {
		// Same as the plain share, plus a "photoid" extra that identifies a single photo within
		// the item.
		Intent intent = new Intent(activity, ShareActivity.class);
		intent.putExtra("title", strTitle);
		intent.putExtra("imageurl", strImgUrl);
		intent.putExtra("id", strId);
		intent.putExtra("photoid", strPhotoId);
		intent.putExtra("type", type);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.in_alpha, R.anim.stay);
	}

	/**
	 * @param activity
	 * @param strTitle
	 * @param strImgUrl
	 * @param strId
	 * @param strPhotoId
	 * @param type
	 * @param shareTo
     */
	public static void sharePhotoWithSingle(Activity activity, String strTitle, String strImgUrl, String strId, String strPhotoId, int type, int shareTo) {
		// Adds "issharetoone" = true and the "shareto" target, so ShareActivity goes straight to a
		// single channel instead of offering the full choice.
		Intent intent = new Intent(activity, ShareActivity.class);
		intent.putExtra("title", strTitle);
		intent.putExtra("imageurl", strImgUrl);
		intent.putExtra("id", strId);
		intent.putExtra("photoid", strPhotoId);
		intent.putExtra("type", type);
		intent.putExtra("issharetoone", true);
		intent.putExtra("shareto", shareTo);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.in_alpha, R.anim.stay);
	}

	/**
	 * @param activity
	 * @param strTitle
	 * @param strImgUrl
	 * @param strId
	 * @param type
	 * @param shareTo
     */
	public static void shareToSingle(Activity activity, String strTitle, String strImgUrl, String strId, int type, int shareTo) {
		// Same single-target extras as sharePhotoWithSingle, but without a photo id.
		Intent intent = new Intent(activity, ShareActivity.class);
		intent.putExtra("title", strTitle);
		intent.putExtra("imageurl", strImgUrl);
		intent.putExtra("id", strId);
		intent.putExtra("type", type);
		intent.putExtra("issharetoone", true);
		intent.putExtra("shareto", shareTo);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.in_alpha, R.anim.stay);
	}

	/**
	 * @param activity
	 */
	public static void login(Activity activity){
		// A null activity is ignored. Otherwise the result comes back to this activity under
		// REQUEST_CODE_LOGIN.
		if (activity == null)
		{
			return ;
		}
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivityForResult(intent,REQUEST_CODE_LOGIN);
	}

	/**
	 * 用于在不是Activity的地方也能调用登录
	 * @param context
     */
	public static void login(Context context) {
		// For callers that only have a Context: startActivityForResult is not available there, so
		// no login result is delivered back.
		if (context == null) {
			return ;
		}
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
	}
	/**
	* @Title: login4Fav
	* @Description: 登录跳转
	* @param activity
	* @return taskId
	*/
	public static long login4Fav(Activity activity){
		if (activity == null)
		{
			// 0 means no login was started.
			return 0;
		}
		// Shifts the current time in milliseconds one decimal place left and adds the RandomUtil
		// value, which takes the last digit when it is 0–9. For example, 123456 ms and a random
		// value of 7 give 1234567. The id goes out as the "taskId" extra and is also returned, so
		// the caller can match the login result to its pending action.
		long taskId = Calendar.getInstance().getTimeInMillis() * 10 +RandomUtil.getRandom(9, 0);
		Intent intent = new Intent(activity, LoginActivity.class);
		intent.putExtra("taskId", taskId);
		activity.startActivityForResult(intent, REQUEST_CODE_LOGIN);
		return taskId;
	}
	/**
	* @Title: loginNoResult
	* @Description: 登录跳转方法
	* @param c
	* @return void    返回类型
	*/
	public static void loginNoResult(Context c){
		// Same as login(Context) but with no null guard, so a null Context throws.
		Intent intent = new Intent(c, LoginActivity.class);
		c.startActivity(intent);
	}
	/**
	 * @param context
	 * @param id
	 * @param isme
     */
	public static void usercenter(Context context, String id, boolean isme) {
		// Opens a user page. "isme" tells UserCenterActivity whether the page belongs to the
		// logged-in user.
		Intent intent = new Intent(context, UserCenterActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("isme", isme);
		context.startActivity(intent);
	}

	/**
	 * @param context
	 * @param id
     */
	public static void offlineShop(Context context, String id) {
		// Reuses UserCenterActivity for a shop: "isme" is forced to false and "isshop" to true.
		Intent intent = new Intent(context, UserCenterActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("isme", false);
		intent.putExtra("isshop",true);
		context.startActivity(intent);
	}

	/**
	 * @param context
	 * @param url
	 */
	public static void link(Context context, String url) {
		// In-app web view. Without the exit-warning extra, AppWebViewActivity falls back to its
		// own default for that setting.
		Intent intent = new Intent(context, AppWebViewActivity.class);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}
	
	/**
	 * @param context
	 * @param url
     */
	public static void link(Context context, String url,boolean showexitwaming) {
		// The boolean is stored under the key "showexitwarming", so the web view must read that
		// exact key.
		Intent intent = new Intent(context, AppWebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("showexitwarming", showexitwaming);
		context.startActivity(intent);
	}

	/**
	 * @param context
	 * @param url
     */
	public static void chrome(Context context, String url) {
		// Hands the URL to whichever installed app handles ACTION_VIEW for it. If no app matches,
		// startActivity throws ActivityNotFoundException.
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(intent);
	}

	public static void onSelectionItemClick(Context context, int category, int sub_category, String id,
			Selection selection) {
		// selection is read in every branch, so it must not be null. Sub-category 8 picks the
		// newer case screen, the same rule casedetail uses.
		switch (category) {
		case 1: // 晒家
			UmengUtil.onEvent(context, "ydt_002_e002", "访问情况", "晒家详情_" + id);
			Intent intent1;
			if (sub_category == 8) {
				intent1 = new Intent(context, NewCaseDetailActivity.class);
			} else {
				intent1 = new Intent(context, CaseDetailActivity.class);
			}
			intent1.putExtra("id", id);
			intent1.putExtra("headercover", selection.getInnerHeader());
			intent1.putExtra("userheader", selection.getUser_pic());
			context.startActivity(intent1);
			break;
		case 3:
			UmengUtil.onEvent(context, "ydt_002_e002", "访问情况", "达人说详情_" + id);
			Intent intent2 = new Intent(context, WorthinessDetailActivity.class);
			intent2.putExtra("id", id);
			intent2.putExtra("headercover", selection.getInnerHeader());
			intent2.putExtra("userheader", selection.getUser_pic());
			context.startActivity(intent2);
			break;
		default: // 专题
			// The event label records both the sub-category and the id, for example sub_category
			// 1200 and id "55" give "专题_1200_55".
			UmengUtil.onEvent(context, "ydt_002_e002", "访问情况", "专题_" + sub_category + "_" + id);
			// Always passes actually=true. openByType only acts on categories 1, 3 and 4, so other
			// categories just log the event.
			openByType(context, category, sub_category, id, selection.getData(), true, selection.getDataExt());
			break;
		}
	}
	
	public static void onNewIndexItemClick(Context context, IndexEntity indexItem) {
		// Routes on the type-id string, so the order of the checks matters. "120" must be matched
		// exactly before startsWith("12"), otherwise it would open the collection page. "1402" and
		// "1403" must come before the "12" prefix. A null type id throws at the first startsWith.
		String module = indexItem.getTypeId();
		if("120".equals(module)){
			// Any JSON error or non-numeric "type" lands in the catch below, which logs the stack
			// trace and drops the click.
			try{
				String data = indexItem.getData();
				JSONObject jsonObj = new JSONObject(data);
				int type = -1;
				if(jsonObj.has("type")){
					// "type" is read as a string and parsed. When it is absent, -1 is passed on to
					// PushIntentFactory.
					type =   Integer.parseInt(jsonObj.getString("type"));
				}
				UmengUtil.onEvent(context, "ydt_001_e002s", "文章访问情况", "专题_"+type+"_" + indexItem.getData());

				// A null intent may fall back to an update check instead of opening anything.
				Intent intent = PushIntentFactory.getItent(context, type, indexItem.getData(),false);
				if(intent != null){
					context.startActivity(intent);
				}else{
					PushIntentFactory.checkUpdate(context, type);
				}
			}catch(Exception e){
				e.printStackTrace();
			}

		}else if(module.startsWith("2")){
			if(!TextUtils.isEmpty(indexItem.getTitleLabel())){
				// The owner-visit event is logged only when the item has a title label; the
				// article-visit event below is always logged.
				UmengUtil.onEvent(context, "ydt_001_e002s", "屋主访问情况", indexItem.getTitle() + indexItem.getData());
			}
			UmengUtil.onEvent(context, "ydt_001_e002s", "文章访问情况", "晒家详情_" + indexItem
					.getData());
			RecommandDataExt ext = indexItem.getDataExt();
			// Only a data-extension type of "8" selects the newer case screen. A null extension or
			// any other type gives 0, which casedetail sends to CaseDetailActivity.
			int caseType = 0 ;
			if(ext != null){
				if("8".equals(ext.getType())){
					caseType = 8;
				}
			}
			casedetail(context, caseType, indexItem.getData(), indexItem.getInnerHeader(),
                    indexItem.getUserPic(), indexItem.getUserRole());
		}else if(module.startsWith("4")){
			UmengUtil.onEvent(context, "ydt_001_e002s", "文章访问情况",
					"达人说详情_" + indexItem.getData());
			worthinessDetail(context, indexItem.getData(), indexItem.getInnerHeader(),
                    indexItem.getUserPic(), indexItem.getUserRole());
		} else if ("1402".equals(module)) { // 话题讨论
			UmengUtil.onEvent(context, "ydt_001_e001", "模块点击分布", "话题讨论_" + indexItem.getTitle());
			Intent intent = new Intent(context, TopicsCollectionActivity.class);
			intent.putExtra("id", indexItem.getData());
			context.startActivity(intent);
		} else if ("1403".equals(module)) { // 话题回答
			UmengUtil.onEvent(context, "ydt_001_e001", "模块点击分布", "话题回答_" + indexItem.getTitle());
			Intent intent = new Intent(context, CommentDetailActivity.class);
			intent.putExtra("id", indexItem.getData());
			// "direct" = true opens the comment detail straight away for the id in the item's
			// data.
			intent.putExtra("direct", true);
			context.startActivity(intent);
		}else if(module.startsWith("12")){
			try{
				// The item's data must be a JSON object with a "keyword" string. The activity
				// starts before the event is logged, so a missing keyword throws first and neither
				// happens.
				Intent intent = new Intent(context, YDTCollectionActivity.class);
				JSONObject jsonObj = new JSONObject(indexItem.getData());
				intent.putExtra("huati", jsonObj.getString("keyword"));
				context.startActivity(intent);
				UmengUtil.onEvent(context, "ydt_001_e001", "模块点击分布", "图片征集_" + jsonObj.getString("keyword"));
			}catch(Exception e){
				e.printStackTrace();
			}
		}else{
			// Any unrecognised type id, for example "1500", triggers an update check instead of
			// navigation. This assumes a newer app version knows that type.
			UpdateManager manager = new UpdateManager(context, null);
			manager.checkUpdate(false, true);
		}
		
	}
	
	public static void onSpecialSubjectItemClick(Context context, SubjectContentItem specialSubject){
		// The numeric type id is turned into a string so it can use the same prefix rules as
		// onNewIndexItemClick. Any "14…" id here opens the topic collection, while the index
		// handler matches only "1402" and "1403".
		String module = String.valueOf(specialSubject.getTypeId());
		if(String.valueOf(120).equals(module)){
			try{
				String data = specialSubject.getData();
				JSONObject jsonObj = new JSONObject(data);
				int type = -1;
				if(jsonObj.has("type")){
					type = Integer.parseInt(jsonObj.getString("type"));
				}
				UmengUtil.onEvent(context, "ydt_001_e002s", "文章访问情况", "专题_"+type+"_" + specialSubject.getData());

				// Unlike the index handler, this passes the item's id, not its JSON data, to
				// PushIntentFactory.
				Intent intent = PushIntentFactory.getItent(context, type, specialSubject.getId(),false);
				
				if(intent != null){
					context.startActivity(intent);
				}else{
					PushIntentFactory.checkUpdate(context, type);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}else if(module.startsWith("2")){
			if(!TextUtils.isEmpty(specialSubject.getTitleLabel())){
				UmengUtil.onEvent(context, "ydt_001_e002s", "屋主访问情况", specialSubject.getTitle() + specialSubject.getData());
			}
			UmengUtil.onEvent(context, "ydt_001_e002s", "文章访问情况", "晒家详情_" + specialSubject.getData());
			int caseType = 0;
			// Here the case type comes from the item's own getType() rather than from a data
			// extension.
			if("8".equals(specialSubject.getType())){
				caseType = 8;
			}
			casedetail(context, caseType, specialSubject.getId(), specialSubject.getInnerHeader(),
                    specialSubject.getUserPic(), specialSubject.getUserRole());
		}else if(module.startsWith("4")){
			UmengUtil.onEvent(context, "ydt_001_e002s", "文章访问情况",
					"达人说详情_" + specialSubject.getData());

			worthinessDetail(context, specialSubject.getId(), specialSubject.getInnerHeader(),
                    specialSubject.getUserPic(), specialSubject.getUserRole());

		} else if (module.startsWith("14")) {
			UmengUtil.onEvent(context, "ydt_001_e001", "模块点击分布", "话题讨论_" + specialSubject.getTitle());
			Intent intent = new Intent(context, TopicsCollectionActivity.class);
			intent.putExtra("id", specialSubject.getId());
			context.startActivity(intent);
		}else if(module.startsWith("12")){
			try{
				Intent intent = new Intent(context, YDTCollectionActivity.class);
				JSONObject jsonObj = new JSONObject(specialSubject.getData());
				intent.putExtra("huati", jsonObj.getString("keyword"));
				context.startActivity(intent);
				UmengUtil.onEvent(context, "ydt_001_e001", "模块点击分布", "图片征集_" + jsonObj.getString("keyword"));
			}catch(Exception e){
				e.printStackTrace();
			}
		}else{
			UpdateManager manager = new UpdateManager(context, null);
			manager.checkUpdate(false, true);
		}
		
	}

	/**
	 * @param context
	 * @param category
	 * @param sub_category
	 * @param strObject
	 * @param data
     */
	public static void onIndexItemClick(Context context, int category, int sub_category, String strObject,
			IndexRecommend data) {
			// Always logs statistics; use onArticleItemClick directly to suppress them.
			onArticleItemClick(context,category,sub_category,strObject,data,true);
	}

	public static void onArticleItemClick(Context context, int category, int sub_category, String strObject,
			IndexRecommend data, boolean needumengstat) {
		// data is dereferenced in every branch except category 2, which does nothing.
		// needumengstat only controls whether the event is logged; navigation happens either way.
		switch (category) {
		case 1:
			if (needumengstat) {
				UmengUtil.onEvent(context, "ydt_001_e002s", "文章访问情况", "晒家详情_" + strObject);
			}
			// sub_category is passed as casedetail's type, so 8 opens NewCaseDetailActivity.
			casedetail(context, sub_category, strObject, data.getInnerHeader(), data.getUserPic(), data.getUserRole());
			break;

		case 2:

			break;

		case 3:
			if (needumengstat) {
				UmengUtil.onEvent(context, "ydt_001_e002s", "文章访问情况", "达人说详情_" + strObject);
			}

			worthinessDetail(context, strObject, data.getInnerHeader(), data.getUserPic(), data.getUserRole());

			break;

		default:
			if (needumengstat) {
				UmengUtil.onEvent(context, "ydt_001_e002s", "文章访问情况", "专题_"+sub_category + "_" + strObject);
			}

			openByType(context, category, sub_category, strObject, data.getData(), true, data.getDataExt());

			break;

		}
	}

	public static void openByType(Context context, int category, int sub_category, String strObject, String datapass,
			boolean actually, DataExt dataExt) {
		// Categories 1 and 3 open detail screens with only the id, without the header and role
		// extras that casedetail and worthinessDetail add. Category 2 and any category other than
		// 1, 3 and 4 do nothing.
		switch (category) {
		case 1: {
			Intent intent;
			if (sub_category == 8) {
				intent = new Intent(context, NewCaseDetailActivity.class);
			} else {
				intent = new Intent(context, CaseDetailActivity.class);
			}
			intent.putExtra("id", strObject);
			context.startActivity(intent);
		}

			break;

		case 2:

			break;

		case 3: {
			Intent intent = new Intent(context, WorthinessDetailActivity.class);
			intent.putExtra("id", strObject);
			context.startActivity(intent);
		}

			break;

		case 4:

			try {

				// For category 4 the target comes from datapass, not strObject. Any exception from
				// features is caught and logged, so a bad payload leaves the user on the current
				// screen.
				features(context, sub_category, datapass, dataExt, actually);
			} catch (Exception e) {

				e.printStackTrace();
			}

			break;

		}
	}

	private static void features(Context context, int sub_category, String id, DataExt dataExt, boolean actually)
			throws Exception {
		// id carries each sub-category's payload: JSON for 1200, a URL for 700 and 800, and an
		// entity id for the rest. 502 deliberately does nothing. An unknown code falls through to
		// an update check.
		switch (sub_category) {
		case 1200: {
			Intent intent = new Intent(context, YDTCollectionActivity.class);
			try {
				JSONObject jsonObj = new JSONObject(id);
				intent.putExtra("huati", jsonObj.getString("keyword"));
				context.startActivity(intent);
				// actually picks which source label the topic-tag event records; the navigation
				// itself is the same.
				if (actually) {
					UmengUtil.onEvent(context, "ydt_011_e004", "话题标签页来源", "合辑页专题");
				} else {
					UmengUtil.onEvent(context, "ydt_011_e004", "话题标签页来源", "相关文章");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
			break;
		case 501:
			ViewUtil.jumpBBS(context, id);
			break;
		case 502: {

		}
			break;
		case 1402: {
			Intent intent = new Intent(context, TopicsCollectionActivity.class);
			intent.putExtra("id", id);
			context.startActivity(intent);
		}
			break;
		case 1300: {
			Intent it = new Intent(context, SpecialSubjectActivity.class);// 专题合集
			it.putExtra("id", id);
			context.startActivity(it);
		}
			break;
		case 401:
			ViewUtil.jumpWorthniess(context, id);
			break;
		case 402: {
			Intent intent = new Intent(context, WorthinessDetailActivity.class);
			intent.putExtra("id", id);
			context.startActivity(intent);
		}

			break;
		case 201:
			ViewUtil.jumpCase(context, id);
			break;
		case 202:
			Intent intent2;
			// A null dataExt is treated like a non-"8" type and opens the older case screen.
			if (dataExt != null && "8".equals(dataExt.getType())) {
				intent2 = new Intent(context, NewCaseDetailActivity.class);
			} else {
				intent2 = new Intent(context, CaseDetailActivity.class);
			}
			intent2.putExtra("id", id);
			context.startActivity(intent2);
			break;
		case 700:
			// 700 stays inside the app's web view, while 800 hands the URL to an external app.
			link(context, id);
			break;
		case 800:
			chrome(context, id);
			break;

		default:
			UpdateManager manager = new UpdateManager(context, null);
			manager.checkUpdate(false, true);
			break;
		}
	}

	/**
	 * @param context
	 * @param type
	 * @param id
	 * @param innerheader
     */
	public static void casedetail(Context context, int type, String id, String innerheader, String userheader, String
            userrole) {
		Intent intent2;
		// Type 8 selects the newer case layout; every other value, including 0, uses
		// CaseDetailActivity.
		if (type == 8) {
			intent2 = new Intent(context, NewCaseDetailActivity.class);
		} else {
			intent2 = new Intent(context, CaseDetailActivity.class);
		}
		intent2.putExtra("id", id);
		intent2.putExtra("headercover", innerheader);
		intent2.putExtra("userheader", userheader);
		intent2.putExtra("userrole", userrole);
		context.startActivity(intent2);
	}

	public static void worthinessDetail(Context context, String id, String innerheader, String userheader, String
            userrole) {
		Intent intent = new Intent(context, WorthinessDetailActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("headercover", innerheader);
		intent.putExtra("userheader", userheader);
		intent.putExtra("userrole", userrole);
		context.startActivity(intent);
	}
	public static void openMapApp(Context context, String lon, String lat){
		// The geo URI puts latitude first, although the parameters are in the order longitude,
		// latitude. For example, lon "20.25" and lat "10.5" give "geo:10.5,20.25".
		Uri uri = Uri.parse("geo:"+lat+","+lon);
		Intent intent = new Intent(Intent.ACTION_VIEW,uri);
		context.startActivity(intent);
	}
	public static void openMapApp(Context context, String  address){
		// The address text is appended after "geo:" as given, without encoding.
		Uri uri = Uri.parse("geo:"+address);
		Intent intent = new Intent(Intent.ACTION_VIEW,uri);
		context.startActivity(intent);
	}
	/**
	 * @param context
	 * @param id
	 * @param wherefrom  清单主要来源
	 * @param wherefrom2 清单次要来源
	 * @param iscase   是否是案例
	 * @param sharings
	 * @param their_state "0" 表示清单未关联
	 * @param article_title 收藏文章标题
     */
	public static void shoppingList(Context context, String id, int wherefrom, int wherefrom2, boolean iscase,
			List<Sharing> sharings, String their_state, String article_title) {
		// The target class is set only after all extras are in place, because it depends on
		// their_state.
		Intent intent = new Intent();
		intent.putExtra("id", id);
		intent.putExtra("wherefrom", wherefrom);
		intent.putExtra("wherefrom2", wherefrom2);
		intent.putExtra("iscase", iscase);
		intent.putExtra("article_title", article_title);
		if (sharings != null) {
			Bundle bundle = new Bundle();
			// The cast needs the list object to implement Serializable, otherwise it throws
			// ClassCastException. A null list adds no "sharing" extra at all.
			bundle.putSerializable("sharing", (Serializable) sharings);
			intent.putExtras(bundle);
		}
		// Null or empty state and any value other than "0" go to ShoppinglistActivity; only "0",
		// meaning not linked, opens ShoppingListNoRelateActivity.
		if(TextUtils.isEmpty(their_state)){
			intent.setClass(context, ShoppinglistActivity.class);
		}else{
			if("0".equals(their_state)){//清单未关联
				intent.setClass(context, ShoppingListNoRelateActivity.class);
			}else{//清单已经关联
				intent.setClass(context, ShoppinglistActivity.class);
			}
		}
		context.startActivity(intent);
	}

	/**
	 *  @Description: 获取通知默认跳转intent
	 * @param context
	 * @param type
	 * @param id
	 * @return
	 * @throws Exception
     */
	public static PendingIntent getDefalutIntent(Context context, int type, String id) throws Exception {
		// The notification tap is delivered as a broadcast to NotificationClickReceiver, which
		// gets the type and the payload under "data" and decides where to go.
		Intent intent = new Intent(context, NotificationClickReceiver.class);
		intent.putExtra("type", type);
		intent.putExtra("data", id);

		// The request code is the current time in milliseconds, so notifications built at
		// different moments get distinct PendingIntents. Extras are not compared, and
		// FLAG_CANCEL_CURRENT only cancels an earlier one with the same request code.
		return PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), intent,
				android.app.PendingIntent.FLAG_CANCEL_CURRENT);
	}

}
