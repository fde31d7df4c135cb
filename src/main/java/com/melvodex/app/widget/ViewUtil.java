/*
 * Turns banner and index-nav data into navigation. It builds one clickable image view per banner,
 * and it maps a numeric type code to an Intent for a target screen, with the banner's attr string
 * as an extra. Both banner paths parse the type, switch on it and start the intent if one was
 * built. When no intent is built, they run an update check, except for types 3, 6 and 7, which
 * hand off to the jump helpers. Nav clicks send types 201 and 401 to the list-intent helpers, send
 * type 700 to IntentUtils.link and pass every other type to PushIntentFactory. The list helpers
 * choose between an unfiltered list screen and a filtered one, depending on whether the param
 * string is empty.
 */
package com.melvodex.app.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.melvodex.app.R;
import com.melvodex.app.collection.ui.activity.YDTCollectionActivity;
import com.melvodex.app.common.push.PushIntentFactory;
import com.melvodex.app.common.update.UpdateManager;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.entity.Banner;
import com.melvodex.app.module.index.model.IndexNav;
import com.melvodex.app.topics.ui.TopicsCollectionActivity;
import com.melvodex.app.ui.chrome.AppWebViewActivity;
import com.melvodex.app.ui.photose.PhotoSingleDetailActivity;
import com.melvodex.app.ui.selection.SpecialSubjectActivity;
import com.melvodex.app.ui.usercenter.UserCenterActivity;
import com.melvodex.app.worthiness.ui.activity.WorthinessDetailActivity;
import com.melvodex.app.worthiness.ui.activity.WorthinessListActivity;
import com.melvodex.app.worthiness.ui.activity.WorthinessListCollectionActivity;
import com.melvodex.app.worthiness.ui.activity.WorthinessSingleListActivity;
import com.melvodex.app.ydtcase.ui.activity.CaseDetailActivity;
import com.melvodex.app.ydtcase.ui.activity.CaseFilterResultActivity;
import com.melvodex.app.ydtcase.ui.activity.CaseListFilterActivity;
import com.melvodex.app.ydtcase.ui.activity.NewCaseDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ViewUtil {

    /**
     * Returns one inflated SimpleDraweeView per banner, in data order, or null when context is
     * null. data must be non-null. A from value of 1 turns off the two analytics events on click;
     * any other value keeps them.
     */
    public static List<View> getBannerView(final Context context, List<Banner> data, final int from) {
        if (context == null) {
            return null;
        }
        List<View> views = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            SimpleDraweeView v = (SimpleDraweeView) LayoutInflater.from(context).inflate(R.layout.item_banner_vp, null);
            FrescoUtil.load(context,data.get(i).getImage(),v, FrescoUtil.PlaceHolderType.Normal, true);
            // Each view stores its Banner as its tag, and onClick reads it back from the clicked
            // view, so every listener acts on the banner it was built for.
            v.setTag(data.get(i));
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Banner banner = (Banner) v.getTag();
                    if ( from != 1 ) {
                        UmengUtil.onEvent(context, "ydt_001_e002s", "焦点图访问情况", banner.getTitle() + "_" + banner.getType() + "_" + banner.getAttr());
                        UmengUtil.onEvent(context, "ydt_001_e001", "模块点击分布", "焦点图");
                    }
                    Intent intent = null;
                    // The type must be a decimal string. For example, "2" reaches case 2. A
                    // non-numeric type makes parseInt throw NumberFormatException, which nothing
                    // here catches, so the click ends before any navigation.
                    int bannerType = Integer.parseInt(banner.getType());
                    // Each case puts attr into the intent under "url", "id" or "photoid". A type
                    // with no case, such as 4 or 14, leaves intent null. This table matches the
                    // one in onBannerClick, and an edit to one does not change the other.
                    switch (bannerType) {
                        case 1:
                            String url = banner.getAttr();
                            intent = new Intent(context, AppWebViewActivity.class);
                            intent.putExtra("url", url);
                            break;
                        case 2:
                            // A dataExt type of exactly "8" selects NewCaseDetailActivity. Any
                            // other value, including a null dataExt, selects CaseDetailActivity.
                            // Both receive attr under "id".
                            if (banner.getDataExt()!= null&& "8".equals(banner.getDataExt().getType())){
                                intent = new Intent(context, NewCaseDetailActivity.class);
                            }else {
                                intent = new Intent(context, CaseDetailActivity.class);
                            }
                            intent.putExtra("id", banner.getAttr());
                            break;
                        case 3:
                            jumpBBS(context, banner.getAttr());
                            intent = null;
                            break;
                        case 5:
                            intent = new Intent(context, WorthinessDetailActivity.class);
                            intent.putExtra("id", banner.getAttr());
                            break;
                        case 6:
                            jumpWorthniess(context, banner.getAttr());
                            intent = null;
                            break;
                        case 7:
                            jumpCase(context, banner.getAttr());
                            intent = null;
                            break;
                        case 8:
                            intent = new Intent(context, UserCenterActivity.class);
                            intent.putExtra("id", banner.getAttr());
                            break;
                        case 9:
                            intent = new Intent(context, YDTCollectionActivity.class);
                            // attr is read as a JSON object with a "keyword" key. For example,
                            // {"keyword":"x"} puts "x" under "huati" and logs the topic event. If
                            // parsing fails or the key is absent, the exception is printed, but
                            // the intent was already built, so the collection screen still opens,
                            // without "huati" and without the event.
                            try {
                                JSONObject params = new JSONObject(banner.getAttr());
                                String keyword = params.getString("keyword");
                                intent.putExtra("huati",keyword);
                                UmengUtil.onEvent(context, "ydt_011_e004", "话题标签页来源", "焦点图");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 10:
                            intent = new Intent(context, PhotoSingleDetailActivity.class);
                            intent.putExtra("photoid", banner.getAttr());
                            break;
                        case 11:
                            intent = new Intent(context, NewCaseDetailActivity.class);
                            intent.putExtra("id", banner.getAttr());
                            break;
                        case 12:
                            intent = new Intent(context, SpecialSubjectActivity.class);
                            intent.putExtra("id", banner.getAttr());
                            break;
                        case 13:
                            intent = new Intent(context, TopicsCollectionActivity.class);
                            intent.putExtra("id", banner.getAttr());
                            break;
                    }
                    if (intent != null) {
                        context.startActivity(intent);
                    } else {
                        // Types 3, 6 and 7 deliberately leave intent null because their helper did
                        // the navigation. Any other null comes from an unmatched type, for example
                        // 4, and triggers UpdateManager.checkUpdate(false, true).
                        if (bannerType != 3 && bannerType != 7 && bannerType != 6) {
                            new UpdateManager(context, null).checkUpdate(false, true);
                        }
                    }
                }
            });
            views.add(v);
        }
        return views;
    }

    /**
     * Runs the same dispatch as the banner view listener, but always logs both analytics events.
     * banner must be non-null and must carry a numeric type.
     */
    public static void onBannerClick(Context context, Banner banner) {
        UmengUtil.onEvent(context, "ydt_001_e002s", "焦点图访问情况", banner.getTitle() + "_" + banner.getType() + "_" + banner.getAttr());
        UmengUtil.onEvent(context, "ydt_001_e001", "模块点击分布", "焦点图");
        Intent intent = null;
        int bannerType = Integer.parseInt(banner.getType());
        switch (bannerType) {
            case 1:
                String url = banner.getAttr();
                intent = new Intent(context, AppWebViewActivity.class);
                intent.putExtra("url", url);
                break;
            case 2:
                if (banner.getDataExt()!= null&& "8".equals(banner.getDataExt().getType())){
                    intent = new Intent(context, NewCaseDetailActivity.class);
                }else {
                    intent = new Intent(context, CaseDetailActivity.class);
                }
                intent.putExtra("id", banner.getAttr());
                break;
            case 3:
                jumpBBS(context, banner.getAttr());
                intent = null;
                break;
            case 5:
                intent = new Intent(context, WorthinessDetailActivity.class);
                intent.putExtra("id", banner.getAttr());
                break;
            case 6:
                jumpWorthniess(context, banner.getAttr());
                intent = null;
                break;
            case 7:
                jumpCase(context, banner.getAttr());
                intent = null;
                break;
            case 8:
                intent = new Intent(context, UserCenterActivity.class);
                intent.putExtra("id", banner.getAttr());
                break;
            case 9:
                intent = new Intent(context, YDTCollectionActivity.class);
                try {
                    JSONObject params = new JSONObject(banner.getAttr());
                    String keyword = params.getString("keyword");
                    intent.putExtra("huati",keyword);
                    UmengUtil.onEvent(context, "ydt_011_e004", "话题标签页来源", "焦点图");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 10:
                intent = new Intent(context, PhotoSingleDetailActivity.class);
                intent.putExtra("photoid", banner.getAttr());
                break;
            case 11:
                intent = new Intent(context, NewCaseDetailActivity.class);
                intent.putExtra("id", banner.getAttr());
                break;
            case 12:
                intent = new Intent(context, SpecialSubjectActivity.class);
                intent.putExtra("id", banner.getAttr());
                break;
            case 13:
                intent = new Intent(context, TopicsCollectionActivity.class);
                intent.putExtra("id", banner.getAttr());
                break;
        }
        if (intent != null) {
            context.startActivity(intent);
        } else {
            if (bannerType != 3 && bannerType != 7 && bannerType != 6) {
                new UpdateManager(context, null).checkUpdate(false, true);
            }
        }
    }

    /**
     * Type 201 opens a case list and 401 a worthiness list. Type 700 hands the data string to
     * IntentUtils.link and returns without the fallback. Every other type is passed to
     * PushIntentFactory. A null intent leads to PushIntentFactory's update check.
     */
    public static void onNavClick(Context context, IndexNav nav) {
        Intent intent = null;
        // A non-numeric nav type throws NumberFormatException here.
        int type = Integer.parseInt(nav.getType());
        if (type == 201) {
            intent = getJumpCaseListIntent(context, nav.getData());
        } else if (type == 401) {
            intent = getJumpWorthinessListIntentForIndex(context, nav.getData(), false, nav.getTitle());
        } else if (type == 700) {
            // Data ending in "/zhongce/list", with or without a trailing slash, goes to the
            // three-argument link with true. Any other data, including null, goes to the
            // two-argument link.
            if (nav.getData()!=null&&(nav.getData().endsWith("/zhongce/list")||nav.getData().endsWith("/zhongce/list/"))){
                IntentUtils.link(context, nav.getData(),true);
            }else {
                IntentUtils.link(context, nav.getData());
            }
            return;
        } else {
            // For the remaining types, the whole IndexNav is serialized to JSON with Gson and
            // handed to PushIntentFactory together with the parsed type, and the factory picks the
            // target.
            Gson gson = new Gson();
            String json = gson.toJson(nav);
            intent = PushIntentFactory.getItent(context, type, json, false);
        }
        if (intent != null){
            context.startActivity(intent);
        } else {
            // Unlike the banner paths, no type is excluded from this fallback: any null intent
            // leads to PushIntentFactory.checkUpdate with the type.
            PushIntentFactory.checkUpdate(context, type);
        }
        return;
    }

    /**
     * 口碑列表
     */
    public static void jumpWorthniess(Context context, String param) {
        // Starts the list screen only when the helper returns a non-null intent.
        Intent intent = getJumpWorthinessListIntent(context, param);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Null and "" are treated the same and open WorthinessListActivity with no extras. Any other
     * string is passed unparsed to WorthinessSingleListActivity under "jsonparams".
     */
    public static Intent getJumpWorthinessListIntent(Context context, String param) {
        Intent intent = null;
        try {
            if (param == null) {
                param = "";
            }
            if (TextUtils.isEmpty(param)) {
                intent = new Intent(context, WorthinessListActivity.class);
            } else {
                intent = new Intent(context, WorthinessSingleListActivity.class);
                intent.putExtra("jsonparams", param);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return intent;
    }

    /**
     * Follows the same empty-or-not rule, but a non-empty param opens
     * WorthinessListCollectionActivity with "params" and "title" extras. title may be null. This
     * variant is the one onNavClick uses for type 401.
     */
    public static Intent getJumpWorthinessListIntentForIndex(Context context, String param, boolean isFromFilter, String title) {
        Intent intent;
        if (param == null) {
            param = "";
        }
        if (TextUtils.isEmpty(param)) {
            intent = new Intent(context, WorthinessListActivity.class);
        } else {
            intent = new Intent(context, WorthinessListCollectionActivity.class);
            intent.putExtra("params", param);
            intent.putExtra("title", title);
        }
        return intent;
    }

    /**
     * 方案列表
     */
    public static void jumpCase(Context context, String param) {
        // Starts the case screen only when the helper returns a non-null intent.
        Intent intent = getJumpCaseListIntent(context, param);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * A null or empty param opens CaseListFilterActivity. Any other string goes to
     * CaseFilterResultActivity under "jsonparam". That key is singular, unlike the worthiness
     * list's "jsonparams".
     */
    public static Intent getJumpCaseListIntent(Context context, String param) {
        Intent intent = null;
        try {
            if (param == null) {
                param = "";
            }

            if (TextUtils.isEmpty(param)){
                intent = new Intent(context, CaseListFilterActivity.class);
            } else {
                intent = new Intent(context, CaseFilterResultActivity.class);
                intent.putExtra("jsonparam", param);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return intent;
    }

    public static void jumpBBS(Context context, String param) {
        Intent intent = getJumpBBSIntent(context, param);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    public static Intent getJumpBBSIntent(Context context, String param) {
        return null;
    }
}
