/*
 * Builds clickable banner image views and sends a tapped banner to a screen chosen by its numeric
 * type. getBannerView inflates one ImageView per banner and starts an image load for it. It stores
 * the Banner in the view's tag, and on click logs analytics events. It then either starts an
 * Intent it built itself or hands off to jumpBBS, jumpWorthniess or jumpCase. Each jump method
 * asks its get...Intent builder for an Intent and starts it only if that Intent is non-null; a
 * builder returns null when building throws.
 */
package com.melvodex.app.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvodex.app.R;
import com.melvodex.app.entity.Banner;
import com.melvodex.app.ui.chrome.AppWebViewActivity;
import com.melvodex.app.ui.community.CommunityActivity;
import com.melvodex.app.ui.community.CommunityDetailActivity;
import com.melvodex.app.worthiness.ui.activity.WorthinessDetailActivity;
import com.melvodex.app.worthiness.ui.activity.WorthinessListActivity;
import com.melvodex.app.worthiness.ui.activity.WorthinessSingleListActivity;
import com.melvodex.app.ydtcase.ui.activity.CaseDetailActivity;
import com.melvodex.app.ydtcase.ui.activity.CaseFilterResultActivity;
import com.melvodex.app.ui.ydtcase.CaseListActivity;
import com.melvodex.app.common.util.ImageLoaderUtils;
import com.melvodex.app.util.UmengUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ViewHelper {

	// banner视图及点击事件
	public static List<View> getBannerView(final Context context,
			List<Banner> banners, final int from) {
		// A null context gives null, not an empty list, so callers must check for it. banners
		// itself must be non-null because its size is read.
		if (context == null)
			return null;
		List<View> views = new ArrayList<View>();
		DisplayImageOptions options = ImageLoaderUtils.getBannerDisplayOption();
		for (int i = 0; i < banners.size(); i++) {
			// The inflate call has no parent, and the result is cast, so the layout's root must be
			// an ImageView.
			ImageView iv = (ImageView) LayoutInflater.from(context).inflate(
					R.layout.item_banner_vp, null);
			try {
				ImageLoader.getInstance().displayImage(
						banners.get(i).getImage(), iv, options);
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			// The Banner rides on the view's tag so the click handler reads it from the clicked
			// view.
			iv.setTag(banners.get(i));
			iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Banner banner = (Banner) v.getTag();
					// With from 1, two events are logged here and tongji adds a third. Any other
					// value logs only home_visit, e.g. from 0 with type 2 logs one event.
					if (from == 1) {
						UmengUtil.onEvent(context, "worthiness-page",
								"button-click", "点击焦点图");
						UmengUtil
								.onEvent(context, "worthiness_list_page",
										"焦点图访问情况",
										banner.getTitle() + banner.getAttr());
					} else {
						UmengUtil.onEvent(context, "home_visit", "焦点图访问情况",
								banner.getTitle() + banner.getAttr());
					}
					Intent it = null;
					// type must be a decimal string. A numeric value other than 1 to 7 falls to
					// default and opens nothing.
					int type = Integer.parseInt(banner.getType());
					switch (type) {
					case 1:// 跳转至内置网页
						String url = banner.getAttr();
						it = new Intent(context, AppWebViewActivity.class);
						it.putExtra("url", url);
						tongji(context, from, "worthiness_list_page",
								banner.getTitle() + "-webview-" + url);
						break;
					case 2:// 案例详情
						it = new Intent(context, CaseDetailActivity.class);
						it.putExtra("id", banner.getAttr());
						tongji(context, from, "worthiness_list_page",
								banner.getTitle() + "-案例详情-"
										+ banner.getAttr());
						break;
					case 3:// 天涯帮之标签页
						// Cases 3, 6 and 7 start their own activity through a jump helper and
						// leave it null, so the check below does not start a second one.
						jumpBBS(context, banner.getAttr());
						tongji(context, from, "worthiness_list_page",
								banner.getTitle() + "-天涯帮标签页-"
										+ banner.getAttr());
						break;
					case 4:// 天涯帮详情
						it = new Intent(context, CommunityDetailActivity.class);
						it.putExtra("id", banner.getAttr());
						tongji(context, from, "worthiness_list_page",
								banner.getTitle() + "-天涯帮详情-"
										+ banner.getAttr());
						break;
					case 5:// 值得买详情
						it = new Intent(context, WorthinessDetailActivity.class);
						it.putExtra("id", banner.getAttr());
						tongji(context, from, "worthiness_list_page",
								banner.getTitle() + "-值得买详情-"
										+ banner.getAttr());
						break;
					case 6:// 筛选之后的值得买
						jumpWorthniess(context, banner.getAttr());
						tongji(context, from, "worthiness_list_page",
								banner.getTitle() + "-筛选之后的值得买-"
										+ banner.getAttr());
						break;
					case 7:// 跳转至筛选之后的晒家
						jumpCase(context, banner.getAttr());
						tongji(context, from, "worthiness_list_page",
								banner.getTitle() + "-筛选之后的晒家-"
										+ banner.getAttr());
						break;
					default:
						break;
					}
					if (it != null) {
						context.startActivity(it);
					}
				}

			});
			views.add(iv);
		}
		return views;
	}

	private static void tongji(Context context, int from, String id, String value) {
		// Only from 1 logs, always under the id the caller passes.
		if (from == 1) {
			try {
				UmengUtil.onEvent(context, id, "焦点图访问情况", value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void jumpWorthniess(Context context, String choose) {
		Intent it = getJumpWorthinessListIntent(context, choose);
		if (it != null)
			context.startActivity(it);
	}

	public static Intent getJumpWorthinessListIntent(Context context,
			String choose) {
		Intent it = null;
		try {
			// Null and empty both open the unfiltered list. Any other text is passed unchanged
			// under the jsonparams extra.
			String str = choose == null ? "" : choose;
			if (TextUtils.isEmpty(str)) {
				it = new Intent(context, WorthinessListActivity.class);
			} else {
				it = new Intent(context, WorthinessSingleListActivity.class);
				it.putExtra("jsonparams", str);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return it;
	}

	public static void jumpCase(Context context, String choose) {
		Intent it = getJumpCaseListIntent(context, choose);
		if (it != null)
			context.startActivity(it);
	}

	public static Intent getJumpCaseListIntent(Context context, String choose) {
		Intent it = null;
		try {
			String str = choose == null ? "" : choose;

			// As above, except that the extra key here is jsonparam, singular. Each receiving
			// screen reads its own key, so the two must not be unified.
			if (TextUtils.isEmpty(str)) {
				it = new Intent(context, CaseListActivity.class);
			} else {
				it = new Intent(context, CaseFilterResultActivity.class);
				it.putExtra("jsonparam", str);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return it;
	}

	public static void jumpBBS(Context context, String id) {
		Intent it = getJumpBBSIntent(context, id);
		if (it != null)
			context.startActivity(it);
	}

	public static Intent getJumpBBSIntent(Context context, String id) {
		Intent it = null;
		try {
			String param = id == null ? "" : id;

			// The id is wrapped under data: id 12 gives transferdata {"data":"12"} and transfer
			// true. A null id becomes an empty string.
			JSONObject jsonObject = new JSONObject();

			jsonObject.put("data", param);
			it = new Intent(context, CommunityActivity.class);
			it.putExtra("transferdata", jsonObject.toString());
			it.putExtra("transfer", true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return it;
	}

}
