package com.melvodex.app;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.melvodex.app.common.util.ACache;
import com.melvodex.app.ui.LoginActivity;
import com.melvodex.app.ui.StartActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command ({@code mvn -B test -Dtest=StartTour}): with the server stand-in up,
 * runs the launcher of the manifest and goes the way a user does: the splash, the guide page by
 * page, the main screen and each tab (signing in as the seed user where the Mine tab asks for it),
 * the publish menu, search and messages, then a later start that shows the cached cover and a tap
 * on it. Prints what each screen shows and saves a picture of each as PNG under target/screens/
 * (or -Dscreens.dir). Normal test runs leave it out (surefire exclude).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTour extends AppTestBase {

  private final File dir = new File(System.getProperty("screens.dir", "target/screens"));
  private int shot;

  @Test
  public void tour() throws Exception {
    server.store().reset();
    Screens.clear();
    File[] old = dir.listFiles((d, n) -> n.endsWith(".png"));
    for (File f : old == null ? new File[0] : old) {
      f.delete();
    }

    Activity splash = Screens.launch();
    assertTrue(splash instanceof StartActivity);
    settle(splash, 300);
    show("splash", splash);
    waitFor("the cover to be cached", () -> ACache.get(splash).getAsObject("cover") != null);
    advance(1000);

    Activity guide = Screens.next();
    ViewPager pages = guide.findViewById(R.id.viewpage);
    for (int i = 0; i < pages.getAdapter().getCount(); i++) {
      pages.setCurrentItem(i, false);
      settle(guide, 500);
      show("guide-" + (i + 1), guide);
    }
    guide.findViewById(R.id.ly_start).performClick();

    Activity main = Screens.next();
    waitFor("the home feed", () -> !Screens.texts(main.findViewById(R.id.lv_index)).isEmpty());
    settle(main, 1000);
    show("home-recommended", main);
    RecyclerView feed = main.findViewById(R.id.lv_index);
    feed.scrollBy(0, feed.getHeight());
    settle(main, 500);
    show("home-recommended-scrolled", main);
    feed.scrollToPosition(0);

    TabLayout homeTabs = main.findViewById(R.id.tablayout);
    homeTabs.getTabAt(0).getCustomView().performClick();
    settle(main, 1500);
    show("home-follow", main);

    // the bottom tabs (MineFragment has views of the same ids)
    View tabs = (View) main.findViewById(R.id.ll_tab_index).getParent();
    tab(tabs, R.id.ll_tab_photos, "photos", main);
    tab(tabs, R.id.ll_tab_fav, "decorating", main);

    tabs.findViewById(R.id.ll_tab_mine).performClick();
    settle(main, 300);
    Activity login = Screens.next();
    assertTrue(login instanceof LoginActivity);
    settle(login, 500);
    show("sign-in", login);
    type(login.findViewById(R.id.et_email_login), "13800000001");
    type(login.findViewById(R.id.et_pwd_login), "123456");
    login.findViewById(R.id.tv_login).performClick();
    waitFor("the sign-in", login::isFinishing);
    Screens.back();
    settle(main, 1500);
    show("mine", main);
    tab(tabs, R.id.ll_tab_index, "home-follow-signed-in", main);

    // the entries of the main screen: the publish menu, search, messages
    tabs.findViewById(R.id.ll_tab_publish).performClick();
    settle(main, 300);
    show("publish-menu", main);
    main.findViewById(R.id.iv_dialog_index_ad_close).performClick();
    settle(main, 300);
    main.findViewById(R.id.ll_search_container).performClick();
    visit("search");
    main.findViewById(R.id.layout_message).performClick();
    visit("messages");

    // A later start: the cover cached by the first one shows; a tap on it opens its link.
    Screens.clear();
    Activity later = Screens.launch();
    settle(later, 500);
    show("splash-cover", later);
    later.findViewById(R.id.iv_wel_ad).performClick();
    Activity linked = Screens.next();
    settle(linked, 1000);
    show("cover-tapped", linked);
    Activity target = Screens.next();
    settle(target, 1500);
    show("cover-link", target);
  }

  private static void type(EditText field, String text) {
    field.requestFocus();
    field.setText(text);
  }

  /** Opens the screen the app started, shows it, and goes back (the system back key). */
  private void visit(String name) throws Exception {
    Activity screen = Screens.next();
    settle(screen, 1500);
    show(name, screen);
    screen.onBackPressed();
    settle(screen, 100);
    if (screen.isFinishing()) {
      Screens.back();
    }
  }

  private void tab(View tabs, int id, String name, Activity main) throws Exception {
    tabs.findViewById(id).performClick();
    settle(main, 1500);
    show(name, main);
  }

  /**
   * Lets the screen's requests come back and its posted work run for a while, drawing a frame every
   * 50 ms (scrolls and animations move on as the screen draws).
   */
  private static void settle(Activity activity, long millis) {
    for (long t = 0; t < millis; t += 50) {
      advance(50);
      Screens.frame(activity);
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return;
      }
    }
  }

  private void show(String name, Activity activity) throws Exception {
    String file = String.format("%02d-%s.png", ++shot, name);
    System.out.print(Screens.describe(name, activity));
    System.out.println("   picture: " + Screens.png(activity, new File(dir, file)));
  }
}
