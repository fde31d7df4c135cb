/*
 * Robolectric tests for the case list screens, run against a test server whose store holds the
 * cases, favourites and a failure status. Each test opens a screen in one of three ways: from the
 * home feed, from a plain intent, or from ViewUtil.getJumpCaseListIntent with a filter JSON. It
 * then polls with waitFor and advance until the CaseListAdatper holds the rows it expects.
 * Expected titles are computed from the store rather than written out, so they follow the seeded
 * data. The helpers at the end read the adapter's titles, order the store's cases newest first and
 * start activities through open.
 */
package com.melvodex.app.jobs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.GridView;

import com.melvodex.app.R;
import com.melvodex.app.ydtcase.adapter.CaseListAdatper;
import com.melvodex.app.ydtcase.entity.CaseEntity;
import com.melvodex.app.ydtcase.ui.activity.CaseFilterResultActivity;
import com.melvodex.app.ydtcase.ui.activity.CaseListFilterActivity;
import com.melvodex.app.ydtcase.ui.activity.NewCaseDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * Case lists: the list with its filter bar (from the home navigation) and the filtered results
 * (from a case card's tag). The screen is tall: the generated layouts stack bars around the lists.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CaseTest extends HomeTestBase {

  @Test
  public void caseListFromTheHomeNavigationFiltersByATag() {
    Activity main = main();
    RecyclerView feed = feed(main);
    // Row 1 of the home feed holds the navigation entry labelled "案例". The click must produce,
    // through next(), an intent for CaseListFilterActivity.
    clickText(row(feed, 1), "案例");
    Intent open = next();
    assertEquals(CaseListFilterActivity.class.getName(), open.getComponent().getClassName());
    Activity list = start(open);

    RecyclerView cases = allCases(list);
    // The adapter's titles must equal the store's cases sorted by created, newest first, so the
    // unfiltered list is assumed to arrive in that order.
    assertEquals(newestFirstTitles(), titles(cases));

    // the style tab, then 北欧 (Nordic): only the Nordic case is left
    clickText(list.findViewById(R.id.layout_filter), "风格");
    ViewGroup tagsLayout = list.findViewById(R.id.ll_tagscontainer);
    // The clock is advanced so the style tab's panel can lay out before its grid is read.
    advance(100);
    // The grid is the first child of the last child of ll_tagscontainer. A change in that nesting
    // breaks this cast.
    GridView tags = (GridView) ((ViewGroup) tagsLayout.getChildAt(tagsLayout.getChildCount() - 1)).getChildAt(0);
    int nordic = 0;
    // This finds the tag by its visible text. The loop has no bound, so it relies on "北欧" being
    // one of the laid-out grid children.
    while (!"北欧".equals(text(tags.getChildAt(nordic)))) {
      nordic++;
    }
    // The found index is passed as both the position and the id of the item click.
    tags.performItemClick(tags.getChildAt(nordic), nordic, nordic);
    // Each check advances the clock by 100 ms until the filtered load leaves exactly one row.
    waitFor("the Nordic cases", () -> {
      advance(100);
      return titles(cases).size() == 1;
    });
    assertEquals("60平北欧小两居", titles(cases).get(0));
    org.junit.Assert.assertFalse("the tags panel closes", list.findViewById(R.id.ll_tagscontainer).isShown());

    // a case of the list opens its detail
    row(cases, 0).performClick();
    open = next();
    assertEquals(NewCaseDetailActivity.class.getName(), open.getComponent().getClassName());
    // The detail intent carries the case id as the string extra "id". The only remaining row must
    // be case 101.
    assertEquals("101", open.getStringExtra("id"));
  }

  @Test
  public void theListsMoreTabSortsTheCasesByTheirFavourites() {
    Activity list = start(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CaseListFilterActivity.class));
    RecyclerView cases = allCases(list);
    ViewGroup bar = list.findViewById(R.id.layout_filter);
    // The last child of the filter bar is taken as the "more" tab, so it is clicked by position
    // rather than by text.
    bar.getChildAt(bar.getChildCount() - 1).performClick();
    advance(100);
    clickText(list.findViewById(R.id.filter_more_layout), "最热");
    List<String> expected = newestFirstTitles();
    // The newest-first titles are re-sorted by favourite count, descending. List.sort is stable,
    // so cases with equal counts keep their newest-first order. For example, if two cases both
    // have 0 favourites, the newer one still comes first.
    expected.sort((x, y) -> Integer.compare(favourites(y), favourites(x)));
    // This checks that the seed orders the titles differently by favourites. Otherwise the wait
    // below would pass even with no sorting.
    org.junit.Assert.assertNotEquals("the seed orders them apart", newestFirstTitles(), expected);
    waitFor("the cases by favourites", () -> {
      advance(100);
      return expected.equals(titles(cases));
    });
  }

  /**
   * The case is found by title, taking the first match, so titles are assumed unique. The method
   * then counts favourite records whose kind is "case" and whose target_id is that case's id.
   */
  private static int favourites(String title) {
    String id = server.store().first("cases", c -> title.equals(c.get("title").getAsString())).get("id").getAsString();
    return server.store().count("favourites", f -> "case".equals(str(f, "kind")) && id.equals(str(f, "target_id")));
  }

  @Test
  public void aCaseCardsTagOpensTheCasesOfThatTag() {
    Activity main = main();
    RecyclerView feed = feed(main);
    // The result of position() for 8194 indexes the feed row whose IndexAdapter item is read next.
    // Its recommend data is used as a case id in the store.
    int c = position(feed, 8194);
    // The style is taken from the store record for that card's case, not from the card's own text.
    String style = server.store().find("cases", ((com.melvodex.app.adapter.IndexAdapter) feed.getAdapter())
        .getData().get(c).getRecommend().getData()).get("style").getAsString();
    row(feed, c).findViewById(R.id.tv_tag).performClick();
    Intent open = next();
    assertEquals(CaseFilterResultActivity.class.getName(), open.getComponent().getClassName());
    Activity result = start(open);
    RecyclerView cases = result.findViewById(R.id.recyclerview_case_list);
    // Nothing advances the clock here; the adapter check comes first because titles casts the
    // adapter.
    waitFor("the cases", () -> cases.getAdapter() != null && titles(cases).size() > 0);
    // Expected holds every store case with the same style, in the order of store.all(). The screen
    // must list them in that same order.
    List<String> expected = new ArrayList<>();
    for (com.google.gson.JsonObject x : server.store().all("cases")) {
      if (style.equals(x.get("style").getAsString())) {
        expected.add(x.get("title").getAsString());
      }
    }
    assertEquals(expected, titles(cases));
  }

  @Test
  public void aFilterNoCaseMatchesShowsTheEmptyView() {
    // The filter asks for style 2001 and size 2033. The test expects no case to match, so the
    // empty view's text "暂无内容" must show and the adapter must hold zero items.
    Intent intent = com.melvodex.app.widget.ViewUtil.getJumpCaseListIntent(
        org.robolectric.RuntimeEnvironment.getApplication(), "{\"style\": \"2001\", \"size\": \"2033\"}");
    Activity result = start(intent);
    waitFor("the empty view", () -> {
      advance(100);
      return findText(result.getWindow().getDecorView(), "暂无内容") != null;
    });
    RecyclerView cases = result.findViewById(R.id.recyclerview_case_list);
    assertEquals(0, cases.getAdapter().getItemCount());
  }

  @Test
  public void aFailedFilteredListRetriesWithItsFilter() {
    // While the fail status is 500, the load fails and the screen offers the reload view. The
    // status is set back to 0 before the retry click so that the retry can succeed.
    server.store().setFailStatus(500);
    Activity result = start(com.melvodex.app.widget.ViewUtil.getJumpCaseListIntent(
        app, "{\"style\": \"2001\"}"));
    waitFor("the retry button", () -> visible(result.getWindow().getDecorView(), R.id.reload) != null);
    server.store().setFailStatus(0);
    visible(result.getWindow().getDecorView(), R.id.reload).performClick();
    RecyclerView cases = result.findViewById(R.id.recyclerview_case_list);
    waitFor("the cases", () -> titles(cases).size() > 0);
    advance(100);
    // The retried request must keep the style 2001 filter, leaving only the Nordic case.
    assertEquals(java.util.Arrays.asList("60平北欧小两居"), titles(cases));
  }

  @Test
  public void theNextPageOfCasesIsAddedBelowTheFirst() {
    for (int i = 0; i < 10; i++) { // 13 cases: a page of 10, then the last 3
      // Each addition is a deepCopy of case 101 with ids 9100 to 9109, so case 101 itself stays
      // unchanged and the copies share its title.
      com.google.gson.JsonObject c = server.store().find("cases", "101").deepCopy();
      c.addProperty("id", String.valueOf(9100 + i));
      server.store().add("cases", c);
    }
    Activity list = start(new Intent(app, CaseListFilterActivity.class));
    waitFor("the first page", () -> list.findViewById(R.id.recyclerview_case_list) != null
        && ((RecyclerView) list.findViewById(R.id.recyclerview_case_list)).getAdapter() != null
        && titles(list.findViewById(R.id.recyclerview_case_list)).size() == 10);
    RecyclerView cases = list.findViewById(R.id.recyclerview_case_list);
    // rowReports records the adapter's change notifications as "kind start+count" strings.
    List<String> reports = rowReports(cases.getAdapter());
    // Scrolling to position 10 reaches the row after the tenth case. The expected reports are
    // "changed 10+1", one row at 10 changed, then "inserted 10+3", the last 3 of the 13 cases
    // inserted from 10.
    cases.smoothScrollToPosition(10);
    waitFor("the next page", () -> {
      advance(100);
      return reports.size() == 2;
    });
    assertEquals(java.util.Arrays.asList("changed 10+1", "inserted 10+3"), reports);
  }

  // ------------------------------------------------------------------

  /** The list of the seed's three cases, once its fragment is added (after the filter tags have come). */
  private static RecyclerView allCases(Activity list) {
    // The checks are joined with && in this order because titles throws on a missing list or
    // adapter. The wait ends only at exactly three titles.
    waitFor("the cases", () -> list.findViewById(R.id.recyclerview_case_list) != null
        && ((RecyclerView) list.findViewById(R.id.recyclerview_case_list)).getAdapter() != null
        && titles(list.findViewById(R.id.recyclerview_case_list)).size() == 3);
    return list.findViewById(R.id.recyclerview_case_list);
  }

  static List<String> titles(RecyclerView cases) {
    List<String> out = new ArrayList<>();
    // Titles come from the adapter's data, not from laid-out rows, so rows outside the screen are
    // counted as well.
    for (CaseEntity e : ((CaseListAdatper) cases.getAdapter()).getData()) {
      out.add(e.getTitle());
    }
    return out;
  }

  static List<String> newestFirstTitles() {
    List<com.google.gson.JsonObject> all = new ArrayList<>(server.store().all("cases"));
    // The arguments are compared y before x, so larger created values, the newer cases, come
    // first.
    all.sort((x, y) -> Long.compare(y.get("created").getAsLong(), x.get("created").getAsLong()));
    List<String> out = new ArrayList<>();
    for (com.google.gson.JsonObject x : all) {
      out.add(x.get("title").getAsString());
    }
    return out;
  }

  static Activity start(Intent intent) {
    return open(intent);
  }

}
