/*
 * Tests the special-subject screens: the tabbed subject list and a single subject's items. Screens
 * are opened through CaseTest.start, and the intent sometimes comes from PushIntentFactory or from
 * a click captured with next(). subjectList finds a pager page by the tag that the support
 * FragmentPagerAdapter gives its fragments, then polls until that page's list has more than one
 * row. The paging tests record the adapter's change notifications through rowReports after the
 * first page and compare them with expected "kind start+count" strings, where the footer sits at
 * the position just past the data.
 */
package com.melvodex.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.melvodex.app.R;
import com.melvodex.app.common.push.PushIntentFactory;
import com.melvodex.app.subject.adapter.SpecialSubjectIndexAdapter;
import com.melvodex.app.subject.ui.SpecialSubjectIndexActivity;
import com.melvodex.app.ui.selection.SpecialSubjectActivity;
import com.melvodex.app.worthiness.ui.activity.WorthinessDetailActivity;
import com.melvodex.app.ydtcase.ui.activity.NewCaseDetailActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Special subjects: the list of subjects (SpecialSubjectIndexActivity) and one subject (SpecialSubjectActivity). */
public class HomeSubjectTest extends HomeTestBase {

  @Test
  public void aSubjectsNextPageAddsItsRowsBelowTheFirstPage() {
    // twelve articles: ten on the first page, two more and the related subject on the next
    JsonArray articles = server.store().find("specials", "871").getAsJsonArray("items");
    // i % 2 alternates between the subject's first two items, and each copy adds one more article
    // to its "items" array.
    for (int i = 0; i < 10; i++) {
      articles.add(articles.get(i % 2).deepCopy());
    }
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialSubjectActivity.class);
    intent.putExtra("id", "871");
    Activity subject = CaseTest.start(intent);
    RecyclerView items = subject.findViewById(R.id.rv_specialsubject);
    waitFor("the first page", () -> {
      advance(100);
      return items.getAdapter() != null && items.getAdapter().getItemCount() == 14;
    });
    // Recording starts only after the first page, so the list holds only the load-more's
    // notifications.
    List<String> reports = rowReports(items.getAdapter());

    // Row 13 is the footer, the last of the fourteen rows, and reaching it starts the next page.
    items.smoothScrollToPosition(13);
    waitFor("the next page", () -> {
      advance(100);
      return items.getAdapter().getItemCount() > 14;
    });
    // header, ten articles, the related title and subject, then the footer; the next four rows go in before it
    assertEquals(Arrays.asList("changed 13+1", "inserted 13+4"), reports);
  }

  @Test
  public void theSubjectsListOpensASubjectWhoseItemsOpenTheirDetails() {
    // the home feed's subjects row "see all" (type 1301) opens the list of subjects
    Intent intent = PushIntentFactory.getIntent(RuntimeEnvironment.getApplication(), 1301, "{\"data\": \"\"}");
    assertEquals(SpecialSubjectIndexActivity.class.getName(), intent.getComponent().getClassName());
    Activity index = CaseTest.start(intent);
    // one tab a subject tag; the first (风格) lists its subjects, newest first (they show their covers)
    RecyclerView subjects = subjectList(index, 0);
    assertEquals("北欧风专题", ((SpecialSubjectIndexAdapter) subjects.getAdapter()).getData().get(0).getTitle());
    // clickText selects the tab by its label, and the page at pager position 1 is then looked up.
    clickText(index.findViewById(R.id.tablayout), "收纳");
    RecyclerView storage = subjectList(index, 1);
    assertEquals("收纳专题", ((SpecialSubjectIndexAdapter) storage.getAdapter()).getData().get(0).getTitle());

    // Each list's first item opens SpecialSubjectActivity with that subject's id: 872 for one tab
    // and 871 for the other.
    row(storage, 0).findViewById(R.id.item_root).performClick();
    Intent open = next();
    assertEquals(SpecialSubjectActivity.class.getName(), open.getComponent().getClassName());
    assertEquals("872", open.getStringExtra("id"));
    row(subjects, 0).findViewById(R.id.item_root).performClick();
    open = next();
    assertEquals("871", open.getStringExtra("id"));

    // Starting the captured intent gives the subject screen the same extras the list put in.
    Activity subject = CaseTest.start(open);
    RecyclerView items = subject.findViewById(R.id.rv_specialsubject);
    waitFor("the subject's items", () -> {
      advance(100);
      // More than three rows means the header, a case row and a guide row are there.
      return items.getAdapter() != null && items.getAdapter().getItemCount() > 3;
    });
    assertTrue(text(subject.getWindow().getDecorView()).contains("精选北欧风案例和攻略"));
    View caseRow = row(items, 1);
    assertTrue(text(caseRow), text(caseRow).contains("60平北欧小两居"));
    View guideRow = row(items, 2);
    assertTrue(text(guideRow), text(guideRow).contains("北欧风软装搭配指南"));
    // Rows 1 and 2 take the click on recomment_root and open case 101 and article 402.
    row(items, 1).findViewById(R.id.recomment_root).performClick();
    open = next();
    assertEquals(NewCaseDetailActivity.class.getName(), open.getComponent().getClassName());
    assertEquals("101", open.getStringExtra("id"));
    row(items, 2).findViewById(R.id.recomment_root).performClick();
    open = next();
    assertEquals(WorthinessDetailActivity.class.getName(), open.getComponent().getClassName());
    assertEquals("402", open.getStringExtra("id"));
  }

  @Test
  public void subjectsListLoadMoreReportsTheNextPageAsInsertedRows() {
    for (int i = 0; i < 10; i++) { // eleven subjects of 风格: a second page of one
      com.google.gson.JsonObject sp = new com.google.gson.JsonObject();
      sp.addProperty("title", "北欧风专题" + i);
      sp.addProperty("intro", "北欧风");
      sp.addProperty("cover", "/images/special-" + (880 + i) + "-1080x600.png");
      sp.addProperty("tagname", "风格");
      sp.addProperty("created", 1702000000L + i);
      server.store().add("specials", sp);
    }
    Activity index = CaseTest.start(PushIntentFactory.getIntent(RuntimeEnvironment.getApplication(), 1301, "{\"data\": \"\"}"));
    RecyclerView subjects = subjectList(index, 0);
    SpecialSubjectIndexAdapter adapter = (SpecialSubjectIndexAdapter) subjects.getAdapter();
    int before = adapter.getData().size();
    // Recording starts after the first page, and the footer sits at index "before", one past the
    // data.
    List<String> reports = rowReports(adapter);

    subjects.smoothScrollToPosition(adapter.getItemCount() - 1);
    waitFor("the next page", () -> {
      advance(100);
      return adapter.getData().size() > before;
    });
    // the footer shows loading and is put back when the answer comes, then the new rows come in
    assertEquals(Arrays.asList("changed " + before + "+1", "changed " + before + "+1",
        "inserted " + before + "+" + (adapter.getData().size() - before)), reports);
  }

  /** The list of the subject tab's page (the pager's fragment of that position), once loaded. */
  static RecyclerView subjectList(Activity index, int page) {
    // A FragmentPagerAdapter tags each fragment with its pager's view id and position, so the page
    // is found without reaching into the adapter.
    String tag = "android:switcher:" + R.id.viewpager + ":" + page;
    android.support.v4.app.FragmentManager fm = ((android.support.v4.app.FragmentActivity) index).getSupportFragmentManager();
    waitFor("the subjects of tab " + page, () -> {
      advance(100);
      android.support.v4.app.Fragment f = fm.findFragmentByTag(tag);
      // While the pager is still setting up, the fragment may be missing or have no view, so both
      // are checked before looking for the list.
      RecyclerView rv = f == null || f.getView() == null ? null : f.getView().findViewById(R.id.recyclerView);
      return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 1;
    });
    // The list is looked up again after the wait, because the lambda cannot hand it back.
    return fm.findFragmentByTag(tag).getView().findViewById(R.id.recyclerView);
  }
}
