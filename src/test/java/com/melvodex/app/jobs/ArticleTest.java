package com.melvodex.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvodex.app.App;
import com.melvodex.app.AppTestBase;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

/** Articles and guides: the lists a user reaches from the home navigation, the filter and the detail. */
public class ArticleTest extends AppTestBase {

  private Application app;

  @Before
  public void setUp() throws Exception {
    app = RuntimeEnvironment.getApplication();
    while (shadowOf(app).getNextStartedActivity() != null) {
      // drop the Intents of an earlier test
    }
    // The ButterKnife stand-in keeps its click debounce in a static flag, re-enabled by a message
    // on the main looper; a click at the end of an earlier test leaves it off for good.
    java.lang.reflect.Field enabled =
        Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
    enabled.setAccessible(true);
    enabled.setBoolean(null, true);
  }

  @Test
  public void homeNavOpensTheGuideTabsAndATabShowsItsArticles() {
    // the "装修攻略" entry of the home navigation (type 401, data {"tagid": "2501"})
    Activity tabs = start(ViewUtil.getJumpWorthinessListIntentForIndex(app, "{\"tagid\": \"2501\"}", false, "装修攻略"));
    assertTrue(tabs instanceof WorthinessListCollectionActivity);
    await("the first tab's articles", () -> text(tabs).contains("北欧风软装搭配指南"));
    String shown = text(tabs);
    assertTrue(shown, shown.contains("好物推荐") && shown.contains("收纳整理"));
    assertFalse(shown, shown.contains("小户型收纳的10个办法"));

    click(tabs.getWindow().getDecorView(), "收纳整理");
    await("the storage tab's articles", () -> text(tabs).contains("小户型收纳的10个办法"));

    click(tabs.getWindow().getDecorView(), "小户型收纳的10个办法");
    Intent detail = next();
    assertEquals(WorthinessDetailActivity.class.getName(), detail.getComponent().getClassName());
    assertEquals("401", detail.getStringExtra("id"));
  }

  @Test
  public void recommendedListShowsTheGuidesAndItsBannerOpensOneCategory() {
    Activity list = start(ViewUtil.getJumpWorthinessListIntent(app, ""));
    assertTrue(list instanceof WorthinessListActivity);
    await("the recommended guides", () -> text(list).contains("这些灯具让家更温馨"));
    assertTrue(scrollText(list.findViewById(R.id.lv_worthiness_list)).contains("小户型收纳的10个办法"));

    // a category of the banner opens the single list of that category
    click(list.findViewById(R.id.filter_1), null);
    Intent single = next();
    assertEquals(WorthinessSingleListActivity.class.getName(), single.getComponent().getClassName());
    Activity category = start(single);
    await("the category's guides", () -> text(category).contains("北欧风软装搭配指南"));
    String shown = text(category);
    assertFalse(shown, shown.contains("小户型收纳的10个办法"));
    assertEquals("装修攻略", String.valueOf(((WorthinessSingleListActivity) category).getSupportActionBar().getTitle()));
  }

  @Test
  public void filterListsTheCategoriesAndATagOpensItsList() {
    Activity list = start(ViewUtil.getJumpWorthinessListIntent(app, ""));
    shadowOf(list).clickMenuItem(R.id.action_filter);
    Intent filterIntent = next();
    assertEquals(WorthinessFilterActivity.class.getName(), filterIntent.getComponent().getClassName());
    Activity filter = start(filterIntent);
    await("the filter's tags", () -> text(filter).contains("收纳整理"));

    click(filter.getWindow().getDecorView(), "收纳整理");
    Intent single = next();
    assertEquals(WorthinessSingleListActivity.class.getName(), single.getComponent().getClassName());
    assertTrue(filter.isFinishing());
    Activity category = start(single);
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
    String all = scrollText(detail.findViewById(R.id.recyclerview_worthiness_detail));
    assertTrue(all, all.contains("多层收纳架") && all.contains("￥129") && all.contains("很实用，马上去买洞洞板")
        && all.contains("最后，定期清理比买收纳更重要。"));

    scrollTo(detail.findViewById(R.id.recyclerview_worthiness_detail), "多层收纳架");
    click(detail.getWindow().getDecorView(), "多层收纳架");
    Intent goods = next();
    assertEquals(ShoppingGoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
    assertEquals("704", goods.getStringExtra("id"));
  }

  @Test
  public void articleFromAnotherSourceShowsTheSourceAndCopiesItsWechatId() {
    Activity detail = openDetail("402");
    scrollToEnd(detail);
    await("the source", () -> text(detail).contains("王设计工作室"));
    View wechat = detail.findViewById(R.id.tv_weixin_desc);
    assertTrue(wechat.isShown());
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
    ViewGroup bar = detail.findViewById(R.id.detail_footerbarview);
    assertFalse(hasRelation("favourites", "guide", "402"));

    bar.getChildAt(2).performClick();
    await("the favourite", () -> hasRelation("favourites", "guide", "402"));
    await("the favourite count", () -> "1".equals(tabText(bar, 2)));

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

    shadowOf(detail).clickMenuItem(R.id.action_report);
    Intent report = next();
    assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
    assertEquals("401", report.getStringExtra("id"));
    assertEquals("小户型收纳的10个办法", report.getStringExtra("content"));
  }

  @Test
  public void favouriteSignedOutOrWithAnExpiredSessionLeadsToSignIn() {
    Activity detail = openDetail("402");
    ViewGroup bar = detail.findViewById(R.id.detail_footerbarview);
    bar.getChildAt(2).performClick();
    assertEquals(app.getString(R.string.please_login_firstly), ShadowToast.getTextOfLatestToast());
    assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

    // signed in here, but the server no longer knows the session: it answers code -1
    YDTUserInfo user = new YDTUserInfo();
    user.setUser_id("1");
    user.setToken("expired-token");
    YDTUserInfo.insert(app, user);
    App.getInstance().refreshToken();
    idle();
    bar.getChildAt(2).performClick();
    await("the sign-in", () -> {
      Intent i = shadowOf(app).peekNextStartedActivity();
      return i != null && LoginActivity.class.getName().equals(i.getComponent().getClassName());
    });
    assertEquals(app.getString(R.string.token_error), ShadowToast.getTextOfLatestToast());
    assertFalse(hasRelation("favourites", "guide", "402"));
  }

  @Test
  public void serverErrorShowsTheErrorAndRetryLoadsTheList() {
    server.store().setFailStatus(500);
    Activity list = start(new Intent(app, WorthinessSingleListActivity.class)
        .putExtra("jsonparams", "{\"tagid\": \"2502\"}"));
    String error = app.getString(R.string.http_servererror) + "(S0500)";
    await("the error", () -> error.equals(ShadowToast.getTextOfLatestToast()));
    View retry = list.findViewById(R.id.reload);
    assertNotNull(retry);
    assertTrue(retry.isShown());

    server.store().setFailStatus(0);
    retry.performClick();
    await("the list after the retry", () -> text(list).contains("这些灯具让家更温馨"));
  }

  @Test
  public void categoryWithoutArticlesShowsTheEmptyView() {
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
    Activity detail = start(new Intent(app, WorthinessDetailActivity.class).putExtra("id", "999999"));
    await("the empty view", () -> {
      View empty = detail.findViewById(R.id.tv_no_data);
      return empty != null && empty.isShown();
    });
    assertEquals(app.getString(R.string.no_article), ((TextView) detail.findViewById(R.id.tv_no_data)).getText().toString());
  }

  // ------------------------------------------------------------------ helpers

  private Activity openDetail(String id) {
    Intent intent = new Intent(app, WorthinessDetailActivity.class);
    intent.putExtra("id", id);
    Activity detail = start(intent);
    await("the article", () -> detail.findViewById(R.id.detail_footerbarview).isShown()
        && ((RecyclerView) detail.findViewById(R.id.recyclerview_worthiness_detail)).getChildCount() > 1);
    return detail;
  }

  private static String tabText(ViewGroup bar, int tab) {
    ViewGroup t = (ViewGroup) bar.getChildAt(tab);
    return ((TextView) t.getChildAt(1)).getText().toString();
  }

  private boolean hasRelation(String col, String kind, String id) {
    return server.store().count(col, o -> "1".equals(str(o, "user_id")) && kind.equals(str(o, "kind"))
        && id.equals(str(o, "target_id"))) > 0;
  }

  private static String str(JsonObject o, String key) {
    return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
  }

  /** The screen opened last, whose texts a timeout reports. */
  private static Activity shown;

  private static Activity start(Intent intent) {
    try {
      @SuppressWarnings("unchecked")
      Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
      shown = Robolectric.buildActivity(cls, intent).setup().get();
      return shown;
    } catch (ClassNotFoundException e) {
      throw new AssertionError(e);
    }
  }

  private Intent next() {
    idle();
    Intent intent = shadowOf(app).getNextStartedActivity();
    assertNotNull("no screen was started", intent);
    return intent;
  }

  /** Runs the main looper, its clock going on, until the condition holds (answers come through it). */
  private static void await(String what, Callable<Boolean> condition) {
    long end = System.currentTimeMillis() + 20000;
    try {
      while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        if (condition.call()) {
          return;
        }
        Thread.sleep(10);
      }
    } catch (Exception e) {
      throw new AssertionError(what, e);
    }
    throw new AssertionError("timed out waiting for " + what + (shown == null ? "" : "; shown: " + text(shown)));
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
  }

  /** The texts of every row of the list, scrolled through from top to bottom. */
  private static String scrollText(View list) {
    java.util.LinkedHashSet<String> out = new java.util.LinkedHashSet<>();
    int count = list instanceof RecyclerView ? ((RecyclerView) list).getAdapter().getItemCount()
        : ((android.widget.AbsListView) list).getCount();
    for (int i = 0; i < count; i++) {
      scrollToRow(list, i);
      List<String> texts = new ArrayList<>();
      collect(list, texts);
      out.addAll(texts);
    }
    return String.join(" | ", out);
  }

  /** Scrolls the list until a row shows the text. */
  private static void scrollTo(View list, String text) {
    int count = list instanceof RecyclerView ? ((RecyclerView) list).getAdapter().getItemCount()
        : ((android.widget.AbsListView) list).getCount();
    for (int i = 0; i < count; i++) {
      scrollToRow(list, i);
      if (find(list, text) != null) {
        return;
      }
    }
  }

  private static void scrollToRow(View list, int i) {
    if (list instanceof RecyclerView) {
      ((RecyclerView) list).scrollToPosition(i);
    } else {
      ((android.widget.AbsListView) list).setSelection(i);
    }
    idle();
  }

  private static void scrollToEnd(Activity activity) {
    RecyclerView list = activity.findViewById(R.id.recyclerview_worthiness_detail);
    list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    idle();
  }

  /** Clicks the view showing the text (or the given view), or the nearest clickable view around it. */
  private static void click(View root, String text) {
    View v = text == null ? root : find(root, text);
    assertNotNull("nothing shows " + text, v);
    while (v != null && !v.hasOnClickListeners()) {
      if (v.getParent() instanceof android.widget.AdapterView) {
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
        int position = list.getPositionForView(v);
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
        idle();
        return;
      }
      v = v.getParent() instanceof View ? (View) v.getParent() : null;
    }
    assertNotNull("nothing to click at " + text, v);
    v.performClick();
    idle();
  }

  private static View find(View v, String text) {
    if (!v.isShown()) {
      return null;
    }
    if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) {
      return v;
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View f = find(((ViewGroup) v).getChildAt(i), text);
        if (f != null) {
          return f;
        }
      }
    }
    return null;
  }

  private static String text(Activity activity) {
    List<String> out = new ArrayList<>();
    collect(activity.getWindow().getDecorView(), out);
    return String.join(" | ", out);
  }

  private static void collect(View v, List<String> out) {
    if (!v.isShown()) {
      return;
    }
    if (v instanceof TextView) {
      String t = ((TextView) v).getText().toString().trim();
      if (!t.isEmpty()) {
        out.add(t);
      }
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        collect(((ViewGroup) v).getChildAt(i), out);
      }
    }
  }
}
