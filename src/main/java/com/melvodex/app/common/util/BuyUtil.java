/*
 * Routes a tap on a shared item or a buy button to one of three places: the app's own detail
 * screen, an Alibaba trade page opened through AlibcTrade.show (an item by id, a shop by seller
 * id, or a url), or an external link through IntentUtils. onSharingClick chooses by detailTo and
 * then by itemType, while buy chooses by itemType alone. Both drop the first seven characters of a
 * longer "taobao" item id before asking for its detail page. Every trade page is shown with the
 * same isv_code extra parameter and a callback that toasts the error code and message on failure,
 * then calls AlibcTradeSDK.destory on either outcome.
 */
package com.melvodex.app.common.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.android.trade.page.AlibcShopPage;
import com.melvodex.app.commodity.ui.activity.ShoppingGoodsDetailActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 购买商品逻辑
 */
public class BuyUtil {

    /** 淘客id */
    private static String TAOKE_ID = "YOUR_TAOKE_PID";

    /**
     * 打开淘宝商品详情页
     * @param itemId
     * @param type 商品类型
     */
    private static void showTaokeItemDetail(final Activity act, String itemId, int type) {
        // The same isv_code pair is sent with every page this class opens, whether item, shop or
        // url.
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("isv_code", "appisvcode");

        AlibcBasePage detailPage = new AlibcDetailPage(itemId);
        // Item and shop pages are opened with OpenType.Auto, while url pages use OpenType.Native.
        AlibcShowParams showParams = new AlibcShowParams(OpenType.Auto, false);

        // The callback captures act, so the failure toast appears on the activity that started the
        // show.
        AlibcTrade.show(act, detailPage, showParams, null, extraParams, new AlibcTradeCallback() {

            @Override
            public void onTradeSuccess(TradeResult result) {
                AlibcTradeSDK.destory();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.toast(act, "错误: " + code + "-" + msg);
                AlibcTradeSDK.destory();
            }
        });
    }

    /**
     * 跳转到对应位置
     * @param act
     * @param itemId
     * @param itemType 商品类型：1、2 进商品页面，其他进网页
     * @param url 可为空
     */
    public static void onSharingClick(Activity act, String itemId,String url, int detailTo, int itemType, int wherefrom, String sharingid,String article_title) {
        // Passes -1 as wherefrom2; unlike wherefrom, sharingDetail still puts a wherefrom2 of -1
        // into the intent.
        onSharingClick(act, itemId, url, detailTo, itemType, wherefrom, -1, sharingid,article_title);
    }

    /**
     * 跳转到对应位置
     * @param act
     * @param itemid
     * @param itemType 商品类型：1、2 进商品页面，其他进网页
     * @param url 可为空
     * @param wherefrom2 具体从哪进入
     */
    public static void onSharingClick(Activity act, String itemid,String url, int detailTo, int itemType, int wherefrom, int wherefrom2, String sharingid,String article_title) {
        // Only detailTo 1 opens the goods; 0 and every other value fall back to the detail screen,
        // so an unknown value still leads somewhere.
        switch (detailTo) {
            case 0:
                // 默认图文详情
                sharingDetail(act, sharingid, wherefrom, wherefrom2, article_title);
                break;
            case 1:
                // 打开商品
                if (itemType == 1 || itemType == 2) {
                    // openTaobaoByItemId chooses between the item page by id and the url page.
                    openTaobaoByItemId(act, itemid, itemType, url);
                } else {
                    // Item types other than 1 and 2 skip the Alibaba SDK entirely and open url as
                    // a plain link.
                    IntentUtils.link(act, url);
                }
                break;
            default:
                // 默认图文详情
                sharingDetail(act, sharingid, wherefrom,wherefrom2,article_title);
                break;
        }
    }

    private static void sharingDetail(Activity act, String sharingid, int wherefrom, int wherefrom2, String article_title) {
        // The extras id, wherefrom, wherefrom2 and article_title are the keys under which the
        // detail screen receives its values.
        Intent it = new Intent(act, ShoppingGoodsDetailActivity.class);
        it.putExtra("id", sharingid);
        // A wherefrom of -1 leaves the extra out, so the receiving screen finds it absent rather
        // than set to -1.
        if (wherefrom != -1) {
            it.putExtra("wherefrom", wherefrom);
        }
        it.putExtra("wherefrom2", wherefrom2);
        it.putExtra("article_title",article_title);
        act.startActivity(it);
    }

    private static void openTaobaoByItemId(Activity act, String itemid, int itemType, String url) {
        // An id containing "taobao" opens the item detail page by id; an empty id or any other id
        // opens url instead.
        if (!TextUtils.isEmpty(itemid) && itemid.contains("taobao")) {
            // An id longer than seven characters loses its first seven, e.g. "taobao_123" becomes
            // "123"; an id of at most seven characters is passed unchanged.
            if (itemid.length() > 7) {
                itemid = itemid.substring(7);
                showTaokeItemDetail(act, itemid, itemType);
            } else {
                showTaokeItemDetail(act, itemid, itemType);
            }
        } else {
            // 直接打开商品链接
            showTaobaoUrl(act, url);
        }
    }

    /**
     * 打开商品or外部链接
     * @param act
     * @param itemid
     * @param itemType 商品类型：1、2 进商品页面，其他进外部链接
     * @param url 可为空
     */
    public static void buy(Activity act, String itemid,int itemType, String url) {
        // Repeats the steps of openTaobaoByItemId inline, so a change to the id handling has to be
        // made in both places.
        if (itemType == 1 || itemType == 2) {
            if (!TextUtils.isEmpty(itemid) && itemid.contains("taobao")) {
                if (itemid.length() > 7) {
                    itemid = itemid.substring(7);
                    showTaokeItemDetail(act, itemid, itemType);
                } else {
                    showTaokeItemDetail(act, itemid, itemType);
                }
            } else {
                // 直接打开商品链接
                showTaobaoUrl(act, url);
            }
        } else {
            // 外部链接
            IntentUtils.link(act, url);
        }
    }

    /**
     * 判断是否是阿里商品打开的对应链接
     * @param url
     * @return
     */
    public static boolean isAliUrl(String url) {
        // This is the same SDK test that showTaobaoUrl uses to decide whether to open anything.
        return AlibcTrade.isAliUrl(url);
    }

    /**
     * 打开手淘外部链接
     * @param activity 上下文
     * @param url 链接地址
     */
    public static void showTaobaoUrl(final Activity activity, String url) {
        // Only urls the SDK recognises are opened; for any other url the method returns without
        // opening a page or showing a message.
        if (AlibcTrade.isAliUrl(url)) {
            Map<String, String> extraParams = new HashMap<>();
            extraParams.put("isv_code", "appisvcode");

            AlibcBasePage page = new AlibcPage(url);
            // 第二个参数是用来设定，页面是否关闭当前页面
            AlibcShowParams showParams = new AlibcShowParams(OpenType.Native, false);
            AlibcTrade.show(activity, page, showParams, null, extraParams, new AlibcTradeCallback() {
                @Override
                public void onTradeSuccess(TradeResult tradeResult) {
                    //交易成功回调；
                    AlibcTradeSDK.destory();
                }

                @Override
                public void onFailure(int code, String msg) {
                    //失败回调
                    ToastUtil.toast(activity, "错误: " + code + "-" + msg);
                    AlibcTradeSDK.destory();
                }
            });
        }
    }

    /**
     * 直接跳转到链接
     * @param activity
     * @param url
     */
    private static void goTaobaoUrl(final Activity activity, String url) {
        // Unlike showTaobaoUrl, opens url without the isAliUrl check; goShop calls it when there
        // is no usable seller id.
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("isv_code", "appisvcode");
        AlibcBasePage page = new AlibcPage(url);
        // 第二个参数是用来设定，页面是否关闭当前页面。
        AlibcShowParams showParams = new AlibcShowParams(OpenType.Native, false);
        AlibcTrade.show(activity, page, showParams, null, extraParams, new AlibcTradeCallback() {

            @Override
            public void onTradeSuccess(TradeResult result) {
                AlibcTradeSDK.destory();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.toast(activity, "错误: " + code + "-" + msg);
                AlibcTradeSDK.destory();
            }
        });
    }

    /**
     * 跳去店铺(没有店铺id时直接跳转链接地址）
     */
    public static void goShop(Activity act, String shopURL, String sellerId) {
        // 没有店铺id或值为0时打开链接
        if (TextUtils.isEmpty(sellerId) || "0".equals(sellerId)) {
            goTaobaoUrl(act, shopURL);
            return;
        }

        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("isv_code", "appisvcode");

        // With a seller id the shop page is opened by that id, and shopURL is not used.
        AlibcBasePage detailPage = new AlibcShopPage(sellerId);
        AlibcShowParams showParams = new AlibcShowParams(OpenType.Auto, false);

        AlibcTrade.show(act, detailPage, showParams, null, extraParams, new AlibcTradeCallback() {

            @Override
            public void onTradeSuccess(TradeResult result) {
                AlibcTradeSDK.destory();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.toast(act, "错误: " + code + "-" + msg);
                AlibcTradeSDK.destory();
            }
        });
    }
}
