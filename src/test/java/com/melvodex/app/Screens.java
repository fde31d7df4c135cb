package com.melvodex.app;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Screens the way the program opens them: the launcher of the manifest, then each Intent the app
 * starts. Also reads what a screen shows (the texts on screen, list by list) and draws it to PNG.
 */
final class Screens {

  private static final List<ActivityController<? extends Activity>> OPEN = new ArrayList<>();

  private Screens() {
  }

  /** Starts the launcher activity the manifest names, with the Intent a launcher sends. */
  static Activity launch() {
    Context context = RuntimeEnvironment.getApplication();
    Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    assertNotNull("the manifest names no launcher", intent);
    return start(intent);
  }

  /** Starts the activity the app asked for last (its own Intent); the screens under it pause, finished ones go. */
  static Activity next() {
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertNotNull("no screen was started", intent);
    return start(intent);
  }

  /** The Intent the app started last, or null; it is not opened. */
  static Intent peekNext() {
    return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
  }

  @SuppressWarnings("unchecked")
  static Activity start(Intent intent) {
    settle();
    if (!OPEN.isEmpty()) {
      OPEN.get(OPEN.size() - 1).pause().stop();
    }
    try {
      Class<? extends Activity> cls =
          (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
      ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
      OPEN.add(c);
      return c.get();
    } catch (ClassNotFoundException e) {
      throw new AssertionError(e);
    }
  }

  /** Destroys the screens that finished; when the top one went, the one under it comes back. */
  static void settle() {
    boolean topGone = false;
    for (int i = OPEN.size() - 1; i >= 0; i--) {
      ActivityController<? extends Activity> c = OPEN.get(i);
      if (c.get().isFinishing()) {
        boolean top = i == OPEN.size() - 1;
        if (top) {
          c.pause().stop();
          topGone = true;
        }
        c.destroy();
        OPEN.remove(i);
      }
    }
    if (topGone && !OPEN.isEmpty()) {
      OPEN.get(OPEN.size() - 1).restart().resume();
    }
  }

  /**
   * Closes the top screen, which has finished: its result goes to the screen under it (as for
   * startActivityForResult), which comes back to the front. Returns that screen.
   */
  static Activity back() {
    Activity top = OPEN.get(OPEN.size() - 1).get();
    Activity under = OPEN.get(OPEN.size() - 2).get();
    try {
      shadowOf(under).receiveResult(top.getIntent(), shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
    } catch (RuntimeException e) {
      // the screen under it did not ask for a result
    }
    settle();
    return under;
  }

  /** Forgets the screens of an earlier run (a new launch starts from nothing). */
  static void clear() {
    OPEN.clear();
    while (peekNext() != null) {
      shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
  }

  /** The texts the view shows on screen, in drawing order. */
  static List<String> texts(View view) {
    List<String> out = new ArrayList<>();
    collect(view, out);
    return out;
  }

  /** Joined texts, for assertions. */
  static String text(View view) {
    return String.join(" | ", texts(view));
  }

  private static void collect(View v, List<String> out) {
    if (!onScreen(v)) {
      return;
    }
    if (v instanceof TextView) {
      String t = ((TextView) v).getText().toString().trim().replace('\n', ' ');
      if (!t.isEmpty()) {
        out.add(t);
      }
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        collect(g.getChildAt(i), out);
      }
    }
  }

  static boolean onScreen(View v) {
    return v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && v.getGlobalVisibleRect(new Rect());
  }

  /**
   * What the screen shows: its title, the texts outside lists, and each list with its items (one
   * line per item shown).
   */
  static String describe(String name, Activity activity) {
    StringBuilder sb = new StringBuilder();
    sb.append("== ").append(name).append(": ").append(activity.getClass().getSimpleName());
    CharSequence title = activity.getTitle();
    if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
      title = ((AppCompatActivity) activity).getSupportActionBar().getTitle();
    }
    if (title != null && title.length() > 0) {
      sb.append(" \"").append(title).append('"');
    }
    sb.append('\n');
    List<String> loose = new ArrayList<>();
    describe(activity.getWindow().getDecorView(), loose, sb);
    if (!loose.isEmpty()) {
      sb.insert(sb.indexOf("\n") + 1, "   shows: " + String.join(" | ", loose) + "\n");
    }
    return sb.toString();
  }

  private static void describe(View v, List<String> loose, StringBuilder sb) {
    if (!onScreen(v)) {
      return;
    }
    if (v instanceof RecyclerView || v instanceof AbsListView) {
      ViewGroup list = (ViewGroup) v;
      int count = v instanceof RecyclerView
          ? (((RecyclerView) v).getAdapter() == null ? 0 : ((RecyclerView) v).getAdapter().getItemCount())
          : (((AbsListView) v).getAdapter() == null ? 0 : ((AbsListView) v).getAdapter().getCount());
      sb.append("   list ").append(idName(v)).append(" (").append(count).append(" items):\n");
      for (int i = 0; i < list.getChildCount(); i++) {
        List<String> item = texts(list.getChildAt(i));
        if (!item.isEmpty()) {
          sb.append("     - ").append(String.join(" | ", item)).append('\n');
        }
      }
      return;
    }
    if (v instanceof TextView) {
      String t = ((TextView) v).getText().toString().trim().replace('\n', ' ');
      if (!t.isEmpty()) {
        loose.add(t);
      }
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        describe(g.getChildAt(i), loose, sb);
      }
    }
  }

  private static String idName(View v) {
    try {
      return v.getId() == View.NO_ID ? v.getClass().getSimpleName()
          : v.getResources().getResourceEntryName(v.getId());
    } catch (RuntimeException e) {
      return v.getClass().getSimpleName();
    }
  }

  /** Draws the screen's root view into a bitmap (a frame: scrolls and animations move on as they draw). */
  static Bitmap frame(Activity activity) {
    View root = activity.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    return bitmap;
  }

  /** Draws the screen and writes it as PNG. */
  static File png(Activity activity, File file) throws IOException {
    Bitmap bitmap = frame(activity);
    file.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return file;
  }
}
