/*
 * Tests of MyMessageActivity against the test server. Each test builds the screen with the private
 * open() and finds a page's ListView through list(), which matches the "type" argument of its
 * fragment. It then finds a message's row by id with position(), scrolls to it with row(), and
 * checks the server store, the result code, toasts and started Intents. The server store is what
 * the screen loads from, so a test that adds a message (the third) does so before opening the
 * screen.
 */
package com.melvodex.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvodex.app.App;
import com.melvodex.app.R;
import com.melvodex.app.adapter.usercenter.MyMessageAdapter;
import com.melvodex.app.common.db.YDTUserInfo;
import com.melvodex.app.ui.LoginActivity;
import com.melvodex.app.ui.usercenter.MyMessageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The older message centre that the older push (type 610) opens: two pages of MessageFragment. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessageCentreTest extends JobTestBase {

  @Test
  public void pushOpensTheCentreWhichListsMarksReadAndReplies() {
    // Signing in must come first: without a stored user the screen finishes at once and starts the
    // sign-in screen, as the second test shows.
    signIn();
    MyMessageActivity centre = open();
    ListView mine = list(centre, 0);
    waitFor("the user's messages", () -> text(mine).contains("洞洞板选白色的更百搭"));
    assertTrue(text(mine).contains("关注了你"));

    // an unread follow (type 614): read on the server, and the centre answers that a count changed
    int follow = position(mine, "904");
    // The tap goes through the ListView's item listener, as a user's would; the position is passed
    // as the id argument too.
    mine.performItemClick(row(mine, follow), follow, follow);
    // The read request is answered asynchronously, so the test polls until the store's "readed"
    // flag of message 904 becomes true.
    waitFor("the message read", () -> server.store().find("messages", "904").get("readed").getAsBoolean());
    assertEquals(Activity.RESULT_OK, shadowOf(centre).getResultCode());

    // a community reply (type 503) is answered through /community/comment, quoting its post
    View reply = row(mine, position(mine, "900")).findViewById(R.id.tv_feedback);
    // The "回复" label marks this row as answerable; tapping it opens the reply dialog that the
    // latest-dialog shadow returns.
    assertEquals("回复", ((TextView) reply).getText().toString());
    reply.performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    ((EditText) dialog.findViewById(R.id.et_content)).append("谢谢推荐");
    dialog.findViewById(R.id.iv_send).performClick();
    // All five fields must match and the count must be exactly 1, so a reply sent twice or sent
    // without its quoted message fails the wait.
    waitFor("the reply", () -> server.store().count("comments", c -> "谢谢推荐".equals(str(c, "content"))
        && "guide".equals(str(c, "kind")) && "401".equals(str(c, "target_id")) && "605".equals(str(c, "quote_id"))
        && "1".equals(str(c, "user_id"))) == 1);
    waitFor("the toast", () -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));

    ((ViewPager) centre.findViewById(R.id.vp)).setCurrentItem(1);
    // Page 1 is only found after the pager switches to it; list() lets pending work run before
    // searching the fragments.
    ListView system = list(centre, 1);
    waitFor("the system messages", () -> text(system).contains("欢迎来到 Melvodex，开始记录你的家吧。"));
    assertTrue(text(system).contains("推荐了你的案例"));
    // Follow messages belong to the user's page only; the system page must not show them as well.
    assertFalse(text(system).contains("关注了你"));
  }

  @Test
  public void signedOutItSendsToSignInAndARejectedTokenToo() {
    MyMessageActivity out = open();
    assertTrue(out.isFinishing());
    assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

    // A stored user whose token the server rejects; refreshToken() makes the app take it up before
    // the screen opens.
    YDTUserInfo user = new YDTUserInfo();
    user.setUser_id("1");
    user.setToken("expired");
    YDTUserInfo.insert(RuntimeEnvironment.getApplication(), user);
    App.getInstance().refreshToken();
    MyMessageActivity centre = open();
    // peekNextStartedActivity() leaves the Intent in place, so next() can still take and check it.
    waitFor("the sign-in screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    assertTrue(centre.findViewById(R.id.reload).isShown());
  }

  @Test
  public void aReplyWithoutItsExtraDataOpensNothingWhenTapped() {
    signIn();
    // a reply to a post (type 505) that came without its extra data
    com.google.gson.JsonObject m = server.store().find("messages", "900").deepCopy();
    m.addProperty("id", "9300");
    m.addProperty("type_id", "505");
    m.addProperty("readed", false);
    m.add("data_ext", com.google.gson.JsonNull.INSTANCE);
    server.store().add("messages", m);
    MyMessageActivity centre = open();
    ListView mine = list(centre, 0);
    waitFor("the user's messages", () -> text(mine).contains("洞洞板选白色的更百搭"));

    int reply = position(mine, "9300");
    mine.performItemClick(row(mine, reply), reply, reply);
    waitFor("the message read", () -> server.store().find("messages", "9300").get("readed").getAsBoolean());
    // nothing to open: the row's Intent names no screen
    assertNull(next().getComponent());
  }

  /**
   * setup() takes the screen through create, start and resume; the controller is not kept, so this
   * class never destroys the screen.
   */
  private static MyMessageActivity open() {
    return Robolectric.buildActivity(MyMessageActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), MyMessageActivity.class)).setup().get();
  }

  /** The list of the page whose MessageFragment has this type. */
  private static ListView list(MyMessageActivity centre, int type) {
    // A condition that is already true only lets the looper run pending work, so the pages'
    // fragments are attached before the search.
    waitFor("the page", () -> true);
    for (Fragment f : centre.getSupportFragmentManager().getFragments()) {
      // Fragments without arguments are skipped; a fragment is matched only by its "type"
      // argument.
      if (f.getArguments() != null && f.getArguments().getInt("type") == type) {
        return (ListView) f.getView().findViewById(R.id.listview);
      }
    }
    throw new AssertionError("no page " + type);
  }

  /** The row at this position, scrolled into view as a user would. */
  private static View row(ListView list, int position) {
    list.setSelection(position);
    // Polls until the selection has laid the row out, that is, until the position lies between the
    // first and last visible ones.
    waitFor("the row", () -> list.getFirstVisiblePosition() <= position && position <= list.getLastVisiblePosition());
    // Children are counted from the first visible row: with first visible 3 and position 5, child
    // 2 is returned.
    return list.getChildAt(position - list.getFirstVisiblePosition());
  }

  private static int position(ListView list, String id) {
    // Rows are matched by message id, because row order depends on what the server returns.
    MyMessageAdapter adapter = (MyMessageAdapter) list.getAdapter();
    for (int i = 0; i < adapter.getCount(); i++) {
      if (id.equals(adapter.getItem(i).getId())) {
        return i;
      }
    }
    throw new AssertionError("no message " + id);
  }
}
