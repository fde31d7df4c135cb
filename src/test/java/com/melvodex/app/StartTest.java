/*
 * Drives the app from its launcher under Robolectric. Screens opens each Intent the app starts.
 * advance and waitFor move the main looper's clock and deliver answers. The in-process server's
 * store supplies the data and is read back to check saves. Before each test the store is reset and
 * the Screens stack is emptied. Afterwards the fail status goes back to 0, so one test's forced
 * error doesn't reach the next.
 */
package com.melvodex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.melvodex.app.common.util.ACache;
import com.melvodex.app.common.util.AppShareUtil;
import com.melvodex.app.module.guider.ui.UserDecoratingStatusActivity;
import com.melvodex.app.ui.StartActivity;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The start: the launcher, the guide on a first run, the main screen and its home feed. */
public class StartTest extends AppTestBase {

  /**
   * Set in setUp, so each test gets Robolectric's current application.
   */
  private Application app;

  @Before
  public void setUp() {
    server.store().reset();
    // Drops controllers and unopened Intents of earlier tests, so Screens.start doesn't pause a
    // screen left from another test.
    Screens.clear();
    app = RuntimeEnvironment.getApplication();
  }

  @After
  public void serverAnswersAgain() {
    // Undoes the status 500 that the server-error test sets.
    server.store().setFailStatus(0);
  }

  @Test
  public void firstRunGoesThroughTheGuideToTheServersFeed() throws Exception {
    assertTrue(Screens.launch() instanceof StartActivity);
    // 1000 ms moves the looper past the splash's delayed start of the next screen.
    advance(1000);
    Activity guide = Screens.next();
    assertTrue(guide instanceof UserGuiderActivity);

    ViewPager pages = guide.findViewById(R.id.viewpage);
    // The start button is GONE until the last guide page shows; 500 ms lets the page change settle
    // before it is checked again.
    assertEquals(View.GONE, guide.findViewById(R.id.ly_start).getVisibility());
    pages.setCurrentItem(pages.getAdapter().getCount() - 1);
    advance(500);
    assertEquals(View.VISIBLE, guide.findViewById(R.id.ly_start).getVisibility());
    guide.findViewById(R.id.ly_start).performClick();

    Activity main = Screens.next();
    assertTrue(main instanceof MainActivity);
    // The titles are taken straight from the server, so the check follows whatever the seed holds.
    List<String> titles = feedTitles();
    RecyclerView feed = main.findViewById(R.id.lv_index);
    // Passes as soon as any one title is on screen; each try scrolls half a screen further,
    // bringing lower items into view.
    waitFor("the home feed", () -> {
      String shown = Screens.text(feed);
      feed.scrollBy(0, feed.getHeight() / 2); // the feed starts under the banner and the entries
      return titles.stream().anyMatch(shown::contains);
    });
  }

  @Test
  public void laterRunShowsTheCachedCoverAndGoesStraightToTheMainScreen() {
    Screens.launch();
    // The second launch needs the cover cached under "cover" to show iv_wel_ad.
    waitFor("the cover to be cached", () -> ACache.get(app).getAsObject("cover") != null);
    advance(1000);
    assertTrue(Screens.next() instanceof UserGuiderActivity);

    // Forgets the first run's screens before the launcher is started again.
    Screens.clear();
    Activity splash = Screens.launch();
    assertEquals(View.VISIBLE, splash.findViewById(R.id.iv_wel_ad).getVisibility());
    advance(1000);
    // At 1 s nothing has started under the seed's 3 s cover delay; 2 s more reaches 3 s.
    assertNull("the cover stays for its delay (seed: 3 s)", Screens.peekNext());
    advance(2000);
    assertTrue(Screens.next() instanceof MainActivity);
  }

  @Test
  public void splashTurnedWhileItWaitsOpensTheNextScreenOnce() {
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    // Built directly instead of through Screens.launch, so recreate can be called on its
    // controller.
    ActivityController<StartActivity> splash = Robolectric.buildActivity(StartActivity.class, launch).setup();
    splash.recreate(); // the device is turned: the splash is destroyed and made again
    advance(5000); // past the splash's delay, with or without the seed's cover (3 s)
    assertTrue(Screens.next() instanceof UserGuiderActivity);
    // A second Intent here would mean the destroyed splash's delayed step still ran.
    assertNull("the turned-away splash opens nothing", Screens.peekNext());
  }

  @Test
  public void serverErrorStillOpensTheMainScreenAndShowsTheError() {
    // Marks the first start as done, so the launch skips the guide and goes to MainActivity.
    AppShareUtil.getInstance(app).setFirstStart();
    // From here the server answers with status 500.
    server.store().setFailStatus(500);

    Screens.launch();
    advance(1000);
    Activity main = Screens.next();
    assertTrue(main instanceof MainActivity);
    // The expected toast is the string resource followed by the status: 500 gives "(S0500)".
    String error = app.getString(R.string.http_servererror) + "(S0500)";
    waitFor("the error", () -> error.equals(ShadowToast.getTextOfLatestToast()));
    String shown = Screens.text(main.findViewById(R.id.vp_main));
    assertTrue(shown, shown.contains("(S0500)"));
  }

  @Test
  public void welcomeScreenOpensTheMainScreen() {
    Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    welcome.findViewById(R.id.tv_start).performClick();
    assertTrue(Screens.next() instanceof MainActivity);
    assertTrue(welcome.isFinishing());
  }

  @Test
  public void decoratingStatusShowsTheUsersAndSavesANewOne() {
    signIn();
    UserDecoratingStatusActivity.launchInstance(Robolectric.buildActivity(Activity.class).setup().get(), true);
    Activity status = Screens.next();
    // tv_decoration_no being selected shows that the user's current status has arrived from the
    // server.
    waitFor("the user's status", () -> status.findViewById(R.id.tv_decoration_no).isSelected());
    // tv_ok is GONE before a choice is made and is clicked after tv_decoration_ing, so that click
    // must make it visible.
    assertEquals(View.GONE, status.findViewById(R.id.tv_ok).getVisibility());
    status.findViewById(R.id.tv_decoration_ing).performClick();
    advance(10); // ButterKnife lets the next click through on the looper's next message
    status.findViewById(R.id.tv_ok).performClick();
    waitFor("the saved status", () -> status.isFinishing());
    // Read back from the server store: picking tv_decoration_ing is expected to store
    // decoration_status 2 for user 1.
    assertEquals(2, server.store().find("users", "1").get("decoration_status").getAsInt());
  }

  /** Titles of the first page of the recommended feed, as the server answers it. */
  private static List<String> feedTitles() throws Exception {
    // The reply must hold data.recommend as an array of objects with a title; any other shape
    // throws and fails the test.
    URL url = new URL(server.url() + "/apiv4/homepage/indexv430?with_history=1");
    List<String> titles = new ArrayList<>();
    try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
      for (JsonElement item : JsonParser.parseReader(in).getAsJsonObject()
          .getAsJsonObject("data").getAsJsonArray("recommend")) {
        titles.add(item.getAsJsonObject().get("title").getAsString());
      }
    }
    return titles;
  }
}
