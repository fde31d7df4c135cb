package com.melvodex.app.jobs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.Callable;

/**
 * Helpers of the tests that lay their lists out tall enough for every row to be bound (photos,
 * collections): the texts of a view are read with its lists laid out, and waits let the clock run on.
 */
public abstract class LaidOutTestBase extends JobTestBase {

  /** The texts a view shows, joined; its lists are laid out first (unlike {@link JobTestBase#text}). */
  protected static String text(View v) {
    StringBuilder sb = new StringBuilder();
    collect(v, sb);
    return sb.toString();
  }

  private static void collect(View v, StringBuilder sb) {
    if (v.getVisibility() != View.VISIBLE) {
      return;
    }
    if (v instanceof RecyclerView) {
      layOut(v);
    }
    if (v instanceof TextView) {
      sb.append(((TextView) v).getText()).append(" | ");
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        collect(((ViewGroup) v).getChildAt(i), sb);
      }
    }
  }

  /** Lays a list out tall enough for all its rows to be bound. */
  protected static void layOut(View list) {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 100000);
  }

  /** Waits for a condition while the clock runs on (the screens post their answers with delays). */
  protected static void await(String what, Callable<Boolean> condition) {
    waitFor(what, () -> {
      advance(100);
      return condition.call();
    });
  }

  /** The first view with the id under the root, shown or not. */
  protected static View findById(View v, int id) {
    if (v.getId() == id) {
      return v;
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View found = findById(((ViewGroup) v).getChildAt(i), id);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
