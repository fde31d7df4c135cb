/*
 * Robolectric tests for the tag collection screens. A collection page is opened through
 * PushIntentFactory code 1200 with a keyword, the collection list through 1201, and the photo
 * filter through 1001; HuatiActivity is opened directly. Each screen is built with
 * Robolectric.buildActivity(...).setup() and polled with await until the store's data appears, and
 * the store's fail status drives the error and retry cases. Interaction goes through clicks, menu
 * items and MotionEvent sequences built by tapOn and pullUpPhotos, with rows first scrolled into
 * view by row. Adapters are read directly by photoIds and by the page checks, so the assertions do
 * not depend on which rows are on screen.
 */
package com.melvodex.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvodex.app.R;
import com.melvodex.app.collection.adapter.CollectionContentAdapter;
import com.melvodex.app.collection.ui.activity.YDTCollectionActivity;
import com.melvodex.app.collection.ui.activity.YDTCollectionListActivity;
import com.melvodex.app.common.push.PushIntentFactory;
import com.melvodex.app.entity.casephoto.PhotoMatch;
import com.melvodex.app.module.base.ui.ShareCollectionActivity;
import com.melvodex.app.module.ydtcollect.adapter.YdtCollectVpAdapter;
import com.melvodex.app.pictureupload.TagSpot;
import com.melvodex.app.ui.LoginActivity;
import com.melvodex.app.ui.huati.HuatiActivity;
import com.melvodex.app.ui.photose.PhotoFileterActivity;
import com.melvodex.app.ui.photose.PhotoScanActivity;
import com.melvodex.app.ui.photose.PhotoseFilterResultFragment;
import com.melvodex.app.ui.record.RecordSelectPicActivity;
import com.melvodex.app.widget.huati.HuatiTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Tag collections: the collection page, the collection list, huati links and the older topic page. The
 * lists are read as the screens lay them out; rows out of view are scrolled to.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CollectionTest extends ScrollTestBase {

  @Test
  public void collectionPageFromPushShowsItsHeaderAndPhotosAndOpensOne() {
    YDTCollectionActivity page = openCollection("我家的绿植");
    await("the header", () -> "晒出你家的绿植".equals(textOf(page, R.id.tv_title)));
    // The introduction is checked with contains, so other text around it is allowed.
    assertTrue(textOf(page, R.id.tv_introduction).contains("一盆绿植，让家活起来。"));

    // the photos lie under the collection's words: a drag up from the foot of the screen brings them
    pullUpPhotos(page);
    ViewPager tabs = page.findViewById(R.id.viewpager);
    // The grid is taken from the view of the pager adapter's first fragment, which is available
    // only once pullUpPhotos has shown the pager.
    RecyclerView grid = ((Fragment) ((android.support.v4.app.FragmentPagerAdapter) tabs.getAdapter())
        .getItem(0)).getView().findViewById(R.id.rv_colleciton_content);
    // The check is order-free: exactly two photos, and those two are 204 and 208.
    await("the collection's photos", () -> photoIds(grid).size() == 2);
    assertTrue(photoIds(grid).contains("204") && photoIds(grid).contains("208"));

    row(grid, 0).performClick();
    Intent next = next();
    assertEquals(PhotoScanActivity.class.getName(), next.getComponent().getClassName());
    // Opening a photo passes the collection's keyword, not its title, as the "keyword" extra.
    assertEquals("我家的绿植", next.getStringExtra("keyword"));
  }

  @Test
  public void collectionPageSharesAndJoiningOpensThePublisherWithItsTag() {
    YDTCollectionActivity page = openCollection("我家的绿植");
    await("the header", () -> "晒出你家的绿植".equals(textOf(page, R.id.tv_title)));
    shadowOf(page).clickMenuItem(R.id.action_share);
    assertEquals(ShareCollectionActivity.class.getName(), next().getComponent().getClassName());

    // While signed out, joining shows the please_login_firstly toast and starts LoginActivity
    // instead of the publisher.
    page.findViewById(R.id.layout_join_in).performClick();
    assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_login_firstly),
        ShadowToast.getTextOfLatestToast());
    assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

    signIn();
    // After signIn, the clock is advanced before the same tap so that the signed-in state is in
    // place.
    advance(1000);
    page.findViewById(R.id.layout_join_in).performClick();
    // This waits until an activity start is queued, so next() is not read too early.
    await("the publisher", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    Intent publish = next();
    assertEquals(RecordSelectPicActivity.class.getName(), publish.getComponent().getClassName());
    // The TagSpot handed to the publisher carries the collection title as its subtitle.
    assertEquals("晒出你家的绿植", ((TagSpot) publish.getSerializableExtra("init_tagspot")).getSubtitle());
  }

  @Test
  public void collectionListFromPushShowsTabsOfChildTagsAndOpensACollection() {
    // Push code 1201 with empty data opens the collection list.
    Intent intent = PushIntentFactory.getIntent(RuntimeEnvironment.getApplication(), 1201, "{\"data\":\"\"}");
    YDTCollectionListActivity list = Robolectric.buildActivity(YDTCollectionListActivity.class, intent).setup().get();
    ViewPager pager = list.findViewById(R.id.viewpager);
    // The list must show two tabs, 家居 then 收纳, taken from child tags.
    await("the tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
    assertEquals("家居", pager.getAdapter().getPageTitle(0).toString());
    assertEquals("收纳", pager.getAdapter().getPageTitle(1).toString());

    RecyclerView first = ((YdtCollectVpAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.recyclerView);
    await("the first tab's collections", () -> first.getAdapter().getItemCount() > 0 && text(first).contains("我家的绿植"));
    // A collection of the second tab must not appear in the first.
    assertTrue(!text(first).contains("小户型收纳"));

    pager.setCurrentItem(1);
    // The second tab's view is read after setCurrentItem(1) has selected it.
    RecyclerView second = ((YdtCollectVpAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.recyclerView);
    await("the second tab's collections", () -> text(second).contains("小户型收纳"));

    row(second, 0).performClick();
    Intent open = next();
    assertEquals(YDTCollectionActivity.class.getName(), open.getComponent().getClassName());
    // The "huati" extra carries the collection's keyword.
    assertEquals("小户型收纳", open.getStringExtra("huati"));
  }

  /** Eleven more collections of the first tab, named after the word, and the list screen opened on that tab. */
  private RecyclerView firstTabWithElevenMore(String word, int firstCover) {
    for (int i = 0; i < 11; i++) {
      com.google.gson.JsonObject c = new com.google.gson.JsonObject();
      c.addProperty("keyword", word + "角落" + i);
      c.addProperty("title", "晒出你家的" + word + "角落" + i);
      c.addProperty("intro", word + "一角。");
      c.addProperty("cover", "/images/collection-" + (firstCover + i) + "-1080x600.png");
      c.addProperty("tagname", "家居");
      // created rises with i, so collection 10 is the newest. Keyword, title and cover all differ
      // by i, and tagname 家居 puts each one on the first tab.
      c.addProperty("created", 1703000000L + i);
      server.store().add("collections", c);
    }
    Intent intent = PushIntentFactory.getIntent(RuntimeEnvironment.getApplication(), 1201, "{\"data\":\"\"}");
    YDTCollectionListActivity list = Robolectric.buildActivity(YDTCollectionListActivity.class, intent).setup().get();
    ViewPager pager = list.findViewById(R.id.viewpager);
    await("the tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
    // Only the tabs are awaited here; waiting for rows is left to the caller.
    return ((YdtCollectVpAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.recyclerView);
  }

  @Test
  public void collectionListLoadsItsNextPageAfterALoadThatFailed() {
    // eleven more collections of the first tab: the seed's own is the oldest, on the second page
    RecyclerView first = firstTabWithElevenMore("客厅", 900);
    // The seed's own collection plus eleven makes twelve on the first tab. More than 10 items
    // means the first page and its extra row have arrived.
    await("the first page", () -> first.getAdapter().getItemCount() > 10);
    int firstPage = first.getAdapter().getItemCount();

    // the next page fails once: the list stays and tells so
    server.store().setFailStatus(500);
    // The expected toast is the http_servererror string followed by the status as "(S0500)".
    String error = RuntimeEnvironment.getApplication().getString(R.string.http_servererror) + "(S0500)";
    first.smoothScrollToPosition(firstPage - 1);
    await("the error", () -> error.equals(ShadowToast.getTextOfLatestToast()));
    // A failed next page leaves the item count unchanged.
    assertEquals(firstPage, first.getAdapter().getItemCount());

    // scrolling to the end again loads it
    server.store().setFailStatus(0);
    // Each round scrolls back to the top and then to the end, so the end-of-list load is triggered
    // again. The loop stops once the count grows.
    await("the next page", () -> {
      first.smoothScrollToPosition(0);
      advance(200);
      first.smoothScrollToPosition(first.getAdapter().getItemCount() - 1);
      advance(200);
      return first.getAdapter().getItemCount() > firstPage;
    });
    // scrollText reads the list while scrolling, and the seed's collection, the oldest, is on the
    // second page.
    assertTrue(scrollText(first).contains("我家的绿植"));
  }

  @Test
  public void collectionListsNextPageAddsItsCollectionsBelowTheFirstPage() {
    // eleven more collections of the first tab: ten on the first page, two on the next
    RecyclerView first = firstTabWithElevenMore("玄关", 920);
    // The 11 items are ten collections plus one more row at position 10, the row the reports later
    // show as changed.
    await("the first page", () -> first.getAdapter().getItemCount() == 11);
    List<String> reports = rowReports(first.getAdapter());

    // Two "changed 10+1" reports come first, the row at 10 changing twice. Then "inserted 10+2"
    // adds the two remaining collections at that position.
    first.smoothScrollToPosition(10);
    await("the next page", () -> first.getAdapter().getItemCount() > 11);
    // the footer shows loading and stops; the two new collections go in where it was
    assertEquals(Arrays.asList("changed 10+1", "changed 10+1", "inserted 10+2"), reports);
  }

  @Test
  public void huatiLinkInAPhotoTextOpensItsCollection() {
    // Photo 209's content is changed before the screen loads, so its text ends in the huati
    // "#小户型收纳#".
    server.store().find("photos", "209").addProperty("content", "门后的小收纳角 #小户型收纳#");
    Intent intent = PushIntentFactory.getIntent(RuntimeEnvironment.getApplication(), 1001, "{\"data\":\"{}\"}");
    PhotoFileterActivity filter = Robolectric.buildActivity(PhotoFileterActivity.class, intent).setup().get();
    // Waits until the fragment in layout_result exists and reports hasData.
    await("the photos", () -> filter.getSupportFragmentManager().findFragmentById(R.id.layout_result) != null
        && ((PhotoseFilterResultFragment) filter.getSupportFragmentManager().findFragmentById(R.id.layout_result))
            .hasData());
    RecyclerView photos = ((PhotoseFilterResultFragment) filter.getSupportFragmentManager()
        .findFragmentById(R.id.layout_result)).mRecyclerView;
    HuatiTextView title = findHuati(row(photos, 0));
    assertNotNull(title);
    assertTrue(title.getText().toString().contains("#小户型收纳#"));

    // The tap lands inside the huati. The opened collection's "huati" extra drops the # marks.
    tapOn(title, "#小户型收纳#");
    Intent open = next();
    assertEquals(YDTCollectionActivity.class.getName(), open.getComponent().getClassName());
    assertEquals("小户型收纳", open.getStringExtra("huati"));
  }

  @Test
  public void tapBesideAPhotoTextEndingInAHuatiOpensNoCollection() {
    server.store().find("photos", "209").addProperty("content", "门后的小收纳角 #小户型收纳#");
    Intent intent = PushIntentFactory.getIntent(RuntimeEnvironment.getApplication(), 1001, "{\"data\":\"{}\"}");
    PhotoFileterActivity filter = Robolectric.buildActivity(PhotoFileterActivity.class, intent).setup().get();
    await("the photos", () -> filter.getSupportFragmentManager().findFragmentById(R.id.layout_result) != null
        && ((PhotoseFilterResultFragment) filter.getSupportFragmentManager().findFragmentById(R.id.layout_result))
            .hasData());
    HuatiTextView title = findHuati(row(((PhotoseFilterResultFragment) filter.getSupportFragmentManager()
        .findFragmentById(R.id.layout_result)).mRecyclerView, 0));
    // the title's last line ends in the huati
    tapBesideTheLastLine(title);
    // getNextStartedActivity returning null means the tap started no activity.
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
  }

  @Test
  @Config(qualifiers = "w360dp-h640dp-xhdpi")
  public void olderTopicPageOpensFromItsIntentWithTheTopicAndItsPhotos() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuatiActivity.class);
    intent.putExtra("huati", "我家的绿植");
    HuatiActivity page = Robolectric.buildActivity(HuatiActivity.class, intent).setup().get();
    await("the topic", () -> "晒出你家的绿植".equals(textOf(page, R.id.tv_title)));
    assertTrue(page.findViewById(R.id.tv_title).isShown());
    RecyclerView photos = page.findViewById(R.id.recyclerview);
    // Waiting for a holder at position 1 ensures at least two rows are laid out before the first
    // one is checked.
    await("its photos laid out", () -> photos.findViewHolderForAdapterPosition(1) != null);
    View first = photos.findViewHolderForAdapterPosition(0).itemView;
    assertTrue(first.isShown() && first.getHeight() > 0);
    // text(first) is the failure message, so a failed check shows the row's text.
    assertTrue(text(first), text(first).contains("林小家") && text(first).contains("周末给阳台添了几盆绿植"));

    first.performClick();
    Intent next = next();
    assertEquals(PhotoScanActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("我家的绿植", next.getStringExtra("keyword"));
  }

  @Test
  public void collectionPageOnAServerErrorToastsAndItsRetryLoadsIt() {
    // The fail status is set before the page opens, so its first load fails.
    server.store().setFailStatus(500);
    YDTCollectionActivity page = openCollection("我家的绿植");
    String error = RuntimeEnvironment.getApplication().getString(R.string.http_servererror) + "(S0500)";
    await("the error", () -> error.equals(ShadowToast.getTextOfLatestToast()));
    View retry = page.findViewById(R.id.reload);
    assertTrue(retry.isShown());

    server.store().setFailStatus(0);
    retry.performClick();
    await("the header", () -> "晒出你家的绿植".equals(textOf(page, R.id.tv_title)));
    // After a successful retry, the reload view is hidden again.
    assertTrue(!retry.isShown());
  }

  @Test
  public void tagWithoutACollectionShowsItsTitleAndAnEmptyList() {
    YDTCollectionActivity page = openCollection("阳台");
    // "阳台" is expected to have no collection in the store. The findViewById check comes first
    // because isShown would throw on null.
    await("the empty list", () -> page.findViewById(R.id.tv_no_data) != null && page.findViewById(R.id.tv_no_data).isShown());
    // With no collection, the action bar title falls back to the keyword, and the drag layout
    // stays hidden.
    assertEquals("阳台", page.getSupportActionBar().getTitle().toString());
    assertTrue(!page.findViewById(R.id.draglayout).isShown());
  }

  @Test
  public void collectionPagesNextPageOfPhotosIsAddedBelowTheFirst() {
    // twenty more photos of the collection: twenty on the first page, two on the next
    for (int i = 0; i < 20; i++) {
      // Each addition copies photo 204 with ids 2300 to 2319. With 204 and 208 the collection has
      // 22 photos: the 21 items awaited below and then "inserted 20+2" on the next page.
      com.google.gson.JsonObject p = server.store().find("photos", "204").deepCopy();
      p.addProperty("id", String.valueOf(2300 + i));
      server.store().add("photos", p);
    }
    YDTCollectionActivity page = openCollection("我家的绿植");
    await("the header", () -> "晒出你家的绿植".equals(textOf(page, R.id.tv_title)));
    pullUpPhotos(page);
    ViewPager tabs = page.findViewById(R.id.viewpager);
    RecyclerView grid = ((Fragment) ((android.support.v4.app.FragmentPagerAdapter) tabs.getAdapter())
        .getItem(0)).getView().findViewById(R.id.rv_colleciton_content);
    await("the first page", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 21);
    List<String> reports = rowReports(grid.getAdapter());

    grid.smoothScrollToPosition(20);
    await("the next page", () -> grid.getAdapter().getItemCount() > 21);
    assertEquals(Arrays.asList("changed 20+1", "inserted 20+2"), reports);
  }

  /**
   * The search is depth-first and pre-order, so the first HuatiTextView met is returned; it
   * returns null when the tree has none.
   */
  private static HuatiTextView findHuati(View v) {
    if (v instanceof HuatiTextView) {
      return (HuatiTextView) v;
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        HuatiTextView found = findHuati(((ViewGroup) v).getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** A tap on the given words of a text, as a finger would give it. */
  private static void tapOn(TextView view, String words) {
    // The offset is one character into the words, so the tap falls inside their first character
    // rather than on a boundary. The words must be present in the text.
    int offset = view.getText().toString().indexOf(words) + 1;
    android.text.Layout layout = view.getLayout();
    int line = layout.getLineForOffset(offset);
    // Layout coordinates are moved into view coordinates by adding the total padding. For example,
    // a line with top 0, bottom 40 and top padding 8 gives y = 28.
    float x = layout.getPrimaryHorizontal(offset) + view.getTotalPaddingLeft();
    float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + view.getTotalPaddingTop();
    // Both events share down time t, and the up event comes 50 ms later at the same point.
    long t = android.os.SystemClock.uptimeMillis();
    view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
    view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
  }

  private static YDTCollectionActivity openCollection(String keyword) {
    // Gson wraps the keyword JSON as a string value under "data", so the payload is JSON nested
    // inside a JSON string.
    Intent intent = PushIntentFactory.getIntent(RuntimeEnvironment.getApplication(), 1200,
        new com.google.gson.Gson().toJson(java.util.Collections.singletonMap("data",
            "{\"keyword\":\"" + keyword + "\"}")));
    return Robolectric.buildActivity(YDTCollectionActivity.class, intent).setup().get();
  }

  private static String textOf(Activity a, int id) {
    // The view with the given id is assumed to be a TextView; any other kind fails the cast.
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  private static List<String> photoIds(RecyclerView list) {
    List<String> out = new ArrayList<>();
    // Before the adapter is set this returns an empty list, so await can keep polling it.
    if (list.getAdapter() != null) {
      for (PhotoMatch p : ((CollectionContentAdapter) list.getAdapter()).getData()) {
        out.add(p.getMatchId());
      }
    }
    return out;
  }

  /** The row at the position, scrolled into view. */
  private static View row(RecyclerView list, int position) {
    // scrollToRow brings the position on screen first, and the assert then names the position when
    // no holder is found.
    scrollToRow(list, position);
    RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
    assertNotNull("row " + position, h);
    return h.itemView;
  }

  /** Drags the collection's photos page up from the foot of its screen, as a finger does. */
  private static void pullUpPhotos(YDTCollectionActivity page) {
    View drag = page.findViewById(R.id.draglayout);
    int[] at = new int[2];
    drag.getLocationInWindow(at);
    // The drag goes down the middle of the drag layout. For example, at top 100 with height 1000,
    // it runs from 1080 up to about 433.
    float x = at[0] + drag.getWidth() / 2f;
    float from = at[1] + drag.getHeight() - 20;
    float to = at[1] + drag.getHeight() / 3f;
    long t = android.os.SystemClock.uptimeMillis();
    page.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
    // There are five moves, each 1/5 of the distance and 30 ms apart, then the up event at 180 ms.
    // The events go to the activity so they pass through the window's dispatch.
    for (int i = 1; i <= 5; i++) {
      page.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 30,
          android.view.MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 5, 0));
    }
    page.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 180, android.view.MotionEvent.ACTION_UP, x, to, 0));
    await("the photos page up", () -> {
      int[] pager = new int[2];
      page.findViewById(R.id.viewpager).getLocationInWindow(pager);
      // The drag is done once the pager's top rises above the drag layout's top plus a quarter of
      // its height, 350 in the example above.
      return pager[1] < at[1] + drag.getHeight() / 4;
    });
  }
}
