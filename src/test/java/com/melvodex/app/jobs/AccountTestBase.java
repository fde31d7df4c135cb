package com.melvodex.app.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Helpers of the account tests (signing in, settings, messages, user centres): screens opened by their
 * class, views clicked and filled in by their id, and the main looper run on after each test.
 */
public abstract class AccountTestBase extends JobTestBase {

  /** Runs what the last click left queued (the ButterKnife stand-in lets clicks through again then). */
  @After
  public void settleLooper() {
    try {
      shadowOf(android.os.Looper.getMainLooper()).idle();
    } catch (RuntimeException e) {
      // the test's own failure is what counts
    }
  }

  protected static <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
    return Robolectric.buildActivity(cls, intent).setup();
  }

  /** The Intent the app started last, left for {@link #next}. */
  protected static Intent peek() {
    return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
  }

  protected static void click(Activity activity, int id) {
    waitFor("the looper", () -> true);
    activity.findViewById(id).performClick();
  }

  protected static void type(Activity activity, int id, String text) {
    ((EditText) activity.findViewById(id)).setText(text);
  }

  protected static boolean shown(Activity activity, int id) {
    View v = activity.findViewById(id);
    return v != null && v.isShown();
  }
}
