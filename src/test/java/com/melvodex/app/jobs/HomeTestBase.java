package com.melvodex.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvodex.app.MainActivity;
import com.melvodex.app.R;
import com.melvodex.app.adapter.IndexAdapter;
import com.melvodex.app.module.index.model.IndexItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Helpers of the home and case tests: the main screen, the screens a test opens (closed after it), rows of lists. */
public abstract class HomeTestBase extends JobTestBase {

  protected static Activity main() {
    return open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
  }

  /** The screens this test opened; each is destroyed after the test, so none hears later events. */
  private static final List<org.robolectric.android.controller.ActivityController<? extends Activity>> OPENED =
      new ArrayList<>();

  /** Opens the screen the Intent names, as the app starts it. */
  @SuppressWarnings("unchecked")
  protected static Activity open(Intent intent) {
    try {
      Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
      org.robolectric.android.controller.ActivityController<? extends Activity> c =
          Robolectric.buildActivity(cls, intent).setup();
      OPENED.add(c);
      return c.get();
    } catch (ClassNotFoundException e) {
      throw new AssertionError(e);
    }
  }

  /**
   * Screens that earlier tests (of other classes too) left open are still registered on the
   * process-wide EventBus and would act on this test's events (a follow, a login); they are
   * unregistered first.
   */
  @org.junit.Before
  public void forgetScreensOfEarlierTests() throws ReflectiveOperationException {
    java.lang.reflect.Field f = org.greenrobot.eventbus.EventBus.class.getDeclaredField("typesBySubscriber");
    f.setAccessible(true);
    java.util.Map<?, ?> subscribers = (java.util.Map<?, ?>) f.get(org.greenrobot.eventbus.EventBus.getDefault());
    for (Object subscriber : new ArrayList<>(subscribers.keySet())) {
      org.greenrobot.eventbus.EventBus.getDefault().unregister(subscriber);
    }
  }

  /**
   * After each test: the main looper runs what is pending (no click is left blocked for the next
   * test), then the screens the test opened are destroyed.
   */
  @org.junit.After
  public void closeScreens() {
    shadowOf(android.os.Looper.getMainLooper()).idle();
    for (int i = OPENED.size() - 1; i >= 0; i--) {
      try {
        OPENED.get(i).pause().stop().destroy();
      } catch (RuntimeException e) {
        // already gone
      }
    }
    OPENED.clear();
    shadowOf(android.os.Looper.getMainLooper()).idle();
  }

  /** A tab of the main screen's bottom bar (the mine page holds views of the same ids). */
  protected static View bottomTab(Activity main, int id) {
    return ((View) main.findViewById(R.id.ll_tab_index).getParent()).findViewById(id);
  }

  /** Taps the text: the click goes to the nearest view holding it that listens to clicks. */
  protected static void clickText(View root, String text) {
    View v = findText(root, text);
    assertNotNull("no \"" + text + "\" in " + text(root), v);
    while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
      v = (View) v.getParent();
    }
    v.performClick();
  }

  /** The adapter position of the first row of the type. */
  protected static int position(RecyclerView rv, int type) {
    List<IndexItem> data = ((IndexAdapter) rv.getAdapter()).getData();
    for (int i = 0; i < data.size(); i++) {
      if (data.get(i).getType() == type) {
        return i;
      }
    }
    throw new AssertionError("no row of type " + type);
  }

  /** Whether signed-in user 1 holds a relation (like, favourite ...) to the item. */
  protected static boolean has(String col, String kind, String id) {
    return hasRelation(col, kind, id);
  }

  protected static RecyclerView feed(Activity main) {
    RecyclerView rv = main.findViewById(R.id.lv_index);
    waitFor("the recommended feed", () -> rv.getAdapter().getItemCount() > 3);
    return rv;
  }

  /** Scrolls the list to the row and returns its view. */
  protected static View row(RecyclerView rv, int pos) {
    rv.scrollToPosition(pos);
    advance(50);
    RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
    assertNotNull("row " + pos, h);
    return h.itemView;
  }

  /** Scrolls the feed to its end: the footer shows loading, then the next page goes in where it was. */
  protected static void assertNextPageInserted(RecyclerView rv, List<?> data) {
    int before = data.size();
    List<String> reports = rowReports(rv.getAdapter());

    rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
    waitFor("the next page", () -> {
      advance(100);
      return data.size() > before;
    });
    assertEquals(Arrays.asList("changed " + before + "+1", "inserted " + before + "+" + (data.size() - before)), reports);
  }
}
