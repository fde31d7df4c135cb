/*
 * Tests of the message home, the lists by type, the main screen's unread badge and push handling.
 * Screens are opened through open(cls, intent), which returns an ActivityController. Intents the
 * app starts are taken with next() and opened by the test itself. Push payloads are JSON bytes
 * handed straight to AppPushIntentService.onReceiveMessageData, and the results are read from the
 * NotificationManager shadow and from the server store. Reads are confirmed through the store's
 * "readed" flag on each message.
 */
package com.melvodex.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.igexin.sdk.message.GTTransmitMessage;
import com.melvodex.app.MainActivity;
import com.melvodex.app.R;
import com.melvodex.app.common.db.YDTUserInfo;
import com.melvodex.app.common.push.AppPushIntentService;
import com.melvodex.app.common.receiver.NotificationClickReceiver;
import com.melvodex.app.common.util.AppShareUtil;
import com.melvodex.app.ui.LoginActivity;
import com.melvodex.app.ui.usercenter.UserCenterActivity;
import com.melvodex.app.ui.usercenter.message.UserMessageActvity;
import com.melvodex.app.ui.usercenter.message.UserMessageDockerActivity;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The messages home, a list by type, the unread count on the main screen, push and its notifications. */
public class MessageTest extends AccountTestBase {

  @Test
  public void theMainScreenShowsTheUnreadCountAndTheMessagesHomeReadsThemAll() {
    signIn();
    MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class)).get();
    TextView badge = main.findViewById(R.id.tv_readstate);
    // The count is loaded asynchronously, so the test polls for the text "5"; advance(100) then
    // runs pending work before the badge's visibility is checked.
    waitFor("the unread count", () -> "5".equals(badge.getText().toString()));
    advance(100);
    assertEquals(View.VISIBLE, badge.getVisibility());

    // The message entry only starts UserMessageActvity; Robolectric records the Intent, and the
    // test opens that screen itself with the same Intent.
    click(main, R.id.layout_message);
    Intent intent = next();
    assertEquals(UserMessageActvity.class.getName(), intent.getComponent().getClassName());
    ActivityController<UserMessageActvity> home = open(UserMessageActvity.class, intent);
    ViewGroup rows = home.get().findViewById(R.id.ll_content_container);
    // The home lists its kinds as direct children of ll_content_container; the first one is
    // comments, with an unread count that includes 1.
    assertEquals(5, rows.getChildCount());
    View first = rows.getChildAt(0);
    assertEquals("评论", text(first.findViewById(R.id.tv_msg_title)));
    assertEquals(View.VISIBLE, first.findViewById(R.id.tv_message_count).getVisibility());
    assertTrue(text(first.findViewById(R.id.tv_message_count)).contains("1"));

    // Tapping the row starts the list for type 1 and hides that row's count at once, before the
    // list screen is even opened.
    rows.getChildAt(0).performClick();
    Intent list = next();
    assertEquals(UserMessageDockerActivity.class.getName(), list.getComponent().getClassName());
    assertEquals(1, list.getIntExtra("type", 0));
    assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.tv_message_count).getVisibility());

    // The menu action marks everything read on the server. The wait ends only when user 1 has no
    // unread message left, and then every row's count and the main screen's badge must be gone.
    shadowOf(home.get()).clickMenuItem(R.id.action_target_read);
    waitFor("all read", () -> server.store().count("messages", m -> "1".equals(str(m, "user_id")) && !m.get("readed").getAsBoolean()) == 0);
    for (int i = 0; i < rows.getChildCount(); i++) {
      assertEquals(View.GONE, rows.getChildAt(i).findViewById(R.id.tv_message_count).getVisibility());
    }
    assertEquals(View.GONE, badge.getVisibility());
    home.get().onBackPressed();
    // On leaving, the home reports result code 900 to its caller.
    assertEquals(900, shadowOf(home.get()).getResultCode());
  }

  @Test
  public void aListByTypeShowsItsMessagesAndMarksOneReadWhenOpened() {
    signIn();
    // Type 1 is the comments list; its action-bar title comes from R.string.comment.
    UserMessageDockerActivity comments = open(UserMessageDockerActivity.class,
        new Intent(app, UserMessageDockerActivity.class).putExtra("type", 1)).get();
    View list = comments.findViewById(R.id.recyclerview);
    waitFor("the comments", () -> text(list).contains("你家的客厅好温馨"));
    assertTrue(text(list).contains("阿美"));
    assertEquals(app.getString(R.string.comment), comments.getSupportActionBar().getTitle().toString());

    // Type 3 shows the likes; the comment text of type 1 must not appear in it.
    UserMessageDockerActivity zans = open(UserMessageDockerActivity.class,
        new Intent(app, UserMessageDockerActivity.class).putExtra("type", 3)).get();
    View zanList = zans.findViewById(R.id.recyclerview);
    waitFor("the likes", () -> text(zanList).contains("王设计"));
    assertFalse(text(zanList).contains("你家的客厅好温馨"));
  }

  @Test
  public void aListByTypesNextPageIsAddedBelowTheFirst() {
    signIn();
    // ten more comments: twelve in all, ten on the first page and two on the next
    for (int i = 0; i < 10; i++) {
      com.google.gson.JsonObject m = server.store().find("messages", "901").deepCopy();
      // Ids 9200 to 9209 and ten distinct, rising created values, so each copy is stored as its
      // own message.
      m.addProperty("id", String.valueOf(9200 + i));
      m.addProperty("created", 1702158400L + 1 + i);
      server.store().add("messages", m);
    }
    UserMessageDockerActivity comments = open(UserMessageDockerActivity.class,
        new Intent(app, UserMessageDockerActivity.class).putExtra("type", 1)).get();
    android.support.v7.widget.RecyclerView list = comments.findViewById(R.id.recyclerview);
    // 11 items are the ten messages of the first page plus a footer row at position 10.
    waitFor("the first page", () -> list.getAdapter().getItemCount() == 11);
    List<String> reports = rowReports(list.getAdapter());
    // Scrolling to the footer asks for the next page; reports are collected from here on, so the
    // first load is not counted.
    list.smoothScrollToPosition(10);
    waitFor("the next page", () -> {
      // Each poll advances the clock by 20 ms, so the smooth scroll can reach the end.
      advance(20);
      return reports.size() == 2;
    });
    // First the footer at position 10 changes to its loading state ("changed 10+1"), then the two
    // remaining messages are inserted where it was ("inserted 10+2").
    assertEquals(java.util.Arrays.asList("changed 10+1", "inserted 10+2"), reports);
  }

  @Test
  public void anEmptyListAServerErrorWithRetryAndARejectedSignIn() {
    // User 4 is stored with a valid token from the store; that user's type 4 list is empty, so the
    // empty view with no_msg_tip is shown.
    YDTUserInfo user = new YDTUserInfo();
    user.setUser_id("4");
    user.setToken(server.store().tokenFor("4"));
    YDTUserInfo.insert(app, user);
    com.melvodex.app.App.getInstance().refreshToken();
    UserMessageDockerActivity system = open(UserMessageDockerActivity.class,
        new Intent(app, UserMessageDockerActivity.class).putExtra("type", 4)).get();
    waitFor("the empty view", () -> shown(system, R.id.tv_no_data));
    assertEquals(app.getString(R.string.no_msg_tip), text(system.findViewById(R.id.tv_no_data)));

    signIn();
    // With fail status 500 every request fails; the toast is http_servererror followed by
    // "(S0500)", and the reload view is shown.
    server.store().setFailStatus(500);
    UserMessageDockerActivity failed = open(UserMessageDockerActivity.class,
        new Intent(app, UserMessageDockerActivity.class).putExtra("type", 1)).get();
    String error = app.getString(R.string.http_servererror) + "(S0500)";
    waitFor("the error", () -> error.equals(ShadowToast.getTextOfLatestToast()));
    waitFor("the retry", () -> shown(failed, R.id.reload));
    // Setting the status back to 0 lets the retry succeed; the reload view must then be hidden.
    server.store().setFailStatus(0);
    failed.findViewById(R.id.reload).performClick();
    View list = failed.findViewById(R.id.recyclerview);
    waitFor("the comments", () -> text(list).contains("你家的客厅好温馨"));
    assertFalse(shown(failed, R.id.reload));

    // The same user is stored again with a token the server rejects, so opening type 2 sends the
    // user to the sign-in screen.
    user.setToken("expired");
    YDTUserInfo.insert(app, user);
    com.melvodex.app.App.getInstance().refreshToken();
    open(UserMessageDockerActivity.class, new Intent(app, UserMessageDockerActivity.class).putExtra("type", 2));
    waitFor("the sign-in screen", () -> peek() != null);
    assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
  }

  @Test
  public void aPushBecomesANotificationWhoseTapMarksTheMessageReadAndOpensItsScreen() throws Exception {
    signIn();
    // The id 904 matches a stored message, so tapping the notification can mark that message read;
    // data "2" is the id the opened screen receives.
    String payload = "{\"id\":\"904\",\"type\":\"611\",\"title\":\"王设计关注了你\",\"message\":\"去看看TA的主页\",\"data\":\"2\"}";
    AppPushIntentService service = Robolectric.buildService(AppPushIntentService.class).create().get();
    // The service is called directly, with the payload as UTF-8 bytes, the way the push SDK hands
    // a message over.
    service.onReceiveMessageData(app, new GTTransmitMessage(payload.getBytes(StandardCharsets.UTF_8)));

    NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    List<Notification> shown = shadowOf(manager).getAllNotifications();
    assertEquals(1, shown.size());
    Notification notification = shown.get(0);
    assertEquals("王设计关注了你", shadowOf(notification).getContentTitle().toString());
    assertEquals("去看看TA的主页", shadowOf(notification).getContentText().toString());

    // The shadow does not fire a PendingIntent, so the test reads the Intent saved in it and calls
    // the receiver itself.
    Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
    assertEquals(NotificationClickReceiver.class.getName(), tap.getComponent().getClassName());
    new NotificationClickReceiver().onReceive(app, tap);
    waitFor("the message read", () -> server.store().find("messages", "904").get("readed").getAsBoolean());

    // The receiver starts MainActivity; once opened with that Intent, it starts UserCenterActivity
    // with the payload's data as "id".
    Intent start = next();
    assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());
    open(MainActivity.class, start);
    Intent user = next();
    assertEquals(UserCenterActivity.class.getName(), user.getComponent().getClassName());
    assertEquals("2", user.getStringExtra("id"));
  }

  @Test
  public void aBigPicturePushIsDrawnAndSwitchedOffKindsAreNotShown() {
    String payload = "{\"type\":\"202\",\"title\":\"本周精选\",\"message\":\"60平北欧小两居\",\"data\":\"101\","
        + "\"big_image\":\"" + server.url() + "/images/push-600x300.png\"}";
    AppPushIntentService service = Robolectric.buildService(AppPushIntentService.class).create().get();
    service.onReceiveMessageData(app, new GTTransmitMessage(payload.getBytes(StandardCharsets.UTF_8)));
    System.gc(); // nothing but the loading picture may hold the push's helper until it is shown
    NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    // The picture comes from the test server after the call returns, so the test polls until the
    // single notification appears with EXTRA_PICTURE set.
    waitFor("the picture notification", () -> shadowOf(manager).getAllNotifications().size() == 1);
    Notification notification = shadowOf(manager).getAllNotifications().get(0);
    assertEquals("本周精选", shadowOf(notification).getContentTitle().toString());
    assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));

    // With comment pushes switched off in the app's settings, this payload must add no
    // notification, so the count stays 1.
    AppShareUtil.getInstance(app).setPushComment(false);
    String comment = "{\"type\":\"1403\",\"title\":\"新回复\",\"message\":\"谢谢建议！\",\"data\":\"606\"}";
    service.onReceiveMessageData(app, new GTTransmitMessage(comment.getBytes(StandardCharsets.UTF_8)));
    assertEquals(1, shadowOf(manager).getAllNotifications().size());
  }

  @Test
  public void twoPushesInOneSecondAreBothShownInPlainText() throws Exception {
    // The first message carries markup; both notifications must show it as plain text.
    String first = "{\"type\":\"611\",\"title\":\"王设计关注了你\",\"message\":\"去看看<b>TA</b>的主页\",\"data\":\"2\"}";
    String second = "{\"type\":\"611\",\"title\":\"阿美关注了你\",\"message\":\"去看看TA的主页\",\"data\":\"4\"}";
    AppPushIntentService service = Robolectric.buildService(AppPushIntentService.class).create().get();
    service.onReceiveMessageData(app, new GTTransmitMessage(first.getBytes(StandardCharsets.UTF_8)));
    // The two pushes arrive a few milliseconds apart, well within one second, and both must stay
    // shown rather than one replacing the other.
    Thread.sleep(5);
    service.onReceiveMessageData(app, new GTTransmitMessage(second.getBytes(StandardCharsets.UTF_8)));

    NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    List<Notification> shown = shadowOf(manager).getAllNotifications();
    assertEquals(2, shown.size());
    for (Notification notification : shown) {
      assertEquals("去看看TA的主页", shadowOf(notification).getContentText().toString());
    }
  }

  @Test
  public void anUnreadBadgePushUpdatesTheMainScreen() {
    // No sign-in here: the badge can change only through the push.
    MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class)).get();
    TextView badge = main.findViewById(R.id.tv_readstate);
    // Type 2100 carries counts rather than a message; the badge takes the "7", and no notification
    // is shown.
    String payload = "{\"type\":2100,\"data\":{\"sum\":{\"count\":\"7\"},\"reply\":{\"count\":\"7\"}}}";
    AppPushIntentService service = Robolectric.buildService(AppPushIntentService.class).create().get();
    service.onReceiveMessageData(app, new GTTransmitMessage(payload.getBytes(StandardCharsets.UTF_8)));
    waitFor("the badge", () -> "7".equals(badge.getText().toString()));
    NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    assertEquals(0, shadowOf(manager).getAllNotifications().size());
  }
}
