/*
 * Drives the search screens against the test server and checks what they show and what they open.
 * Each test starts a screen with start(), types into its field and presses Enter through enter(),
 * then polls with await() while the main looper's clock advances, until the answers have been laid
 * out. Lists are read with scrollText() and scrollTo(), rows are clicked, and the Intent started
 * last is taken with next(). Tests share the server's store: some seed extra rows or make it fail
 * before searching. The paging tests compare the adapter's reports with nextPageReports().
 */
package com.melvodex.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melvodex.app.MainActivity;
import com.melvodex.app.R;
import com.melvodex.app.commodity.ui.activity.ShoppingGoodsDetailActivity;
import com.melvodex.app.entity.casephoto.Spot;
import com.melvodex.app.ui.LoginActivity;
import com.melvodex.app.ui.SearchResultsActivity;
import com.melvodex.app.ui.search.SearchActivity;
import com.melvodex.app.ui.search.SearchDesignerActivity;
import com.melvodex.app.ui.shopinfo.SearchShopInfoActivity;
import com.melvodex.app.worthiness.ui.activity.WorthinessDetailActivity;
import com.melvodex.app.ydtcase.ui.activity.NewCaseDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Search: hot keys, suggestions, the results in tabs and what they open, and the designer and shop searches. */
public class SearchTest extends ScrollTestBase {

  @Test
  public void hotKeyShowsTheResultsOfEveryKindAndTheyOpenTheirDetails() {
    // No prior Intent is needed: start() builds the screen class named by the Intent's component
    // and keeps it, so a timed-out await() can report its texts.
    Activity search = start(new Intent(app, SearchActivity.class));
    // The hot keys come from the server, so they appear only after the looper has run; find() on
    // the decor view counts only views that are shown.
    await("the hot keys", () -> find(search.getWindow().getDecorView(), "北欧") != null);
    click(search.getWindow().getDecorView(), "北欧");
    // Clicking a hot key puts its word in the search field as well as searching it.
    assertEquals("北欧", ((EditText) search.findViewById(R.id.et_search_content)).getText().toString());

    RecyclerView results = search.findViewById(R.id.recyclerview_search_collection);
    // The adapter can hold rows before the list is shown, so both must hold before the rows are
    // read.
    await("the results", () -> results.isShown() && results.getAdapter().getItemCount() > 0);
    // scrollText() visits every position in turn, because a RecyclerView only binds the rows near
    // the scroll position; the texts are kept once each in the order first seen.
    String all = scrollText(results);
    assertTrue(all, all.contains("60平北欧小两居") && all.contains("北欧风软装搭配指南") && all.contains("林小家"));
    // each kind of results is headed by its name
    assertTrue(all, all.contains(app.getString(R.string.collection_case)) && all.contains(app.getString(R.string.collection_worthiness)));

    // click() only finds views that are attached and shown, so the row is scrolled into view
    // first.
    scrollTo(results, "60平北欧小两居");
    click(results, "60平北欧小两居");
    // next() idles the looper first, since the click posts the start of the detail screen.
    Intent caseDetail = next();
    assertEquals(NewCaseDetailActivity.class.getName(), caseDetail.getComponent().getClassName());

    scrollTo(results, "北欧风软装搭配指南");
    click(results, "北欧风软装搭配指南");
    Intent article = next();
    assertEquals(WorthinessDetailActivity.class.getName(), article.getComponent().getClassName());
    // The article's id reaches the detail screen as a String extra.
    assertEquals("402", article.getStringExtra("id"));
  }

  @Test
  public void typingShowsSuggestionsAndOneOfThemSearches() {
    Activity search = start(new Intent(app, SearchActivity.class));
    EditText field = search.findViewById(R.id.et_search_content);
    // A single character is enough to ask for suggestions.
    field.setText("收");
    View drop = search.findViewById(R.id.lv_drop_item);
    // Both suggestions must be laid out before clicking, otherwise find() returns null and click()
    // fails its assertion.
    await("the suggestions", () -> drop.isShown() && find(drop, "收纳") != null && find(drop, "收纳整理") != null);

    click(drop, "收纳");
    assertEquals("收纳", field.getText().toString());
    // Picking a suggestion hides the drop-down list and searches the picked word.
    assertFalse(drop.isShown());
    RecyclerView results = search.findViewById(R.id.recyclerview_search_collection);
    await("the results", () -> results.isShown() && results.getAdapter().getItemCount() > 0);
    assertTrue(scrollText(results).contains("小户型收纳的10个办法"));
  }

  @Test
  public void resultTabsSearchTheirKindAndAUserIsFollowedFromTheResults() {
    // Following needs a signed-in user; the follow is stored under user_id 1.
    signIn();
    Activity search = start(new Intent(app, SearchActivity.class));
    EditText field = search.findViewById(R.id.et_search_content);
    RecyclerView results = resultsShowing(search, "阿美");
    // rowShowing() descends into the row's own RecyclerView, so the follow button belongs to the
    // user row showing the text.
    View follow = rowShowing(results, "阿美").findViewById(R.id.ll_follow_status_container);
    follow.performClick();
    // the answer has come back once the request's progress bar is gone
    await("the follow", () -> server.store().count("follows", f -> "1".equals(str(f, "user_id"))
        && "user".equals(str(f, "kind")) && "4".equals(str(f, "target_id"))) == 1
        && !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

    // the goods tab searches goods only
    ViewPager pager = search.findViewById(R.id.vp_search_result);
    // A new search on the same screen; its results replace the earlier ones in every tab.
    field.setText("灯");
    enter(field);
    // Tab 5 of the search screen's pager is the goods tab; the list is read from that tab's
    // fragment view.
    pager.setCurrentItem(5);
    RecyclerView goods = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(5).getView()
        .findViewById(R.id.recyclerView);
    // More than one row is needed: the list holds more than the goods alone.
    await("the goods results", () -> goods.getAdapter().getItemCount() > 1);
    String all = scrollText(goods);
    assertTrue(all, all.contains("极简落地灯") && all.contains("￥399"));
    // The goods tab must not show articles or other goods that fail to match the key.
    assertFalse(all, all.contains("这些灯具让家更温馨") || all.contains("北欧布艺沙发"));
    scrollTo(goods, "极简落地灯");
    click(goods, "极简落地灯");
    Intent detail = next();
    assertEquals(ShoppingGoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
    // The detail gets the goods' id 703 as a String extra.
    assertEquals("703", detail.getStringExtra("id"));
  }

  @Test
  public void goodsFavouriteWithAnExpiredSessionShowsTheGoodsNotFavoured() {
    // a user row whose token the server no longer knows
    com.melvodex.app.common.db.YDTUserInfo user = new com.melvodex.app.common.db.YDTUserInfo();
    // Only this row is written, with a token the server does not know, so the app believes it is
    // signed in until the server refuses.
    user.setUser_id("1");
    user.setToken("expired-token");
    com.melvodex.app.common.db.YDTUserInfo.insert(app, user);
    // Makes the app read the token just inserted.
    com.melvodex.app.App.getInstance().refreshToken();

    // as the search screen opens a kind of results (the goods are its third)
    RecyclerView goods = resultsList("灯", 2, R.id.recyclerView);
    // Index 2 of the results screen is the goods tab, as resultsList() selects it.
    await("the goods results", () -> goods.getAdapter().getItemCount() > 1);
    scrollTo(goods, "极简落地灯");
    // The favourite button is looked up in the row itself, so the row must be attached, which
    // scrollTo() ensures.
    android.widget.ImageView fav = rowShowing(goods, "极简落地灯").findViewById(R.id.shopping_item_iv_fav_state);
    fav.performClick();
    // peekNextStartedActivity() does not take the Intent, so next() below still gets it.
    await("the sign-in", () -> shadowOf(app).peekNextStartedActivity() != null);
    assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    // After the refused request the icon stays the not-favoured drawable rather than switching.
    assertEquals(R.drawable.ic_photo_item_fav, shadowOf(fav.getDrawable()).getCreatedFromResId());
  }

  @Test
  public void followFromTheResultsSignedOutLeadsToSignIn() {
    Activity search = start(new Intent(app, SearchActivity.class));
    RecyclerView results = resultsShowing(search, "阿美");
    // Signed out, the tap is refused before any request: a toast and the sign-in screen follow.
    rowShowing(results, "阿美").findViewById(R.id.ll_follow_status_container).performClick();
    idle();
    assertEquals(app.getString(R.string.please_login_firstly), ShadowToast.getTextOfLatestToast());
    assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
  }

  @Test
  public void emptyKeywordAsksForOneAndANoResultSearchShowsTheEmptyView() {
    Activity search = start(new Intent(app, SearchActivity.class));
    EditText field = search.findViewById(R.id.et_search_content);
    // A field holding only spaces counts as empty: a toast asks for a keyword and no results
    // container is shown.
    field.setText("   ");
    enter(field);
    assertEquals(app.getString(R.string.search_null), ShadowToast.getTextOfLatestToast());
    assertFalse(search.findViewById(R.id.search_result_container).isShown());

    // The empty view is inflated only once an empty answer arrives, so the lookup sits inside the
    // condition and may return null until then.
    field.setText("没有这个词");
    enter(field);
    await("the empty view", () -> {
      View empty = search.findViewById(R.id.tv_no_data);
      return empty != null && empty.isShown();
    });
    assertEquals(app.getString(R.string.status_no_search), ((TextView) search.findViewById(R.id.tv_no_data)).getText().toString());
  }

  @Test
  public void serverErrorShowsTheErrorAndRetrySearchesAgain() {
    Activity search = start(new Intent(app, SearchActivity.class));
    // From here every request answers with status 500 until the status is set back.
    server.store().setFailStatus(500);
    EditText field = search.findViewById(R.id.et_search_content);
    field.setText("北欧");
    enter(field);
    // The toast's text carries the status code after the server-error message, here for 500.
    String error = app.getString(R.string.http_servererror) + "(S0500)";
    await("the error", () -> error.equals(ShadowToast.getTextOfLatestToast()));
    View retry = search.findViewById(R.id.reload);
    assertTrue(retry.isShown());

    // Status 0 lets requests through again, so the retry's search succeeds.
    server.store().setFailStatus(0);
    retry.performClick();
    RecyclerView results = search.findViewById(R.id.recyclerview_search_collection);
    await("the results after the retry", () -> results.isShown() && results.getAdapter().getItemCount() > 0);
    assertTrue(scrollText(results).contains("60平北欧小两居"));
  }

  @Test
  public void categoryResultsOpenOnTheirTab() {
    // The index extra selects the tab the results screen opens on; 3 is the articles tab.
    Activity results = start(new Intent(app, SearchResultsActivity.class).putExtra("query", "北欧").putExtra("index", 3));
    ViewPager pager = results.findViewById(R.id.vp_search);
    assertEquals(3, pager.getCurrentItem());
    await("the article results", () -> text(results).contains("北欧风软装搭配指南"));
  }

  @Test
  public void designerSearchPicksADesignerForTheCase() {
    Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
    // as the case editor's designer field opens it
    Activity search = start(new Intent(caller, SearchDesignerActivity.class).putExtra("is_designer", true));
    EditText field = search.findViewById(R.id.et_search_content);
    // Enter on an empty field only shows a toast asking for a key; nothing is searched.
    enter(field);
    assertEquals(app.getString(R.string.search_shop_key), ShadowToast.getTextOfLatestToast());

    field.setText("王设计");
    enter(field);
    await("the designers", () -> text(search).contains("王设计工作室"));
    // Only designers whose names match are listed.
    assertFalse(text(search).contains("美家装饰"));
    click(search.getWindow().getDecorView(), "王设计工作室");
    await("the pick", search::isFinishing);
    // The screen finishes itself with result code 200 and the picked designer as a Serializable
    // extra.
    assertEquals(200, shadowOf(search).getResultCode());
    Object designer = shadowOf(search).getResultIntent().getSerializableExtra("designer");
    assertNotNull(designer);
  }

  @Test
  public void shopSearchFindsShopsAndPicksOneForThePictureTag() {
    // without a location the search is not limited to a city
    Activity search = start(new Intent(app, SearchShopInfoActivity.class).putExtra("spot", new Spot()));
    EditText field = search.findViewById(R.id.et_search_content);
    field.setText("家居");
    enter(field);
    await("the shops", () -> text(search).contains("城市家居馆"));
    click(search.getWindow().getDecorView(), "城市家居馆");
    await("the pick", search::isFinishing);
    assertEquals(200, shadowOf(search).getResultCode());
    Spot spot = (Spot) shadowOf(search).getResultIntent().getSerializableExtra("spot");
    // The picked shop comes back in a Spot extra whose match title is the shop's name.
    assertEquals("城市家居馆", spot.getMatchTitle());
  }

  @Test
  public void shopSearchLoadsMoreShopsAsNewRows() {
    // twenty shops fill a page, so the list asks for more at its end
    for (int i = 0; i < 20; i++) {
      com.google.gson.JsonObject c = new com.google.gson.JsonObject();
      c.addProperty("kind", "shop");
      c.addProperty("name", "灯饰城" + i);
      c.addProperty("gaode_id", "B0LAMP" + i);
      c.addProperty("city", "上海");
      c.addProperty("address", "上海市徐汇区" + i + "号");
      // Each shop gets its own name, map id and address, and all share the key searched below.
      server.store().add("companies", c);
    }
    Activity search = start(new Intent(app, SearchShopInfoActivity.class).putExtra("spot", new Spot()));
    EditText field = search.findViewById(R.id.et_search_content);
    field.setText("灯饰城");
    enter(field);
    RecyclerView shops = search.findViewById(R.id.rv_shopinfo);
    // 21 rows: the twenty shops and one more row at position 20; the next page reports that row
    // changed and twenty rows inserted at 20.
    assertEquals(java.util.Arrays.asList("changed 20+1", "inserted 20+20"), nextPageReports(shops, 21));
  }

  @Test
  public void caseResultsLoadMoreCasesAsNewRows() {
    // fifteen cases: ten on the first page, five on the next
    for (int i = 0; i < 15; i++) {
      com.google.gson.JsonObject c = new com.google.gson.JsonObject();
      c.addProperty("user_id", "2");
      c.addProperty("title", "阁楼改造记" + i);
      c.addProperty("content", "阁楼改造");
      c.addProperty("published", true);
      // Each case gets its own creation time.
      c.addProperty("created", 1800000000L + i);
      server.store().add("cases", c);
    }
    RecyclerView cases = resultsList("阁楼改造记", 1, R.id.recyclerview_case_list);
    // the header, ten cases and the footer
    assertEquals(java.util.Arrays.asList("changed 11+1", "inserted 11+5"), nextPageReports(cases, 12));
  }

  @Test
  public void shopResultsLoadMoreShopsAsNewRows() {
    // twelve shops: ten on the first page, two on the next
    for (int i = 0; i < 12; i++) {
      // Each copy is based on seeded shop 801 with its id dropped, so it does not carry that id,
      // and with a new name matching the search.
      com.google.gson.JsonObject s = server.store().find("shops", "801").deepCopy();
      s.remove("id");
      s.addProperty("name", "藤编工坊" + i);
      server.store().add("shops", s);
    }
    Activity search = start(new Intent(app, SearchActivity.class));
    EditText field = search.findViewById(R.id.et_search_content);
    field.setText("藤编工坊");
    enter(field);
    ViewPager pager = search.findViewById(R.id.vp_search_result);
    // Tab 6 of the search screen's pager is the shops tab.
    pager.setCurrentItem(6);
    RecyclerView shops = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(6).getView()
        .findViewById(R.id.recyclerView);
    // the sort header, ten shops and the footer
    assertEquals(java.util.Arrays.asList("changed 11+1", "inserted 11+2"), nextPageReports(shops, 12));
  }

  @Test
  public void goodsResultsLoadMoreGoodsAsNewRows() {
    // twelve goods: ten on the first page, two on the next
    for (int i = 0; i < 12; i++) {
      // The copies are based on seeded goods 703, each with its id dropped and a title sharing the
      // key.
      com.google.gson.JsonObject g = server.store().find("goods", "703").deepCopy();
      g.remove("id");
      g.addProperty("title", "藤编吊篮" + i);
      server.store().add("goods", g);
    }
    RecyclerView goods = resultsList("藤编吊篮", 2, R.id.recyclerView);
    // the header, ten goods and the footer
    assertEquals(java.util.Arrays.asList("changed 11+1", "inserted 11+2"), nextPageReports(goods, 12));
  }

  @Test
  public void photoResultsLoadMorePhotosAsNewRows() {
    // twenty-two pictures: twenty on the first page, two on the next
    for (int i = 0; i < 22; i++) {
      // Each copy of picture 201 gets content matching the key and its own creation time.
      com.google.gson.JsonObject p = server.store().find("photos", "201").deepCopy();
      p.remove("id");
      p.addProperty("content", "阳台花架" + i);
      p.addProperty("created", 1800000000L + i);
      server.store().add("photos", p);
    }
    // Index 0 of the results screen is the pictures tab.
    RecyclerView photos = resultsList("阳台花架", 0, R.id.rcv_photose);
    // the header, twenty pictures and the footer
    assertEquals(java.util.Arrays.asList("changed 21+1", "inserted 21+2"), nextPageReports(photos, 22));
  }

  /** What the list reports of its rows while it loads its next page, once its first page shows firstRows rows. */
  private static java.util.List<String> nextPageReports(RecyclerView list, int firstRows) {
    // For the case results firstRows is 12: the header at 0, ten cases at 1 to 10 and the footer
    // at 11, and the reports after this point are what the next page causes.
    await("the first page", () -> list.getAdapter().getItemCount() == firstRows);
    // The reports list is read after both pages have loaded, so it holds the reports that come
    // after this call as well.
    java.util.List<String> reports = rowReports(list.getAdapter());
    await("the next page", () -> {
      // Scrolling runs inside the condition, so each poll scrolls again to the current last row
      // until the list asks for more and grows.
      list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
      return list.getAdapter().getItemCount() > firstRows;
    });
    // a results tab asks for its first page twice (for the key, then for the selected tab); the
    // second answer may be laid out after the first, as a refresh of the whole list
    return reports.subList(reports.lastIndexOf("all") + 1, reports.size());
  }

  /** The list of the results screen's tab at index, searching query. */
  private RecyclerView resultsList(String query, int index, int listId) {
    // The screen opens directly on the tab at index, searching the query from its extra.
    Activity results = start(new Intent(app, SearchResultsActivity.class).putExtra("query", query).putExtra("index", index));
    ViewPager pager = results.findViewById(R.id.vp_search);
    // The list is taken from that tab's fragment view by listId, since each tab uses its own
    // layout.
    return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView().findViewById(listId);
  }

  private static void enter(EditText field) {
    // A key-down then key-up of Enter, as a keyboard sends them; the field reacts to them by
    // searching.
    field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    // Lets the looper run what the key posted before the caller checks toasts or views.
    idle();
  }

  /** The row of the list that shows the text. */
  /** Searches the words and scrolls the results to the row that shows them. */
  private static RecyclerView resultsShowing(Activity search, String words) {
    EditText field = search.findViewById(R.id.et_search_content);
    field.setText(words);
    enter(field);
    RecyclerView results = search.findViewById(R.id.recyclerview_search_collection);
    // The results may be in the adapter before the list is shown, so both are awaited.
    await("the results", () -> results.isShown() && results.getAdapter().getItemCount() > 0);
    // Scrolls until a row shows the words, so rowShowing() can then find it among the attached
    // children.
    scrollTo(results, words);
    return results;
  }

  private static View rowShowing(ViewGroup list, String text) {
    // Only attached children are searched; a row scrolled out of view is not found and the method
    // fails.
    for (int i = 0; i < list.getChildCount(); i++) {
      if (find(list.getChildAt(i), text) != null) {
        View row = list.getChildAt(i);
        // rows that hold a list of their own (the users of a search) give the inner row
        RecyclerView inner = innerList(row);
        // For a row holding its own list, the search goes on in that inner list, returning its row
        // that shows the text.
        return inner == null ? row : rowShowing(inner, text);
      }
    }
    throw new AssertionError("no row shows " + text);
  }

  private static RecyclerView innerList(View v) {
    // The view itself counts, so a RecyclerView passed in is returned as it is.
    if (v instanceof RecyclerView) {
      return (RecyclerView) v;
    }
    if (v instanceof ViewGroup) {
      // Depth-first over the children: the first RecyclerView found in child order is returned, or
      // null if there is none.
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        RecyclerView r = innerList(((ViewGroup) v).getChildAt(i));
        if (r != null) {
          return r;
        }
      }
    }
    return null;
  }
}
