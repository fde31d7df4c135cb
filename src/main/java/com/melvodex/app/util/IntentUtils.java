/*
 * Static helpers that build explicit Intents for the app's screens and start them from a caller's
 * Context, plus one PendingIntent factory for notification clicks. The click handlers map item
 * type codes to screens. onSelectionItemClick and onIndexItemClick open types 1 and 3 themselves,
 * passing header and avatar extras, and hand other types to openByType. openByType opens types 1
 * to 3 by id and passes type 4 to features, which dispatches again on the subtype.
 * onNewIndexItemClick keys on string type ids instead and delegates id "120" to PushIntentFactory.
 * No state is kept between calls; the class holds only two constants.
 */
package com.melvodex.app.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.melvodex.app.R;
import com.melvodex.app.entity.DataExt;
import com.melvodex.app.entity.IndexEntity;
import com.melvodex.app.entity.IndexRecommend;
import com.melvodex.app.entity.RecommandDataExt;
import com.melvodex.app.entity.Selection;
import com.melvodex.app.entity.Sharing;
import com.melvodex.app.push.PushIntentFactory;
import com.melvodex.app.receiver.NotificationClickReceiver;
import com.melvodex.app.ui.LoginActivity;
import com.melvodex.app.ui.ShareActivity;
import com.melvodex.app.ui.chrome.AppWebViewActivity;
import com.melvodex.app.ui.community.CommunityDetailActivity;
import com.melvodex.app.ui.huati.HuatiActivity;
import com.melvodex.app.ui.selection.SpecialSubjectActivity;
import com.melvodex.app.ui.usercenter.UserCenterActivity;
import com.melvodex.app.ui.worthiness.WorthinessDetailActivity;
import com.melvodex.app.ui.ydtcase.CaseDetailActivity;
import com.melvodex.app.ui.ydtcase.NewCaseDetailActivity;
import com.melvodex.app.ui.ydtcase.ShoppingListNoRelateActivity;
import com.melvodex.app.ui.ydtcase.ShoppinglistActivity;
import com.melvodex.app.update.UpdateManager;
import com.melvodex.app.widget.ViewUtil;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class IntentUtils {

    /**
     * Request code passed to startActivityForResult in login, so the calling Activity can
     * recognise the login result in onActivityResult.
     */
    public static final int REQUEST_CODE_LOGIN = 2184;
    public static final int LOGIN_SUCCESS = 512;

    /**
     * Every share variant opens ShareActivity with the same title, imageurl, id and type extras;
     * the overloads differ only in the extra keys they add on top.
     */
    public static void share(Activity act, String title, String imageuri, String id, int type) {
        Intent it = new Intent(act, ShareActivity.class);
        it.putExtra("title", title);
        it.putExtra("imageurl", imageuri);
        it.putExtra("id", id);
        it.putExtra("type", type);
        act.startActivity(it);
        // Called straight after startActivity so the fade-in and stay animations apply to the
        // transition into ShareActivity rather than the default one.
        act.overridePendingTransition(R.anim.in_alpha, R.anim.stay);
    }

    /**
     * Same as the four-argument share but also sends the description under "desc".
     */
    public static void share(Activity act, String title, String imageuri, String id, int type, String description) {
        Intent it = new Intent(act, ShareActivity.class);
        it.putExtra("title", title);
        it.putExtra("imageurl", imageuri);
        it.putExtra("id", id);
        it.putExtra("type", type);
        it.putExtra("desc", description);
        act.startActivity(it);
        act.overridePendingTransition(R.anim.in_alpha, R.anim.stay);
    }

    /**
     * Adds "photoid" so ShareActivity gets both the article id (under "id") and the single photo's
     * id.
     */
    public static void sharePhoto(Activity act, String title, String imageuri, String articleId, String photoId, int type) {
        Intent it = new Intent(act, ShareActivity.class);
        it.putExtra("title", title);
        it.putExtra("imageurl", imageuri);
        it.putExtra("id", articleId);
        it.putExtra("photoid", photoId);
        it.putExtra("type", type);
        act.startActivity(it);
        act.overridePendingTransition(R.anim.in_alpha, R.anim.stay);
    }

    /**
     * Like sharePhoto, but sets "issharetoone" to true and passes the target channel code under
     * "shareto".
     */
    public static void sharePhotoWithSingle(Activity act, String title, String imageuri, String articleId, String photoId, int type, int shareTo) {
        Intent it = new Intent(act, ShareActivity.class);
        it.putExtra("title", title);
        it.putExtra("imageurl", imageuri);
        it.putExtra("id", articleId);
        it.putExtra("photoid", photoId);
        it.putExtra("type", type);
        it.putExtra("issharetoone", true);
        it.putExtra("shareto", shareTo);
        act.startActivity(it);
        act.overridePendingTransition(R.anim.in_alpha, R.anim.stay);
    }

    /**
     * Adds the page url under "url" alongside the id.
     */
    public static void share(Activity act, String title, String imageuri, String url, String id, int type) {
        Intent it = new Intent(act, ShareActivity.class);
        it.putExtra("title", title);
        it.putExtra("imageurl", imageuri);
        it.putExtra("id", id);
        it.putExtra("type", type);
        it.putExtra("url", url);
        act.startActivity(it);
        act.overridePendingTransition(R.anim.in_alpha, R.anim.stay);
    }

    /**
     * Sets "issharetoone" and "shareto" like sharePhotoWithSingle, and sends the url value under
     * the "id" key.
     */
    public static void shareToSingle(Activity act, String title, String imageuri, String url, int type, int shareTo) {
        Intent it = new Intent(act, ShareActivity.class);
        it.putExtra("title", title);
        it.putExtra("imageurl", imageuri);
        it.putExtra("id", url);
        it.putExtra("type", type);
        it.putExtra("issharetoone", true);
        it.putExtra("shareto", shareTo);
        act.startActivity(it);
        act.overridePendingTransition(R.anim.in_alpha, R.anim.stay);
    }

    /**
     * Does nothing when act is null; otherwise LoginActivity reports back to act with
     * REQUEST_CODE_LOGIN.
     */
    public static void login(Activity act) {
        if (act != null) {
            Intent it = new Intent(act, LoginActivity.class);
            act.startActivityForResult(it, REQUEST_CODE_LOGIN);
        }
    }

    /**
     * Unlike login, takes any Context and asks for no result, so the caller is not told when login
     * finishes.
     */
    public static void loginNoResult(Context context) {
        Intent it = new Intent(context, LoginActivity.class);
        context.startActivity(it);
    }

    /**
     * The isme flag tells UserCenterActivity whether id is the current user's own profile.
     */
    public static void usercenter(Context act, String id, boolean isMe) {
        Intent it = new Intent(act, UserCenterActivity.class);
        it.putExtra("id", id);
        it.putExtra("isme", isMe);
        act.startActivity(it);
    }

    /**
     * Reuses UserCenterActivity for a shop page: isme is forced to false and isshop to true.
     */
    public static void offlineShop(Context act, String id) {
        Intent it = new Intent(act, UserCenterActivity.class);

        it.putExtra("id", id);
        it.putExtra("isme", false);
        it.putExtra("isshop", true);
        act.startActivity(it);
    }

    /**
     * Opens the in-app web view; the two-argument form sends no "showexitwarming" extra.
     */
    public static void link(Context context, String url) {
        Intent it = new Intent(context, AppWebViewActivity.class);
        it.putExtra("url", url);
        context.startActivity(it);
    }

    /**
     * 打开网页
     *
     * @param context
     * @param url
     * @param showexitwarming 返回时是否提示
     */
    public static void link(Context context, String url, boolean showexitwarming) {
        Intent it = new Intent(context, AppWebViewActivity.class);
        it.putExtra("url", url);
        it.putExtra("showexitwarming", showexitwarming);
        context.startActivity(it);
    }

    /**
     * Hands the URL to whatever app handles ACTION_VIEW for it; if none does, startActivity throws
     * ActivityNotFoundException to the caller.
     */
    public static void chrome(Context context, String url) {
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(it);
    }

    /**
     * Here data is the clicked item's id, and articleitem supplies cover and avatar extras for the
     * case and worthiness screens. Types 1 and 3 log an event and open their screens here; every
     * other type goes through openByType.
     */
    public static void onSelectionItemClick(Context context, int type, int subtype, String data, Selection articleitem) {
        if (type == 1) {
            //跳转到case detail
            UmengUtil.onEvent(context, "ydt_002_e002", "访问情况", "晒家详情_" + data);
            Intent itCase;
            // Subtype 8 selects the newer case detail screen; any other subtype uses the classic
            // one.
            if (subtype == 8) {
                itCase = new Intent(context, NewCaseDetailActivity.class);
            } else {
                itCase = new Intent(context, CaseDetailActivity.class);
            }
            itCase.putExtra("id", data);
            itCase.putExtra("headercover", articleitem.getInnerHeader());
            itCase.putExtra("userheader", articleitem.getUser_pic());
            context.startActivity(itCase);
        } else if (type == 3) {
            //跳转到达人说 detial
            UmengUtil.onEvent(context, "ydt_002_e002", "访问情况", "达人说详情_" + data);
            Intent itWorthiness = new Intent(context, WorthinessDetailActivity.class);
            itWorthiness.putExtra("id", data);
            itWorthiness.putExtra("headercover", articleitem.getInnerHeader());
            itWorthiness.putExtra("userheader", articleitem.getUser_pic());
            context.startActivity(itWorthiness);
        } else {
            //跳转到 特稿 列表
            UmengUtil.onEvent(context, "ydt_002_e002", "访问情况", "专题_" + subtype + "_" + data);
            // type, subtype and the item's data are handed on unchanged to openByType for dispatch.
            openByType(context, type, subtype, data, articleitem.getData(), true, articleitem.getDataExt());
        }
    }

    /**
     * Dispatches on the string typeId by prefix, so "2", "20" and "201" all open case detail. The
     * prefix tests run before the exact "120" match, and "120" starts with "1", so it reaches its
     * own branch. A typeId matching none of these does nothing.
     */
    public static void onNewIndexItemClick(Context context, IndexEntity item) {
        String typeId = item.getTypeId();
        if (typeId.startsWith("2")) {
            //到case detial
            UmengUtil.onEvent(context, "ydt_001_e002", "文章访问情况", "晒家详情_" + item.getData());
            RecommandDataExt ext = item.getDataExt();
            int type = 0;
            // The extension's string type "8" becomes the int 8 that casedetail treats as the
            // newer layout; anything else, or a null ext, leaves 0.
            if (ext != null && "8".equals(ext.getType())) {
                type = 8;
            }
            casedetail(context, type, item.getData(), item.getInnerHeader(), item.getUserPic(), item.getUserRole());
        } else if (typeId.startsWith("4")) {
            //到达人说详情
            UmengUtil.onEvent(context, "ydt_001_e002", "文章访问情况", "达人说详情_" + item.getData());
            worthinessDetail(context, item.getData(), item.getInnerHeader(), item.getUserPic(), item.getUserRole());
        } else if ("120".equals(typeId)) {
            //整个app的跳转地址
            try {
                String data = item.getData();
                // The item data must be JSON here; a parse failure or a non-numeric "type" is
                // caught below, and nothing opens.
                JSONObject json = new JSONObject(data);
                // If the JSON has no "type" key, -1 is logged and passed on to PushIntentFactory.
                int type = -1;
                if (json.has("type")) {
                    type = Integer.parseInt(json.getString("type"));
                }
                //跳转到 特稿 列表
                UmengUtil.onEvent(context, "ydt_001_e002", "文章访问情况", "专题_" + type + "_" + item.getData());
                Intent it = PushIntentFactory.getItent(context, type, item.getData(), false);
                // When PushIntentFactory returns no Intent for the type, the click falls back to
                // an update check instead of opening a screen.
                if (it != null) {
                    context.startActivity(it);
                } else {
                    //检查更新
                    UpdateManager manage = new UpdateManager(context, null);
                    manage.checkUpdate(false, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same dispatch shape as onSelectionItemClick, but uses casedetail and worthinessDetail, which
     * also pass the user role. Type 2 is handled here directly.
     */
    public static void onIndexItemClick(Context context, int type, int subtype, String data, IndexRecommend indexitem) {
        if (type == 1) {
            //跳转到case detail
            UmengUtil.onEvent(context, "ydt_001_e002", "文章访问情况", "晒家详情_" + data);
            // subtype is passed as casedetail's type, so subtype 8 opens NewCaseDetailActivity.
            casedetail(context, subtype, data, indexitem.getInnerHeader(), indexitem.getUserPic(), indexitem.getUserRole());
        } else if (type == 2) {
            //跳转到 社区 看贴
            Intent itCommunity = new Intent(context, CommunityDetailActivity.class);
            itCommunity.putExtra("id", data);
            context.startActivity(itCommunity);
        } else if (type == 3) {
            //跳转到达人说 detial
            UmengUtil.onEvent(context, "ydt_001_e002", "文章访问情况", "达人说详情_" + data);
            worthinessDetail(context, data, indexitem.getInnerHeader(), indexitem.getUserPic(), indexitem.getUserRole());
        } else {
            //跳转到 特稿 列表
            UmengUtil.onEvent(context, "ydt_001_e002", "文章访问情况", "专题_" + subtype + "_" + data);
            openByType(context, type, subtype, data, indexitem.getData(), true, indexitem.getDataExt());
        }
    }

    /**
     * id is used for types 1 to 3, while data and dataExt are used only for type 4. For example,
     * type 4 with subtype 700 calls features, which calls link(context, data); the id is ignored.
     * Types 1 to 3 get only the "id" extra, with no header or avatar extras. Any type outside 1 to
     * 4 opens nothing.
     */
    public static void openByType(Context context, int type, int subtype, String id, String data,
                              boolean selection, DataExt dataExt) {
        Intent it;
        switch (type) {
            case 1:
                if (subtype == 8) {
                    it = new Intent(context, NewCaseDetailActivity.class);
                } else {
                    it = new Intent(context, CaseDetailActivity.class);
                }
                it.putExtra("id", id);
                context.startActivity(it);
                break;
            case 2:
                Intent itCommunity = new Intent(context, CommunityDetailActivity.class);
                itCommunity.putExtra("id", id);
                context.startActivity(itCommunity);
                break;
            case 3:
                Intent itWorthiness = new Intent(context, WorthinessDetailActivity.class);
                itWorthiness.putExtra("id", id);
                context.startActivity(itWorthiness);
                break;
            case 4:
                //跳转到相应的 特稿
                try {
                    // Any exception from features is printed and swallowed, so a failed jump, for
                    // example chrome with no handling app, leaves the user on the current screen.
                    features(context, subtype, data, dataExt, selection);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Subtypes group by hundreds: 2xx cases, 4xx worthiness, 5xx forum, 700 in-app web page, 800
     * external app, 1200 topic, 1300 special subject. An unknown subtype triggers an update check
     * instead of opening anything.
     */
    private static void features(Context context, int subtype, String data, DataExt dataExt,
                                 boolean selection) throws Exception {
        switch (subtype) {
            case 201://施工案例
                ViewUtil.jumpCase(context, data);
                break;
            case 202://晒家
                Intent itcase;
                // Mirrors the subtype-8 rule elsewhere: the DataExt type string "8" picks the new
                // case detail screen.
                if (dataExt != null && "8".equals(dataExt.getType())) {
                    itcase = new Intent(context, NewCaseDetailActivity.class);
                } else {
                    itcase = new Intent(context, CaseDetailActivity.class);
                }
                itcase.putExtra("id", data);
                context.startActivity(itcase);
                break;
            case 401://达人说专题
                ViewUtil.jumpWorthniess(context, data);
                break;
            case 402://达人说详情
                Intent it = new Intent(context, WorthinessDetailActivity.class);
                it.putExtra("id", data);
                context.startActivity(it);
                break;
            case 501://设计论坛专题
                ViewUtil.jumpBBS(context, data);
                break;
            case 502://设计讨论帖 详情
                Intent itCommunityDetail = new Intent(context, CommunityDetailActivity.class);
                itCommunityDetail.putExtra("id", data);
                context.startActivity(itCommunityDetail);
                break;
            case 700://网页跳转
                link(context, data);
                break;
            case 800://自带浏览器或其它应用软件模块
                chrome(context, data);
                break;
            case 1200: // 话题发帖栏目
                Intent itHuati = new Intent(context, HuatiActivity.class);
                try {
                    // data must be a JSON object holding "keyword"; if parsing or the lookup
                    // fails, the local catch skips both the launch and the event.
                    JSONObject jo = new JSONObject(data);
                    itHuati.putExtra("huati", jo.getString("keyword"));
                    context.startActivity(itHuati);
                    // The event label depends on the selection flag; both click handlers in this
                    // class pass true.
                    if (selection) {
                        UmengUtil.onEvent(context, "ydt_011_e004", "话题标签页来源", "合辑页专题");
                    } else {
                        UmengUtil.onEvent(context, "ydt_011_e004", "话题标签页来源", "相关文章");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1300://精选专题
                Intent its = new Intent(context, SpecialSubjectActivity.class);
                its.putExtra("id", data);
                context.startActivity(its);
                break;
            default:
                //检查更新
                UpdateManager manage = new UpdateManager(context, null);
                manage.checkUpdate(false, true);
                break;
        }
    }

    /**
     * Only a type of exactly 8 opens NewCaseDetailActivity; header, userpic and userrole travel as
     * the headercover, userheader and userrole extras.
     */
    public static void casedetail(Context activity, int type, String id, String header, String userpic,
                                  String userrole) {
        Intent it;
        if (type == 8) {
            it = new Intent(activity, NewCaseDetailActivity.class);
        } else {
            it = new Intent(activity, CaseDetailActivity.class);
        }
        it.putExtra("id", id);
        it.putExtra("headercover", header);
        it.putExtra("userheader", userpic);
        it.putExtra("userrole", userrole);
        activity.startActivity(it);
    }

    /**
     * Sends the same extra keys as casedetail so both detail screens read cover, avatar and role
     * the same way.
     */
    public static void worthinessDetail(Context activity, String tid, String header, String userpic,
                                        String userrole) {
        Intent it = new Intent(activity, WorthinessDetailActivity.class);
        it.putExtra("id", tid);
        it.putExtra("headercover", header);
        it.putExtra("userheader", userpic);
        it.putExtra("userrole", userrole);
        activity.startActivity(it);
    }

    /**
     * 打开第三方地图软件
     *
     * @param context     context
     * @param coordinateX 经度
     * @param coordinateY 纬度
     */
    public static void openMapApp(Context context, String coordinateX, String coordinateY) {
        // The two values are joined as given, with no encoding or validation, so "31.2" and
        // "121.4" produce "geo:31.2,121.4".
        Uri uri = Uri.parse("geo:" + coordinateX + "," + coordinateY);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(it);
    }

    /**
     * 打开第三方地图软件
     *
     * @param context context
     * @param geoPoint 经度 + "," + 纬度
     */
    public static void openMapApp(Context context, String geoPoint) {
        // geoPoint is appended after "geo:" unchanged and must already hold both values separated
        // by a comma.
        Uri uri = Uri.parse("geo:" + geoPoint);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(it);
    }

    /**
     * The target screen depends on adCount: an empty or null count opens ShoppinglistActivity,
     * exactly "0" opens ShoppingListNoRelateActivity, and any other value, for example "3", opens
     * ShoppinglistActivity.
     */
    public static void shoppingList(Context context, String id, int wherefrom, int wherefrom2,
                                    boolean iscase, List<Sharing> sharings, String adCount, String articletitle) {
        Intent it = new Intent();
        it.putExtra("id", id);
        it.putExtra("wherefrom", wherefrom);
        it.putExtra("wherefrom2", wherefrom2);
        it.putExtra("iscase", iscase);
        it.putExtra("article_title", articletitle);
        if (sharings != null) {
            Bundle bundle = new Bundle();
            // The List is cast to Serializable, so the implementation passed in must be
            // serializable or the cast throws ClassCastException.
            bundle.putSerializable("sharing", (Serializable) sharings);
            it.putExtras(bundle);
        }
        if (TextUtils.isEmpty(adCount)) {
            it.setClass(context, ShoppinglistActivity.class);
        } else if ("0".equals(adCount)) {
            it.setClass(context, ShoppingListNoRelateActivity.class);
        } else {
            it.setClass(context, ShoppinglistActivity.class);
        }
        context.startActivity(it);
    }

    /**
     * The returned token sends a broadcast to NotificationClickReceiver, which receives the
     * notification's type and data as extras.
     */
    public static PendingIntent getDefalutIntent(Context context, int type, String data) throws Exception {
        Intent it = new Intent(context, NotificationClickReceiver.class);
        it.putExtra("type", type);
        it.putExtra("data", data);
        // Android ignores extras when matching PendingIntents, so each call uses its own request
        // code to get its own token, and each notification keeps its own "type" and "data".
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), it, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }
}
