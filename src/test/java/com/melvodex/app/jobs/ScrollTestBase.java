package com.melvodex.app.jobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.robolectric.Robolectric;

/**
 * Helpers of the tests that scroll a screen's lists to what it shows (goods, search, sharing, articles):
 * the main looper's clock runs on while they wait, and only the views shown on the screen count.
 */
public abstract class ScrollTestBase extends JobTestBase {

  @Before
  public void dropIntentsOfEarlierTests() {
    while (shadowOf(app).getNextStartedActivity() != null) {
      // drop the Intents of an earlier test
    }
  }

  /** A screen to call from, as the detail screens that open the lists are. */
  protected static Activity caller() {
    return Robolectric.buildActivity(Activity.class).setup().get();
  }

  /** The screen opened last, whose texts a timeout reports. */
  private static Activity shown;

  protected static Activity start(Intent intent) {
    try {
      @SuppressWarnings("unchecked")
      Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
      shown = Robolectric.buildActivity(cls, intent).setup().get();
      return shown;
    } catch (ClassNotFoundException e) {
      throw new AssertionError(e);
    }
  }

  /** The Intent the app started last, once the looper has run on a while (a click posts the start). */
  protected static Intent next() {
    idle();
    return JobTestBase.next();
  }

  /** Runs the main looper, its clock going on, until the condition holds (answers come through it). */
  protected static void await(String what, Callable<Boolean> condition) {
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

  protected static void idle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
  }

  /** The texts of every row of the list, scrolled through from top to bottom. */
  protected static String scrollText(View list) {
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
  protected static void scrollTo(View list, String text) {
    int count = list instanceof RecyclerView ? ((RecyclerView) list).getAdapter().getItemCount()
        : ((android.widget.AbsListView) list).getCount();
    for (int i = 0; i < count; i++) {
      scrollToRow(list, i);
      if (find(list, text) != null) {
        return;
      }
    }
  }

  protected static void scrollToRow(View list, int i) {
    if (list instanceof RecyclerView) {
      ((RecyclerView) list).scrollToPosition(i);
    } else {
      ((android.widget.AbsListView) list).setSelection(i);
    }
    idle();
  }

  /** Clicks the view showing the text (or the given view), or the nearest clickable view around it. */
  protected static void click(View root, String text) {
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

  /** The shown view with exactly this text under the view, if the view is shown on the screen. */
  protected static View find(View v, String text) {
    return v.isShown() ? findText(v, text) : null;
  }

  protected static String text(Activity activity) {
    List<String> out = new ArrayList<>();
    collect(activity.getWindow().getDecorView(), out);
    return String.join(" | ", out);
  }

  /** The texts of the view, if it is shown on the screen (its parents too, in a window). */
  private static void collect(View v, List<String> out) {
    if (v.isShown()) {
      collectTexts(v, out);
    }
  }

  /** A finger's tap on the blank right of the text's last line. */
  protected static void tapBesideTheLastLine(TextView text) {
    Layout layout = text.getLayout();
    int last = layout.getLineCount() - 1;
    float x = text.getWidth() - text.getTotalPaddingRight() - 2;
    float y = (layout.getLineTop(last) + layout.getLineBottom(last)) / 2f + text.getTotalPaddingTop();
    assertTrue(x > layout.getLineRight(last) + text.getTotalPaddingLeft());
    long t = SystemClock.uptimeMillis();
    text.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    text.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
  }
}
