package com.melvodex.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.melvodex.app.common.db.YDTUserInfo;

import stubserver.Server;

/**
 * Base of the tests: the server stand-in runs in-process on a free port of this machine, and
 * HostConfig is pointed at it (system property {@link Server#PROPERTY}) before any app class reads it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

  protected static Server server;

  @BeforeClass
  public static void startServer() throws IOException {
    if (server == null) {
      server = Server.start(0);
      System.setProperty(Server.PROPERTY, server.url());
    }
  }

  /** Each test starts from the seed data, signed out (the clients' headers are static). */
  @Before
  public void resetServerAndHeaders() throws Exception {
    server.store().reset();
    App.getInstance().refreshToken();
    // ButterKnife's click debounce is a static flag that a message on the main looper sets again;
    // a test that ends right after a click drops that message with the looper.
    java.lang.reflect.Field enabled =
        butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
    enabled.setAccessible(true);
    enabled.setBoolean(null, true);
    // nineoldandroids keeps its running animations in static lists and schedules no frame while
    // they are not empty; the frame message of a test's last animation is dropped with the looper.
    com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
  }

  /**
   * Drops the requests still running when a test ends: Volley delivers an answer through the main
   * looper, which the next test would run with this test's screens (the main screen's daily-login
   * answer, say); a cancelled request is not delivered.
   */
  @After
  public void cancelRequestsOfThisTest() throws Exception {
    java.lang.reflect.Field queue = com.melvodex.app.net.RequestManager.class.getDeclaredField("mRequestQueue");
    queue.setAccessible(true);
    ((com.android.volley.RequestQueue) queue.get(null)).cancelAll(request -> true);
  }

  /** Signs in as the seed's user 1 the way the app does after a sign-in: the user row, then the headers. */
  protected static void signIn() {
    YDTUserInfo user = new YDTUserInfo();
    user.setUser_id("1");
    user.setToken("demo-token");
    YDTUserInfo.insert(RuntimeEnvironment.getApplication(), user);
    App.getInstance().refreshToken();
  }

  /**
   * Runs the main looper until the condition holds: the app's requests are answered on Volley's
   * threads and delivered through the main looper.
   */
  protected static void waitFor(String what, Callable<Boolean> condition) {
    long end = System.currentTimeMillis() + 15000;
    try {
      while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle();
        if (condition.call()) {
          return;
        }
        Thread.sleep(20);
      }
    } catch (Exception e) {
      throw new AssertionError(what, e);
    }
    fail("timed out waiting for " + what);
  }

  /** Lets the main looper's clock run on by the given time (postDelayed work such as the splash). */
  protected static void advance(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
  }
}
