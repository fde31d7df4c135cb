/*
 * Tests the main screen's photo and decorating bottom tabs against the seeded store. Each test
 * first loads the home feed, then switches tabs with bottomTab and polls until the tab's list
 * fills. The photo test checks that an unfiltered list matches the store and that a tag narrows
 * it. The decorating tests find their DecoratingFragment with decorating() and check row content,
 * the intents from taps, and error then retry.
 */
package com.melvodex.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.melvodex.app.R;
import com.melvodex.app.adapter.photose.PhotoListAdapter;
import com.melvodex.app.entity.casephoto.PhotoMatch;
import com.melvodex.app.topics.ui.TopicsCollectionActivity;
import com.melvodex.app.ui.home.DecoratingFragment;
import com.melvodex.app.ui.selection.SpecialSubjectActivity;
import com.melvodex.app.worthiness.ui.activity.WorthinessListCollectionActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The main screen's photo tab (PhotoFilterIndexFragment) and decorating tab (DecoratingFragment). */
public class HomeTabsTest extends HomeTestBase {

  @Test
  public void photoTabListsPhotosAndFiltersThemByATag() {
    Activity main = main();
    feed(main);
    bottomTab(main, R.id.ll_tab_photos).performClick();
    waitFor("the photos", () -> {
      advance(100);
      RecyclerView photos = main.findViewById(R.id.rcv_photose);
      return photos != null && photos.getAdapter() != null && photos.getAdapter().getItemCount() > 1;
    });
    RecyclerView photos = main.findViewById(R.id.rcv_photose);
    PhotoListAdapter adapter = (PhotoListAdapter) photos.getAdapter();
    // The first load holds as many photos as the store's "photos" collection.
    assertEquals(server.store().all("photos").size(), adapter.getData().size());

    // the first category (space), then its first tag (living room)
    LinearLayout categories = main.findViewById(R.id.layout_filter);
    assertEquals("空间", text(categories.getChildAt(0)));
    categories.getChildAt(0).performClick();
    // The tags grid is the first child of the first child of ll_tagscontainer; these casts depend
    // on that layout.
    GridView tags = (GridView) ((ViewGroup) ((ViewGroup) main.findViewById(R.id.ll_tagscontainer)).getChildAt(0)).getChildAt(0);
    // Advancing lets the grid lay out its children before getChildAt(0) reads the first tag.
    advance(100);
    assertEquals("客厅", text(tags.getChildAt(0)));
    tags.performItemClick(tags.getChildAt(0), 0, 0);
    waitFor("the living rooms", () -> {
      advance(100);
      // Three seeded photos carry the living-room tag, namely 201, 204 and 206; after the count
      // matches, each id is checked against them.
      return adapter.getData().size() == 3;
    });
    for (PhotoMatch p : adapter.getData()) {
      assertTrue(p.getMatchId(), Arrays.asList("201", "204", "206").contains(p.getMatchId()));
    }
  }

  @Test
  public void decoratingTabShowsStagesTopicsAndSubjectsAndOpensThem() {
    Activity main = main();
    feed(main);
    bottomTab(main, R.id.ll_tab_fav).performClick();
    RecyclerView rv = decorating(main).getView().findViewById(R.id.lv_index);
    waitFor("the decorating rows", () -> {
      advance(100);
      // More than three rows means the navigation, questions, subjects and first stage rows, at 0
      // to 3, all exist.
      return rv.getAdapter().getItemCount() > 3;
    });
    String nav = text(row(rv, 0));
    assertTrue(nav, nav.contains("找设计师") && nav.contains("问答"));
    View questions = row(rv, 1);
    assertTrue(text(questions), text(questions).contains("厨房台面选石英石还是岩板？"));
    View subjects = row(rv, 2);
    assertTrue(text(subjects), text(subjects).contains("北欧风专题"));
    View stage = row(rv, 3);
    // The stage row's whole text is the stage name, and the same text goes in the "title" extra
    // when it opens.
    assertEquals("设计", text(stage));

    stage.performClick();
    Intent open = next();
    assertEquals(WorthinessListCollectionActivity.class.getName(), open.getComponent().getClassName());
    assertEquals("设计", open.getStringExtra("title"));

    ((ViewGroup) row(rv, 2)).getChildAt(0).performClick();
    open = next();
    assertEquals(SpecialSubjectActivity.class.getName(), open.getComponent().getClassName());
    assertEquals("871", open.getStringExtra("id"));

    RecyclerView topics = row(rv, 1).findViewById(R.id.rv_ydtcollection_togeter);
    advance(50);
    topics.findViewHolderForAdapterPosition(0).itemView.performClick();
    open = next();
    assertEquals(TopicsCollectionActivity.class.getName(), open.getComponent().getClassName());
  }

  @Test
  public void decoratingTabServerErrorShowsItAndRetryLoads() {
    Activity main = main();
    feed(main);
    // The failure is set after the home feed has loaded, so only the decorating tab's load fails.
    server.store().setFailStatus(500);
    bottomTab(main, R.id.ll_tab_fav).performClick();
    String error = RuntimeEnvironment.getApplication().getString(R.string.http_servererror) + "(S0500)";
    waitFor("the error toast", () -> {
      advance(100);
      return error.equals(ShadowToast.getTextOfLatestToast());
    });
    View page = decorating(main).getView();
    View retry = visible(page, R.id.reload);
    // Besides the toast, the page itself shows the error code.
    assertTrue(text(page), text(page).contains("(S0500)"));
    server.store().setFailStatus(0);
    retry.performClick();
    RecyclerView rv = page.findViewById(R.id.lv_index);
    waitFor("the decorating rows", () -> {
      advance(100);
      return rv.getAdapter().getItemCount() > 3;
    });
    // After a successful reload, no visible retry button is left on the page.
    assertFalse(visible(page, R.id.reload) != null);
  }

  /**
   * Returns the first DecoratingFragment among the fragments the support manager holds, and fails
   * the test when there is none.
   */
  static DecoratingFragment decorating(Activity main) {
    List<Fragment> fragments = ((FragmentActivity) main).getSupportFragmentManager().getFragments();
    for (Fragment f : fragments) {
      if (f instanceof DecoratingFragment) {
        return (DecoratingFragment) f;
      }
    }
    throw new AssertionError("no decorating page");
  }
}
