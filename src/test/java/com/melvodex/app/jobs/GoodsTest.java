/*
 * Drives the goods screens under Robolectric against the test server's store. These are the goods
 * detail, a case's shopping lists with and without related goods, a shop's goods, a goods
 * collection, tag results and the users' photos of a goods. Tests open a screen with start or
 * openGoods, poll with await, then check the shown text, the intents started and the store's rows.
 * Paging tests add rows to the store before opening, so the first page fills to ten with a
 * load-more row after it, and they compare the adapter notifications recorded when the next page
 * merges. Error tests set a fail status before the screen loads and reset it before retrying.
 */
package com.melvodex.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.melvodex.app.App;
import com.melvodex.app.R;
import com.melvodex.app.commodity.ui.activity.ShoppingGoodsDetailActivity;
import com.melvodex.app.commodity.ui.activity.ShoppingListNoRelateActivity;
import com.melvodex.app.commodity.ui.activity.ShoppinglistActivity;
import com.melvodex.app.common.db.YDTUserInfo;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.entity.GoodsDetailSharing;
import com.melvodex.app.entity.SharingSonTag;
import com.melvodex.app.module.base.ui.ShareCollectionActivity;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.GoodsDetailResponse;
import com.melvodex.app.sharing.SharingFilterResultActivity;
import com.melvodex.app.ui.LoginActivity;
import com.melvodex.app.ui.home.SharingCollectionActivity;
import com.melvodex.app.ui.photose.PhotoScanActivity;
import com.melvodex.app.ui.photose.PhotoSlideActivity;
import com.melvodex.app.ui.shoppingdetail.TheyUseFragment;
import com.melvodex.app.ui.usercenter.UserCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Goods: the goods detail, the shopping lists of a case, goods collections and offline shops' goods. */
public class GoodsTest extends ScrollTestBase {

  @Test
  public void goodsDetailShowsPicturesPriceAndWhoUsesIt() {
    Activity detail = openGoods("702");
    RecyclerView list = detail.findViewById(R.id.recyclerView);
    ViewPager pictures = list.getChildAt(0).findViewById(R.id.vp_banner);
    // Goods 702 has a single banner picture.
    assertEquals(1, pictures.getAdapter().getCount());
    // The whole list's text, so rows further down are included in the checks.
    String all = scrollText(list);
    assertTrue(all, all.contains("原木茶几") && all.contains("¥899") && all.contains("用户晒图") && all.contains("共2张"));
    assertTrue(all, all.contains("王设计") && all.contains("林小家"));

    // a user's picture opens the photo pager over the goods' pictures
    scrollTo(list, "林小家");
    // Tapping the user's name opens that user's center.
    click(detail.getWindow().getDecorView(), "林小家");
    Intent user = next();
    assertEquals(UserCenterActivity.class.getName(), user.getComponent().getClassName());
    View photoRow = rowShowing(list, "林小家");
    // Tapping the row itself, not the name, opens the photo pager for goods 702.
    photoRow.performClick();
    Intent photos = next();
    assertEquals(PhotoScanActivity.class.getName(), photos.getComponent().getClassName());
    assertEquals("702", photos.getStringExtra("sharingid"));
  }

  @Test
  public void favouriteBuyAndShareFromTheGoodsDetail() {
    signIn();
    Activity detail = openGoods("702");
    RecyclerView list = detail.findViewById(R.id.recyclerView);
    scrollTo(list, "去购买");
    // The favourite button is found by its string, so the check that follows can look for the
    // favorited string.
    click(detail.getWindow().getDecorView(), app.getString(R.string.favorite));
    await("the favourite", () -> hasRelation("favourites", "sharing", "702"));
    await("the favourite shown", () -> find(list, app.getString(R.string.favorited)) != null);
    // the row turns before the server answers; its answer shows the reward, before the next tap
    await("the favourite's reward", () -> ShadowToast.getLatestToast() != null
        && text(ShadowToast.getLatestToast().getView()).contains("你获得了收藏奖励"));

    // buying goes through Taobao (the Baichuan SDK), which is not available here
    click(detail.getWindow().getDecorView(), "去购买");
    assertEquals("错误: -1-Taobao is not available", ShadowToast.getTextOfLatestToast());

    // Sharing starts the collection share screen with the newshare flag set.
    click(detail.getWindow().getDecorView(), "分享");
    Intent share = next();
    assertEquals(ShareCollectionActivity.class.getName(), share.getComponent().getClassName());
    assertTrue(share.getBooleanExtra("newshare", false));
  }

  @Test
  public void favouriteSignedOutOpensSignIn() {
    // No signIn here, so the favourite tap must send the user to login.
    Activity detail = openGoods("701");
    scrollTo(detail.findViewById(R.id.recyclerView), "去购买");
    click(detail.getWindow().getDecorView(), app.getString(R.string.favorite));
    assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    // The store still holds exactly one favourite for 701, so the signed-out tap added none.
    assertEquals(1, server.store().count("favourites", f -> "701".equals(str(f, "target_id"))));
  }

  @Test
  public void favouriteRefusedForAnExpiredSignInLeavesTheGoodsUnfavourited() {
    // signed in here, but the server no longer knows the session: it answers code -1
    YDTUserInfo user = new YDTUserInfo();
    // Same expired-token setup as in the forum tests: a stored user whose token the server
    // refuses.
    user.setUser_id("1");
    user.setToken("expired-token");
    YDTUserInfo.insert(app, user);
    App.getInstance().refreshToken();
    Activity detail = openGoods("702");
    RecyclerView list = detail.findViewById(R.id.recyclerView);
    scrollTo(list, "去购买");
    click(detail.getWindow().getDecorView(), app.getString(R.string.favorite));
    await("the sign-in", () -> shadowOf(app).peekNextStartedActivity() != null);
    assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    assertFalse(hasRelation("favourites", "sharing", "702"));
    // The button shows the plain favourite string again, and no favorited label remains in the
    // list.
    await("the goods shown unfavourited", () -> find(list, app.getString(R.string.favorite)) != null);
    assertNull(find(list, app.getString(R.string.favorited)));
  }

  @Test
  public void caseShoppingListShowsItsGoodsAndRelatedGoodsAndOpensOne() {
    // as the case detail's shopping-list button calls it
    IntentUtils.shoppingList(caller(), "101", 1, -1, true, null, "1", "60平北欧小两居");
    Intent intent = next();
    assertEquals(ShoppinglistActivity.class.getName(), intent.getComponent().getClassName());
    Activity lists = start(intent);
    await("the case's goods", () -> text(lists).contains("原木茶几"));
    String shown = text(lists);
    assertTrue(shown, shown.contains(app.getString(R.string.sharing_in_article)) && shown.contains("北欧布艺沙发"));

    // Goods 702 is the one titled 原木茶几.
    click(lists.getWindow().getDecorView(), "原木茶几");
    Intent goods = next();
    assertEquals(ShoppingGoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
    assertEquals("702", goods.getStringExtra("id"));

    android.support.design.widget.TabLayout tabs = lists.findViewById(R.id.tab_shoppinglist);
    assertEquals(app.getString(R.string.sharing_relate), String.valueOf(tabs.getTabAt(1).getText()));
    // Selecting the second tab, then idling, moves the pager to page 1.
    tabs.getTabAt(1).select();
    idle();
    ViewPager pager = lists.findViewById(R.id.vp_shoppinglist);
    assertEquals(1, pager.getCurrentItem());
    // Fragment 1 of the manager holds the related list, and its view must already exist for this
    // lookup.
    View related = ((android.support.v4.app.FragmentActivity) lists).getSupportFragmentManager().getFragments().get(1)
        .getView().findViewById(R.id.shoppinglist_gv);
    // More than one child means the related goods are bound, not just a placeholder row.
    await("the related goods", () -> ((RecyclerView) related).getChildCount() > 1);
    String all = scrollText(related);
    assertTrue(all, all.contains("北欧布艺沙发") && all.contains("原木茶几"));
    scrollTo(related, "北欧布艺沙发");
    click(related, "北欧布艺沙发");
    assertEquals("701", next().getStringExtra("id"));
  }

  @Test
  public void offlineGoodsOfAListOpenTheShopWithItsGoods() {
    IntentUtils.shoppingList(caller(), "101", 1, -1, true, null, "0", "60平北欧小两居");
    Intent intent = next();
    assertEquals(ShoppingListNoRelateActivity.class.getName(), intent.getComponent().getClassName());
    Activity list = start(intent);
    await("the case's goods", () -> text(list).contains("城市家居馆"));

    click(list.getWindow().getDecorView(), "城市家居馆");
    Intent shopIntent = next();
    assertEquals(UserCenterActivity.class.getName(), shopIntent.getComponent().getClassName());
    // The shop opens as a user center with the isshop flag set.
    assertTrue(shopIntent.getBooleanExtra("isshop", false));
    Activity shop = start(shopIntent);
    // The list view can be null until the shop's layout is in place, hence the null check before
    // counting.
    await("the shop's goods", () -> shop.findViewById(R.id.recyclerview_uc) != null
        && ((RecyclerView) shop.findViewById(R.id.recyclerview_uc)).getAdapter().getItemCount() > 1);
    RecyclerView goods = shop.findViewById(R.id.recyclerview_uc);
    String all = scrollText(goods);
    assertTrue(all, all.contains("多层收纳架") && all.contains("暖光吊灯") && all.contains("459"));

    scrollTo(goods, "暖光吊灯");
    click(goods, "暖光吊灯");
    Intent picture = next();
    assertEquals(PhotoSlideActivity.class.getName(), picture.getComponent().getClassName());
    // Tapping a shop goods opens its picture full-size, not the goods detail.
    assertTrue(picture.getStringExtra("image").endsWith("/images/goods-705-600x600.png"));
  }

  @Test
  public void goodsCollectionAndTagResultsShowOnlyTheirGoods() {
    // Collection 2602, titled 灯具, must list only its own goods; a sofa from elsewhere must be
    // absent.
    Activity lamps = start(new Intent(app, SharingCollectionActivity.class).putExtra("id", "2602").putExtra("title", "灯具"));
    await("the lamps", () -> text(lamps).contains("极简落地灯") && text(lamps).contains("暖光吊灯"));
    assertFalse(text(lamps).contains("北欧布艺沙发"));
    click(lamps.getWindow().getDecorView(), "极简落地灯");
    Intent goods = next();
    assertEquals(ShoppingGoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
    assertEquals("703", goods.getStringExtra("id"));

    // The tag is built from JSON as a screen would receive it, with key tag and value 2603.
    SharingSonTag tag = new Gson().fromJson("{\"key\":\"tag\",\"value\":\"2603\",\"name\":\"家居饰品\"}", SharingSonTag.class);
    Activity decor = start(new Intent(app, SharingFilterResultActivity.class).putExtra("tag", tag));
    await("the tag's goods", () -> text(decor).contains("陶瓷花瓶"));
    String shown = text(decor);
    assertTrue(shown, shown.contains("家居饰品"));
    assertFalse(shown, shown.contains("原木茶几"));
  }

  @Test
  public void serverErrorShowsTheErrorAndRetryLoadsTheGoods() {
    server.store().setFailStatus(500);
    // Opens goods 701 while the store answers 500, so the first load fails.
    Activity detail = start(new Intent(app, ShoppingGoodsDetailActivity.class).putExtra("id", "701"));
    String error = app.getString(R.string.http_servererror) + "(S0500)";
    await("the error", () -> error.equals(ShadowToast.getTextOfLatestToast()));
    View retry = detail.findViewById(R.id.reload);
    assertTrue(retry.isShown());

    server.store().setFailStatus(0);
    // With the status reset to 0, the retry loads the goods normally.
    retry.performClick();
    await("the goods after the retry", () -> text(detail).contains("北欧布艺沙发"));
  }

  @Test
  public void missingGoodsShowsTheServersMessage() {
    // There is no goods 799 in the store, so the server's message is toasted and reload is
    // offered.
    Activity detail = start(new Intent(app, ShoppingGoodsDetailActivity.class).putExtra("id", "799"));
    await("the message", () -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
    assertTrue(detail.findViewById(R.id.reload).isShown());
  }

  @Test
  public void caseShoppingListAddsItsNextPageBelowTheFirst() {
    // a picture of the case with ten goods more: 13 in all, a page of 10, then 3
    com.google.gson.JsonArray ids = new com.google.gson.JsonArray();
    for (int i = 0; i < 10; i++) {
      com.google.gson.JsonObject g = new com.google.gson.JsonObject();
      g.addProperty("title", "藤编收纳篮" + i);
      g.addProperty("price", "59");
      g.addProperty("image", "/images/goods-704-600x600.png");
      g.addProperty("shop_id", "801");
      g.addProperty("created", 1702030000L + i);
      // Each added goods' store id is kept so the photo below can link all ten.
      ids.add(server.store().add("goods", g).get("id").getAsString());
    }
    com.google.gson.JsonObject photo = new com.google.gson.JsonObject();
    photo.addProperty("case_id", "101");
    photo.addProperty("user_id", "2");
    photo.addProperty("image", "/images/photo-203-800x600.png");
    photo.add("sharing_ids", ids);
    // The photo ties the ten goods to case 101; with the case's own three that makes 13.
    server.store().add("photos", photo);
    IntentUtils.shoppingList(caller(), "101", 1, -1, true, null, "1", "60平北欧小两居");
    android.support.v4.app.FragmentActivity lists = (android.support.v4.app.FragmentActivity) start(next());
    RecyclerView goods = lists.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.shoppinglist_gv);
    // 11 rows are 10 goods plus the load-more row.
    await("the first page and the load-more row", () -> goods.getAdapter().getItemCount() == 11);
    java.util.List<String> reports = rowReports(goods.getAdapter());
    goods.smoothScrollToPosition(10);
    // 14 rows are the 13 goods plus the load-more row, which stays: the recorded notifications
    // hold no removal.
    await("the next page", () -> goods.getAdapter().getItemCount() == 14);
    assertEquals(java.util.Arrays.asList("changed 10+1", "inserted 10+3"), reports);
  }

  @Test
  public void usersPhotosOfAGoodsShowTheirPhotosAndTheEndRow() {
    TheyUseFragment photos = usersPhotos("702");
    RecyclerView list = photos.getView().findViewById(R.id.recyclerview);
    await("the photos", () -> list.getChildCount() > 0);
    // the two photos and, scrolled to, the end row below them
    String all = scrollText(list);
    assertTrue(all, all.contains("王设计") && all.contains("林小家"));
    // Photos sit at positions 0 and 1, so position 2 must be the end row.
    assertTrue(list.findViewHolderForAdapterPosition(2) instanceof com.melvodex.app.widget.DetailEndHolder);
  }

  @Test
  public void usersPhotosOfAGoodsAddTheirNextPageBelowTheFirst() {
    // nine photos more of the goods: 11 in all, a page of 10, then 1
    for (int i = 0; i < 9; i++) {
      // deepCopy leaves stored photo 204 untouched; the copies get ids 2100 to 2108.
      com.google.gson.JsonObject photo = server.store().find("photos", "204").deepCopy();
      photo.addProperty("id", String.valueOf(2100 + i));
      server.store().add("photos", photo);
    }
    RecyclerView list = usersPhotos("702").getView().findViewById(R.id.recyclerview);
    await("the first page and the load-more row", () -> list.getChildCount() > 0 && list.getAdapter().getItemCount() == 11);
    java.util.List<String> reports = rowReports(list.getAdapter());
    list.smoothScrollToPosition(10);
    // Waits for a second notification, the insert of the one remaining photo at position 10.
    await("the next page", () -> reports.size() == 2);
    assertEquals(java.util.Arrays.asList("changed 10+1", "inserted 10+1"), reports);
  }

  private Activity openGoods(String id) {
    // as a goods card of an article or a picture opens it (BuyUtil.onSharingClick)
    Activity detail = start(new Intent(app, ShoppingGoodsDetailActivity.class).putExtra("id", id)
        .putExtra("wherefrom", 2).putExtra("wherefrom2", -1).putExtra("article_title", ""));
    // More than two children means the goods' rows are bound, not just the first.
    await("the goods", () -> ((RecyclerView) detail.findViewById(R.id.recyclerView)).getChildCount() > 2);
    return detail;
  }

  /** The users' photos of a goods, made as the older goods detail (ui/shoppingdetail) makes them from its answer. */
  private static TheyUseFragment usersPhotos(String id) {
    java.util.List<GoodsDetailResponse> answer = new java.util.ArrayList<>();
    java.util.Map<String, String> params = new java.util.HashMap<>();
    params.put("id", id);
    // Only onSuccess records anything, so the await below ends only once a successful answer is in
    // the list.
    new NoLeakHttpClient<GoodsDetailResponse>(caller(), new RequestCallback<GoodsDetailResponse>() {
      @Override public void onStart() { }
      @Override public void onSuccess(GoodsDetailResponse r) { answer.add(r); }
      @Override public void onStringReqSuccess(String s) { }
      @Override public void onError(com.android.volley.VolleyError e) { }
      @Override public void onFinish() { }
    }).get("/sharing/detailnew", params, GoodsDetailResponse.class);
    await("the goods", () -> !answer.isEmpty());
    // the older screen's goods (entity.GoodsDetailSharing) from the same answer, less its pictures, which it reads otherwise
    com.google.gson.JsonObject goods = new Gson().toJsonTree(answer.get(0).getData().getSharing()).getAsJsonObject();
    goods.remove("imgs");
    GoodsDetailSharing sharing = new Gson().fromJson(goods, GoodsDetailSharing.class);
    TheyUseFragment photos = TheyUseFragment.newInstance(id, sharing.getKeyId(), 0, -1);
    // Pagination, pictures and goods are set before the fragment is added to its host.
    photos.setPagination(answer.get(0).getData().getPagination());
    photos.setData(answer.get(0).getData().getPics());
    photos.setSharing(sharing);
    android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
    // commitNow adds the fragment at once, so its view exists when the callers read it.
    host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, photos).commitNow();
    return photos;
  }

  /** The row of the list that shows the text. */
  private static View rowShowing(RecyclerView list, String text) {
    // Searches only the rows currently attached to the list, in child order; if no attached row
    // shows the text, an AssertionError is thrown.
    for (int i = 0; i < list.getChildCount(); i++) {
      if (find(list.getChildAt(i), text) != null) {
        return list.getChildAt(i);
      }
    }
    throw new AssertionError("no row shows " + text);
  }
}
