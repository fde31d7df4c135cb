/*
 * Makes a clickable text link that opens matching site pages inside the app and sends every other
 * URL out through the shared link helpers. On a click, onClick first reports the span's stored
 * position to the optional listener, then sorts the URL by host. The main and mobile hosts are
 * routed by path through linkNei, the item host goes straight to a goods page, and any other host
 * or parse failure goes to link. linkNei picks the screen from path fragments and uses the id
 * helpers to cut the id out of the path; it returns false when no screen fits, which sends the
 * click to link instead.
 */
package com.melvodex.app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.commodity.ui.activity.ShoppingGoodsDetailActivity;
import com.melvodex.app.common.util.BuyUtil;
import com.melvodex.app.common.util.DebugUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.topics.ui.TopicsCollectionActivity;
import com.melvodex.app.ui.selection.SpecialSubjectActivity;
import com.melvodex.app.ui.usercenter.UserCenterActivity;
import com.melvodex.app.worthiness.ui.activity.WorthinessDetailActivity;
import com.melvodex.app.ydtcase.ui.activity.CaseDetailActivity;

import java.net.URI;

/**
 * 自定义的URLSpan,区分站内的url
 *
 */
public class DetailUrlSpan extends URLSpan {

	/**
	 * 作品详情
	 */
	private static final String CASE_DETAIL_PATH = "/case/detail/";

	/**
	 * SEO-style work path, read by getWenZhangIdForSEO: "/case-456.html" gives "456".
	 */
	private static final String CASE_DETAIL_PATH2 = "/case-";

	/**
	 * 问东问西
	 */
	private static final String COMMUNITY_DETAIL_PATH = "/community/";

	/**
	 * 商品详情 ，分享见得详情可以包含这一种
	 */
	private static final String SHARING_DETAIL_PATH = "/sharing/detail/";

	/**
	 * 值得详情
	 */
	private static final String WORTHINESS_DETAIL_PATH = "/guide/detail/tid/";

	/**
	 * SEO-style guide path, parsed the same way as CASE_DETAIL_PATH2.
	 */
	private static final String WORTHINESS_DETAIL_PATH2 = "/guide-";

	/**
	 * 个人中心
	 */
	private static final String USER_CENTER_PATH = "/u/";

	/**
	 * 专题
	 */
	private static final String TOPIC_MOBILE = "/v4/topic/";

	/**
	 * Web form of the topic path; its id is the last path segment, unlike TOPIC_MOBILE, which
	 * keeps everything after the prefix.
	 */
	private static final String TOPIC_WEB = "/zhuanti/";
	/**
	 * 话题集合
	 */
	private static final String TOPIC_COLLECTION = "/v4/activity/question/";
	/**
	 * This fragment is also inside TOPIC_COLLECTION, so linkNei must test TOPIC_COLLECTION first
	 * or mobile collection links would be parsed by this web rule.
	 */
	private static final String TOPIC_COLLECTION_WEB = "/question/";

	/**
	 * Optional; when null a click only navigates.
	 */
	private DetailUrlSpanClickListener mUrlClickListener;

	/**
	 * Handed back to the listener unchanged on each click; 0 unless setPosition was called.
	 */
	private int mPosition;





	public DetailUrlSpan(String url) {
		super(url);
	}

	public void setUrlClickListener(DetailUrlSpanClickListener listener) {
		mUrlClickListener = listener;
	}

	public void setPosition(int position) {
		mPosition = position;
	}

	@Override
	@Instrumented
	public void onClick(View widget) {
		VdsAgent.onClick(this, widget);
		Context context = widget.getContext();
		if (mUrlClickListener != null) {
			// The listener is told before any navigation, so it runs even when the URL later fails
			// to parse.
			mUrlClickListener.onUrlClick(mPosition);
		}
		try {
			// A malformed URL throws URISyntaxException, which the outer catch sends to link.
			URI uri = new URI(getURL());
			// A null host, as in a relative URL, matches none of the host checks and ends in link.
			if ("www.decorsite.example".equals(uri.getHost())) {
				if (!linkNei(context, uri.getPath())) {
					link(context);
				}
			} else if ("item.decorsite.example".equals(uri.getHost())) {
				// 商品详情，以 *.html结尾
				try {
					// Drops the leading slash and the five-character ".html" suffix: "/12345.html"
					// gives "12345". A shorter or null path throws and falls back to link.
					String goodsId = uri.getPath().substring(1, uri.getPath().length() - 5);
					Intent intent = new Intent(context, ShoppingGoodsDetailActivity.class);
					intent.putExtra("id", goodsId);
					context.startActivity(intent);
				} catch (Exception e) {
					link(context);
				}
			} else if ("m.decorsite.example".equals(uri.getHost())) {
				if (!linkNei(context, uri.getPath())) {
					link(context);
				}
			} else {
				link(context);
			}
		}catch (Exception e) {
			link(context);
		}
	}

	private void link(Context context) {
		// URLs accepted by BuyUtil.isAliUrl go to BuyUtil.showTaobaoUrl, which needs an Activity.
		// A non-Activity context makes the cast throw ClassCastException, and the catch then opens
		// the URL through IntentUtils.link.
		if (BuyUtil.isAliUrl(getURL())) {
			try {
				BuyUtil.showTaobaoUrl((Activity) context, getURL());
			} catch (Exception e) {
				IntentUtils.link(context, getURL());
			}
		} else {
			IntentUtils.link(context, getURL());
		}
	}

	/**
	 * Returns true only when an Activity was started. Branches are tested in order with contains,
	 * so the first fragment found anywhere in the path wins. A community path, an unmatched path,
	 * or an SEO or topic id of "0" leaves intent null and returns false.
	 */
	private boolean linkNei(Context context, String path) {
		if (TextUtils.isEmpty(path)){
			return false;
		}
		DebugUtil.log("path " + path);
		String id = "";
		Intent intent = null;
		// Example: "/case/detail/123/" loses its trailing slash and yields its last segment,
		// "123".
		if (path.contains(CASE_DETAIL_PATH)) {
			// 作品详情
     		id = getWenZhangId(path, CASE_DETAIL_PATH);
			intent = new Intent(context, CaseDetailActivity.class);
			intent.putExtra("id", id);
		} else if (path.contains(CASE_DETAIL_PATH2)) {
			// getWenZhangIdForSEO returns "0" on any failure, so this branch starts a screen only
			// for other ids.
			id = getWenZhangIdForSEO(path, CASE_DETAIL_PATH2);
			if (!"0".equals(id)) {
				intent = new Intent(context, CaseDetailActivity.class);
				intent.putExtra("id", id);
			}
		} else if (path.contains(WORTHINESS_DETAIL_PATH)) {
			// 值得详情
			id = getWenZhangId(path, WORTHINESS_DETAIL_PATH);
			intent = new Intent(context, WorthinessDetailActivity.class);
			intent.putExtra("id", id);
		} else if (path.contains(WORTHINESS_DETAIL_PATH2)){
            id = getWenZhangIdForSEO(path, WORTHINESS_DETAIL_PATH2);
			if (!"0".equals(id)) {
				intent = new Intent(context, WorthinessDetailActivity.class);
				intent.putExtra("id", id);
			}
        } else if (path.contains(COMMUNITY_DETAIL_PATH)) {
			// 问答，不在应用内打开

		} else if (path.contains(SHARING_DETAIL_PATH)) {
			id = getWenZhangId(path, SHARING_DETAIL_PATH);
			intent = new Intent(context, ShoppingGoodsDetailActivity.class);
			intent.putExtra("id", id);
		} else if (path.contains(USER_CENTER_PATH)) {
			// 用户详情
			id = getWenZhangId(path, USER_CENTER_PATH);
			intent = new Intent(context, UserCenterActivity.class);
			intent.putExtra("id", id);
		} else if (path.contains(TOPIC_MOBILE)) {
			// getTopicId keeps the text after the prefix, so "/v4/topic/789/" gives "789".
			id = getTopicId(path, TOPIC_MOBILE);
			if (!"0".equals(id)) {
				intent = new Intent(context, SpecialSubjectActivity.class);
				intent.putExtra("id", id);
			}
		} else if (path.contains(TOPIC_COLLECTION)) {
			id = getTopicId(path, TOPIC_COLLECTION);
			if (!"0".equals(id)) {
				intent = new Intent(context, TopicsCollectionActivity.class);
				intent.putExtra("id", id);
			}
		} else if (path.contains(TOPIC_WEB)) {
			id = getWenZhangId(path, TOPIC_WEB);
			intent = new Intent(context, SpecialSubjectActivity.class);
			intent.putExtra("id", id);
		}else if (path.contains(TOPIC_COLLECTION_WEB)) {
			id = getWenZhangId(path, TOPIC_COLLECTION_WEB);
			intent = new Intent(context, TopicsCollectionActivity.class);
			intent.putExtra("id", id);
		}
		if (intent != null) {
			context.startActivity(intent);
			return true;
		}
		return false;
	}

	/**
	 * Returns the last '/'-separated segment after removing one trailing slash: "/u/42/" and
	 * "/u/42" both give "42". The prefix argument is read only when split yields no segments.
	 */
	private String getWenZhangId(String json, String content) {
		String s;
		String id = "";
		if (json.endsWith("/")) {
			s = json.substring(0, json.length() - 1);
			String[] strs = s.split("/");
			if (strs != null && strs.length > 0) {
				id = strs[strs.length - 1];
			} else {
				id = s.substring(content.length(), s.length());
			}

		}else{
			s = json;
			String[] strs = s.split("/");
			if (strs != null && strs.length > 0) {
				id = strs[strs.length - 1];
			} else {
				id = s.substring(content.length());
			}
		}
		return id;
	}

    /**
     * Splits on the prefix, which is treated as a regex; these prefixes contain no special
     * characters. It then drops the five-character ".html" suffix from the piece after the prefix:
     * "/guide-88.html" gives "88". No text after the prefix, or a piece shorter than five
     * characters, returns "0".
     */
    private String getWenZhangIdForSEO(String json, String content) {
        try {
            String[] strs = json.split(content);
            if (strs != null && strs.length > 1) {
                return strs[1].substring(0, strs[1].length() - 5);
            }
        }catch (Exception e) {
           e.printStackTrace();
        }
        return "0";
    }

	/**
	 * Takes the text after the prefix and trims one trailing slash. It returns "0" when nothing
	 * follows the prefix.
	 */
	private String getTopicId(String json, String content) {
		try {
			String[] strs = json.split(content);
			if (strs != null && strs.length > 1) {
				String id = strs[1];
				if (id.endsWith("/")) {
					id = id.substring(0, id.length() - 1);
				}
				return id;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
        return "0";
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// Replaces the default link styling without calling super, so the span shows no underline
		// and this fixed color instead of the theme link color.
		ds.setUnderlineText(false);
		ds.setColor(Color.parseColor("#f98200"));
	}

}
