package com.melvodex.app.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvodex.app.common.db.YDTUserInfo;
import com.melvodex.app.jobs.PhotoPickTest.MediaRows;

import org.junit.Before;

/**
 * Helpers of the tests that pick photos and publish (photo picking, the case editor, diary records):
 * the device's media store, a fresh EventBus, and Intents as the screens receive them (through a Parcel).
 */
public abstract class PickTestBase extends JobTestBase {

  @Before
  public void installMediaStoreAndEventBus() {
    MediaRows.install();
    freshEventBus();
  }

  /**
   * A fresh EventBus for the test: screens of earlier tests stay registered on the static default
   * bus (they are never destroyed) and would take this test's events.
   */
  protected static void freshEventBus() {
    try {
      java.lang.reflect.Field f = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
      f.setAccessible(true);
      f.set(null, null);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  /** The Intent the app started last, as the started screen receives it (through a Parcel). */
  protected static Intent next() {
    return parceled(JobTestBase.next());
  }

  /** The result a finished screen gives back, as its caller receives it (through a Parcel). */
  protected static Intent resultOf(Activity activity) {
    Intent result = shadowOf(activity).getResultIntent();
    return result == null ? null : parceled(result);
  }

  /** A copy of the Intent as it crosses between screens on a device: written to a Parcel and read back. */
  protected static Intent parceled(Intent intent) {
    android.os.Parcel parcel = android.os.Parcel.obtain();
    try {
      intent.writeToParcel(parcel, 0);
      parcel.setDataPosition(0);
      return Intent.CREATOR.createFromParcel(parcel);
    } finally {
      parcel.recycle();
    }
  }

  /** Scrolls the list to the row and returns its view. */
  protected static View row(RecyclerView rv, int pos) {
    rv.scrollToPosition(pos);
    RecyclerView.ViewHolder[] h = new RecyclerView.ViewHolder[1];
    waitFor("row " + pos, () -> {
      advance(20);
      h[0] = rv.findViewHolderForAdapterPosition(pos);
      return h[0] != null;
    });
    return h[0].itemView;
  }

  protected static Object field(Object o, String name) {
    try {
      java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
      f.setAccessible(true);
      return f.get(o);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  /** Signs in as seed user 1 with the phone bound, so publishing asks for no binding. */
  protected void signInWithPhone() {
    YDTUserInfo user = new YDTUserInfo();
    user.setUser_id("1");
    user.setToken("demo-token");
    user.setUser_name("林小家");
    user.setMobile("13800000001");
    YDTUserInfo.insert(app, user);
    com.melvodex.app.App.getInstance().refreshToken();
  }

  /** A tap on the view at the point. */
  protected static void touch(View view, float x, float y) {
    long t = android.os.SystemClock.uptimeMillis();
    view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
    view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
  }
}
