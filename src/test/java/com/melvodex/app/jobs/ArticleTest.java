/*
 * Drives the guide and article screens against the server's store: each test starts a screen from
 * an Intent built the way the app builds it, waits with await for the loaded text, then taps and
 * checks either the Intent the tap started (taken with next) or the relation the store now holds.
 * The lists are reached from the home navigation intent, from the recommended list with its banner
 * slots, and from its filter. The detail tests cover the goods, the source, favourite, like, share
 * and report, the signed-out and expired-session paths, a server error with its retry, and empty
 * results. Tests that change the store sign in first, and openDetail returns only after the
 * article has loaded, so a footer tap always acts on a loaded article.
 */
package com.melvodex.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvodex.app.App;
import com.melvodex.app.R;
import com.melvodex.app.commodity.ui.activity.ShoppingGoodsDetailActivity;
import com.melvodex.app.common.db.YDTUserInfo;
import com.melvodex.app.module.base.ui.ShareCollectionActivity;
import com.melvodex.app.ui.LoginActivity;
import com.melvodex.app.ui.others.ReportActivity;
import com.melvodex.app.widget.ViewUtil;
import com.melvodex.app.worthiness.ui.activity.WorthinessDetailActivity;
import com.melvodex.app.worthiness.ui.activity.WorthinessFilterActivity;
import com.melvodex.app.worthiness.ui.activity.WorthinessListActivity;
import com.melvodex.app.worthiness.ui.activity.WorthinessListCollectionActivity;
import com.melvodex.app.worthiness.ui.activity.WorthinessSingleListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Articles and guides: the lists a user reaches from the home navigation, the filter and the detail. */
public class ArticleTest extends ScrollTestBase {

  /**
   * The home navigation passes the tag as a JSON string plus a title. The collection screen must
   * load the tag's child tabs and fill only the first tab, which the assertFalse on the storage
   * tab's article checks.
   */
  @Test
  public void homeNavOpensTheGuideTabsAndATabShowsItsArticles() {
    // the "装修攻略" entry of the home navigation (type 401, data {"tagid": "2501"})
    Activity tabs = start(ViewUtil.getJumpWorthinessListIntentForIndex(app, "{\"tagid\": \"2501\"}", false, "装修攻略"));
    assertTrue(tabs instanceof WorthinessListCollectionActivity);
    await("the first tab's articles", () -> text(tabs).contains("北欧风软装搭配指南"));
    // the title is the top tag's name, as the server gives it with the tabs
    assertEquals("装修攻略", String.valueOf(((WorthinessListCollectionActivity) tabs).getSupportActionBar().getTitle()));
    // Both tab titles are in the screen's text while the second tab's article is not, so the tabs
    // are laid out but only the first one's list has been requested.
    String shown = text(tabs);
    assertTrue(shown, shown.contains("好物推荐") && shown.contains("收纳整理"));
    assertFalse(shown, shown.contains("小户型收纳的10个办法"));

    // A tap on a tab's title switches the tab; the await then waits for that tab's own request to
    // come back instead of asserting straight away.
    click(tabs.getWindow().getDecorView(), "收纳整理");
    await("the storage tab's articles", () -> text(tabs).contains("小户型收纳的10个办法"));

    click(tabs.getWindow().getDecorView(), "小户型收纳的10个办法");
    // The article's row starts the detail with the article id as a String extra; 401 is the id
    // that openDetail("401") below loads with the same title.
    Intent detail = next();
    assertEquals(WorthinessDetailActivity.class.getName(), detail.getComponent().getClassName());
    assertEquals("401", detail.getStringExtra("id"));
  }

  @Test
  public void recommendedListShowsTheGuidesAndItsBannerOpensOneCategory() {
    // An empty JSON argument opens the recommended list with no tag, so guides of more than one
    // tag appear; the second guide is looked for across the scrolled list, since it may lie below
    // the first screen.
    Activity list = start(ViewUtil.getJumpWorthinessListIntent(app, ""));
    assertTrue(list instanceof WorthinessListActivity);
    await("the recommended guides", () -> text(list).contains("这些灯具让家更温馨"));
    assertTrue(scrollText(list.findViewById(R.id.lv_worthiness_list)).contains("小户型收纳的10个办法"));

    // a category of the banner opens the single list of that category
    click(list.findViewById(R.id.filter_1), null);
    // Robolectric only records the Intent a tap starts, so the single list is started here by hand
    // from the recorded Intent.
    Intent single = next();
    assertEquals(WorthinessSingleListActivity.class.getName(), single.getComponent().getClassName());
    Activity category = start(single);
    await("the category's guides", () -> text(category).contains("北欧风软装搭配指南"));
    String shown = text(category);
    assertFalse(shown, shown.contains("小户型收纳的10个办法"));
    // The single list takes the category's name as its title and leaves out guides of other
    // categories, as the assertFalse above checks.
    assertEquals("装修攻略", String.valueOf(((WorthinessSingleListActivity) category).getSupportActionBar().getTitle()));
  }

  @Test
  public void aTapOnTheBannerBesideTheCategoriesKeepsTheList() {
    Activity list = start(ViewUtil.getJumpWorthinessListIntent(app, ""));
    await("the recommended guides", () -> text(list).contains("这些灯具让家更温馨"));
    click(list.findViewById(R.id.filter_5), null); // the server gives three categories: this slot holds none
    // An empty slot starts nothing: the next started Intent is null and the list itself stays
    // open.
    assertNull(shadowOf(app).getNextStartedActivity());
    assertFalse(list.isFinishing());
  }

  @Test
  public void filterListsTheCategoriesAndATagOpensItsList() {
    Activity list = start(ViewUtil.getJumpWorthinessListIntent(app, ""));
    // The filter is a menu action; clickMenuItem fires it without the toolbar being drawn.
    shadowOf(list).clickMenuItem(R.id.action_filter);
    Intent filterIntent = next();
    assertEquals(WorthinessFilterActivity.class.getName(), filterIntent.getComponent().getClassName());
    Activity filter = start(filterIntent);
    await("the filter's tags", () -> text(filter).contains("收纳整理"));

    // Choosing a tag both starts the single list and finishes the filter screen, which the
    // isFinishing check below confirms.
    click(filter.getWindow().getDecorView(), "收纳整理");
    Intent single = next();
    assertEquals(WorthinessSingleListActivity.class.getName(), single.getComponent().getClassName());
    assertTrue(filter.isFinishing());
    Activity category = start(single);
    // The list opened from a tag shows that tag's guides and none of another tag's.
    await("the tag's guides", () -> text(category).contains("小户型收纳的10个办法"));
    assertFalse(text(category).contains("北欧风软装搭配指南"));
  }

  @Test
  public void detailShowsTheArticleItsGoodsAndCommentsAndOpensTheGoods() {
    signIn();
    Activity detail = openDetail("401");
    String shown = text(detail);
    assertTrue(shown, shown.contains("小户型收纳的10个办法"));
    assertTrue(shown, shown.contains("编辑部"));
    // The goods row, its price, a comment and the article's last paragraph lie below the first
    // screen, so they are read across the whole scrolled detail list.
    String all = scrollText(detail.findViewById(R.id.recyclerview_worthiness_detail));
    assertTrue(all, all.contains("多层收纳架") && all.contains("￥129") && all.contains("很实用，马上去买洞洞板")
        && all.contains("最后，定期清理比买收纳更重要。"));

    // The goods row has to be scrolled into view before a click by its text can find it; the click
    // then starts the goods detail with the goods id as a String extra.
    scrollTo(detail.findViewById(R.id.recyclerview_worthiness_detail), "多层收纳架");
    click(detail.getWindow().getDecorView(), "多层收纳架");
    Intent goods = next();
    assertEquals(ShoppingGoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
    assertEquals("704", goods.getStringExtra("id"));
  }

  @Test
  public void articleFromAnotherSourceShowsTheSourceAndCopiesItsWechatId() {
    Activity detail = openDetail("402");
    // The source with its WeChat id sits in the last row, so scrollToEnd moves there and the await
    // lets that row bind.
    scrollToEnd(detail);
    await("the source", () -> text(detail).contains("王设计工作室"));
    View wechat = detail.findViewById(R.id.tv_weixin_desc);
    assertTrue(wechat.isShown());
    // A tap on the WeChat line shows a toast and puts the id on the system clipboard, read here
    // from the first item of the primary clip.
    wechat.performClick();
    assertEquals("微信号已复制", ShadowToast.getTextOfLatestToast());
    android.content.ClipboardManager clipboard =
        (android.content.ClipboardManager) app.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
    assertEquals("wangsheji", String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));
  }

  @Test
  public void favouriteAndLikeChangeTheStoreAndTheBar() {
    signIn();
    Activity detail = openDetail("402");
    // The footer bar's children are taken by position: 0 like and 2 favourite here, 3 share in the
    // share test; tabText reads each one's count.
    ViewGroup bar = detail.findViewById(R.id.detail_footerbarview);
    assertFalse(hasRelation("favourites", "guide", "402"));

    // The first tap adds a favourite relation in the store, after which the favourite count reads
    // 1.
    bar.getChildAt(2).performClick();
    await("the favourite", () -> hasRelation("favourites", "guide", "402"));
    await("the favourite count", () -> "1".equals(tabText(bar, 2)));

    // idle runs what the previous tap left queued before the next tap, so each tap is taken on its
    // own; the second tap removes the favourite again.
    idle();
    bar.getChildAt(2).performClick();
    await("the favourite taken back", () -> !hasRelation("favourites", "guide", "402"));

    idle();
    bar.getChildAt(0).performClick();
    await("the like", () -> hasRelation("likes", "guide", "402"));
    await("the like count", () -> "1".equals(tabText(bar, 0)));
  }

  @Test
  public void shareAndReportOpenTheirScreensWithTheArticle() {
    signIn();
    Activity detail = openDetail("401");
    ((ViewGroup) detail.findViewById(R.id.detail_footerbarview)).getChildAt(3).performClick();
    Intent share = next();
    assertEquals(ShareCollectionActivity.class.getName(), share.getComponent().getClassName());
    assertTrue(share.getBooleanExtra("newshare", false));

    // The report action passes the article's id and its title as the report's content.
    shadowOf(detail).clickMenuItem(R.id.action_report);
    Intent report = next();
    assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
    assertEquals("401", report.getStringExtra("id"));
    assertEquals("小户型收纳的10个办法", report.getStringExtra("content"));
  }

  @Test
  public void favouriteSignedOutOrWithAnExpiredSessionLeadsToSignIn() {
    // Signed out, the favourite tap shows the please-login toast and starts the sign-in screen,
    // with nothing stored.
    Activity detail = openDetail("402");
    ViewGroup bar = detail.findViewById(R.id.detail_footerbarview);
    bar.getChildAt(2).performClick();
    assertEquals(app.getString(R.string.please_login_firstly), ShadowToast.getTextOfLatestToast());
    assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

    // signed in here, but the server no longer knows the session: it answers code -1
    YDTUserInfo user = new YDTUserInfo();
    // The user row with the token the server refuses is written straight into the app's database,
    // and refreshToken is called before the tap so that token is the one the request carries.
    user.setUser_id("1");
    user.setToken("expired-token");
    YDTUserInfo.insert(app, user);
    App.getInstance().refreshToken();
    idle();
    bar.getChildAt(2).performClick();
    // The refusal arrives after the request returns, so the test polls with peek, which leaves the
    // started Intent in place, until one names LoginActivity.
    await("the sign-in", () -> {
      Intent i = shadowOf(app).peekNextStartedActivity();
      return i != null && LoginActivity.class.getName().equals(i.getComponent().getClassName());
    });
    // The expired session shows the token_error toast, and the store still holds no favourite for
    // article 402.
    assertEquals(app.getString(R.string.token_error), ShadowToast.getTextOfLatestToast());
    assertFalse(hasRelation("favourites", "guide", "402"));
  }

  @Test
  public void serverErrorShowsTheErrorAndRetryLoadsTheList() {
    // With status 500 the expected toast is the server-error text followed by "(S0500)", the
    // status carried in the suffix.
    server.store().setFailStatus(500);
    Activity list = start(new Intent(app, WorthinessSingleListActivity.class)
        .putExtra("jsonparams", "{\"tagid\": \"2502\"}"));
    String error = app.getString(R.string.http_servererror) + "(S0500)";
    await("the error", () -> error.equals(ShadowToast.getTextOfLatestToast()));
    // The retry view is looked up and must be both present and shown before it is tapped.
    View retry = list.findViewById(R.id.reload);
    assertNotNull(retry);
    assertTrue(retry.isShown());

    // Setting the fail status back to 0 lets the retry's request succeed, and the same activity
    // then shows the list without being started again.
    server.store().setFailStatus(0);
    retry.performClick();
    await("the list after the retry", () -> text(list).contains("这些灯具让家更温馨"));
  }

  @Test
  public void categoryWithoutArticlesShowsTheEmptyView() {
    // Tag 2601 has no articles in the store, so the list shows tv_no_data instead of rows; the
    // await checks both that the view exists and that it is shown.
    Activity list = start(new Intent(app, WorthinessSingleListActivity.class)
        .putExtra("jsonparams", "{\"tagid\": \"2601\"}"));
    await("the empty view", () -> {
      View empty = list.findViewById(R.id.tv_no_data);
      return empty != null && empty.isShown();
    });
    assertFalse(text(list).contains("小户型收纳的10个办法"));
  }

  @Test
  public void missingArticleShowsTheEmptyView() {
    // Id 999999 matches no article, so the detail shows its empty view with the no_article text.
    Activity detail = start(new Intent(app, WorthinessDetailActivity.class).putExtra("id", "999999"));
    await("the empty view", () -> {
      View empty = detail.findViewById(R.id.tv_no_data);
      return empty != null && empty.isShown();
    });
    assertEquals(app.getString(R.string.no_article), ((TextView) detail.findViewById(R.id.tv_no_data)).getText().toString());
  }

  // ------------------------------------------------------------------ helpers

  private Activity openDetail(String id) {
    // openDetail waits for two things, the footer bar shown and more than one child view in the
    // detail list, so the article's rows are laid out before the test taps anything.
    Intent intent = new Intent(app, WorthinessDetailActivity.class);
    intent.putExtra("id", id);
    Activity detail = start(intent);
    await("the article", () -> detail.findViewById(R.id.detail_footerbarview).isShown()
        && ((RecyclerView) detail.findViewById(R.id.recyclerview_worthiness_detail)).getChildCount() > 1);
    return detail;
  }

  /**
   * Child 1 of each footer tab is the TextView with its count, e.g. "1" after a single favourite.
   */
  private static String tabText(ViewGroup bar, int tab) {
    ViewGroup t = (ViewGroup) bar.getChildAt(tab);
    return ((TextView) t.getChildAt(1)).getText().toString();
  }

  /**
   * The last position is the adapter count minus one; idle then lets the scroll and the binding of
   * that row run.
   */
  private static void scrollToEnd(Activity activity) {
    RecyclerView list = activity.findViewById(R.id.recyclerview_worthiness_detail);
    list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    idle();
  }
}
