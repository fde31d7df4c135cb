package com.melvodex.app.jobs;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvodex.app.AppTestBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Helpers of the job tests: clicks, started Intents, the views and texts a screen shows, the server's rows. */
public abstract class JobTestBase extends AppTestBase {

  protected Application app;

  @Before
  public void keepApplication() {
    app = RuntimeEnvironment.getApplication();
  }

  /** Closes the device's media store that the test installed ({@link PhotoPickTest.MediaRows}), if any. */
  @After
  public void closeMediaStore() {
    PhotoPickTest.MediaRows.closeAll();
  }

  protected static String str(JsonObject o, String key) {
    return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
  }

  /** Whether the relation (like, favourite ...) is signed-in user 1's, of the kind, to the item. */
  protected static boolean isMine(JsonObject relation, String kind, String id) {
    return "1".equals(str(relation, "user_id")) && kind.equals(str(relation, "kind"))
        && id.equals(str(relation, "target_id"));
  }

  /** Whether signed-in user 1 holds a relation (like, favourite ...) to the item. */
  protected static boolean hasRelation(String col, String kind, String id) {
    return server.store().count(col, o -> isMine(o, kind, id)) > 0;
  }

  /** What the adapter reports of its rows from now on, in order: "all", "inserted 10+5", "changed 3+1", "removed 2+1". */
  protected static List<String> rowReports(RecyclerView.Adapter<?> adapter) {
    List<String> reports = new ArrayList<>();
    adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
      @Override
      public void onChanged() {
        reports.add("all");
      }

      @Override
      public void onItemRangeChanged(int start, int count) {
        reports.add("changed " + start + "+" + count);
      }

      @Override
      public void onItemRangeInserted(int start, int count) {
        reports.add("inserted " + start + "+" + count);
      }

      @Override
      public void onItemRangeRemoved(int start, int count) {
        reports.add("removed " + start + "+" + count);
      }
    });
    return reports;
  }

  /** The Intent the app started last. */
  protected static Intent next() {
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertNotNull("no screen was started", intent);
    return intent;
  }

  /** A click through the bound listener; the looper runs first so the debounce lets it through. */
  protected static void click(View view) {
    waitFor("the looper", () -> true);
    view.performClick();
  }

  /** The first shown view with the id under the root. */
  protected static View visible(View root, int id) {
    if (root.getVisibility() != View.VISIBLE) {
      return null;
    }
    if (root.getId() == id) {
      return root;
    }
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        View v = visible(((ViewGroup) root).getChildAt(i), id);
        if (v != null) {
          return v;
        }
      }
    }
    return null;
  }

  /** The shown TextView with exactly this text under the root, or null. */
  protected static TextView findText(View root, String text) {
    if (root == null || root.getVisibility() != View.VISIBLE) {
      return null;
    }
    if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
      return (TextView) root;
    }
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        TextView v = findText(((ViewGroup) root).getChildAt(i), text);
        if (v != null) {
          return v;
        }
      }
    }
    return null;
  }

  /** The texts the view shows, joined. */
  protected static String text(View v) {
    List<String> out = new ArrayList<>();
    collectTexts(v, out);
    return String.join(" | ", out);
  }

  /** Adds the texts of the view and of the views under it that are visible (empty ones left out). */
  protected static void collectTexts(View v, List<String> out) {
    if (v == null || v.getVisibility() != View.VISIBLE) {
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
        collectTexts(((ViewGroup) v).getChildAt(i), out);
      }
    }
  }
}
