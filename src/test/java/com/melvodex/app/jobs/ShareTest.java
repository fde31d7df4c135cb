package com.melvodex.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvodex.app.AppTestBase;
import com.melvodex.app.R;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.module.base.ui.ShareCardFileActivity;
import com.melvodex.app.module.base.ui.ShareCardMakeActivity;
import com.melvodex.app.module.base.ui.ShareCollectionActivity;
import com.melvodex.app.module.base.ui.ShareSinaEntryActivity;
import com.melvodex.app.ui.ShareActivity;
import com.melvodex.app.worthiness.ui.activity.WorthinessDetailActivity;
import com.melvodex.app.wxapi.WXEntryActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sharing: the share panels, the share card and the screens the share SDKs call back. */
public class ShareTest extends AppTestBase {

  private Application app;

  @Before
  public void setUp() throws Exception {
    app = RuntimeEnvironment.getApplication();
    while (shadowOf(app).getNextStartedActivity() != null) {
      // drop the Intents of an earlier test
    }
    // The ButterKnife stand-in keeps its click debounce in a static flag, re-enabled by a message
    // on the main looper; a click at the end of an earlier test leaves it off for good.
    java.lang.reflect.Field enabled =
        Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
    enabled.setAccessible(true);
    enabled.setBoolean(null, true);
  }

  @Test
  public void articleSharePanelAnswersThatTheAppsAreNotInstalled() {
    Activity panel = openArticleSharePanel();
    String notInstalled = app.getString(R.string.no_installed_weixin);

    panel.findViewById(R.id.share_to_weixin).performClick();
    assertEquals(notInstalled, ShadowToast.getTextOfLatestToast());
    idle();
    ShadowToast.reset();
    panel.findViewById(R.id.share_to_friend).performClick();
    assertEquals(notInstalled, ShadowToast.getTextOfLatestToast());
    assertFalse(panel.isFinishing());

    // Weibo is not installed either: the request is cancelled and the panel stays
    idle();
    panel.findViewById(R.id.share_to_weibo).performClick();
    idle();
    assertFalse(panel.isFinishing());

    // QQ answers with its error, which closes the panel
    panel.findViewById(R.id.share_to_qzone).performClick();
    await("QQ's answer", panel::isFinishing);
    assertEquals("onError: QQ is not installed", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void copyLinkPutsTheArticlesLinkOnTheClipboard() {
    Activity panel = openArticleSharePanel();
    panel.findViewById(R.id.share_to_copy).performClick();
    assertEquals("链接已复制到剪贴板", ShadowToast.getTextOfLatestToast());
    ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals(server.url() + "/mobile/guide/401", String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));
    assertTrue(panel.isFinishing());
  }

  @Test
  public void shareCardIsMadeSavedAsAPictureAndSentOn() {
    // the gallery folder a device has
    new File(Environment.getExternalStorageDirectory(), "DCIM").mkdirs();
    Activity panel = openArticleSharePanel();
    panel.findViewById(R.id.share_to_card).performClick();
    Intent makeIntent = next();
    assertEquals(ShareCardMakeActivity.class.getName(), makeIntent.getComponent().getClassName());
    assertTrue(panel.isFinishing());

    Activity make = start(makeIntent);
    assertEquals("小户型收纳的10个办法", ((TextView) make.findViewById(R.id.tv_title)).getText().toString());
    assertNotNull(((ImageView) make.findViewById(R.id.iv_pic)).getDrawable());
    make.findViewById(R.id.tv_ok).performClick();
    assertEquals("卡片已保存到相册", ShadowToast.getTextOfLatestToast());
    Intent fileIntent = next();
    assertEquals(ShareCardFileActivity.class.getName(), fileIntent.getComponent().getClassName());
    String path = fileIntent.getStringExtra("path");
    assertTrue(path, new File(path).length() > 0);

    Activity file = start(fileIntent);
    assertFalse(file.isFinishing());
    assertNotNull(((ImageView) file.findViewById(R.id.iv_pic)).getDrawable());
    file.findViewById(R.id.tv_share_out).performClick();
    Intent chooser = next();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
  }

  @Test
  public void userSharePanelAnswersThatTheAppsAreNotInstalled() {
    // as a user's page shares the user
    IntentUtils.share(caller(), "林小家", "", "1", ShareActivity.TYPE_USERCENTER);
    Intent intent = next();
    assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
    Activity panel = start(intent);
    assertTrue(panel.findViewById(R.id.ll_share_panel).isShown());

    panel.findViewById(R.id.share_to_weixin).performClick();
    assertEquals(app.getString(R.string.no_installed_weixin), ShadowToast.getTextOfLatestToast());
    idle();
    panel.findViewById(R.id.share_to_weibo).performClick();
    idle();
    assertFalse(panel.isFinishing());
    panel.findViewById(R.id.share_to_qzone).performClick();
    await("QQ's answer", () -> "onError: QQ is not installed".equals(ShadowToast.getTextOfLatestToast()));
  }

  @Test
  public void weChatCallbackShowsTheResultAndCloses() {
    Activity done = start(new Intent(app, WXEntryActivity.class)
        .putExtra("_wxapi_command_type", 2).putExtra("_wxapi_baseresp_errcode", 0));
    assertEquals(app.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
    assertTrue(done.isFinishing());

    Activity cancelled = start(new Intent(app, WXEntryActivity.class)
        .putExtra("_wxapi_command_type", 2).putExtra("_wxapi_baseresp_errcode", -2));
    assertEquals(app.getString(R.string.share_canceled), ShadowToast.getTextOfLatestToast());
    assertTrue(cancelled.isFinishing());
  }

  @Test
  public void weiboCallbackClosesItselfAndTheSharePanels() {
    Activity panel = openArticleSharePanel();
    // Weibo hands its result to this screen; without the Weibo client the SDK does not register
    Activity entry = start(new Intent(app, ShareSinaEntryActivity.class)
        .putExtra("_weibo_resp_errcode", 0).putExtra("_weibo_transaction", "1"));
    assertTrue(entry.isFinishing());
    assertTrue(panel.isFinishing());
  }

  @Test
  public void sharePanelWithoutContentClosesAtOnce() {
    Activity panel = start(new Intent(app, ShareCollectionActivity.class).putExtra("newshare", true));
    assertTrue(panel.isFinishing());
  }

  private Activity openArticleSharePanel() {
    Activity detail = start(new Intent(app, WorthinessDetailActivity.class).putExtra("id", "401"));
    await("the article", () -> detail.findViewById(R.id.detail_footerbarview).isShown()
        && ((RecyclerView) detail.findViewById(R.id.recyclerview_worthiness_detail)).getChildCount() > 1);
    ((ViewGroup) detail.findViewById(R.id.detail_footerbarview)).getChildAt(3).performClick();
    Intent intent = next();
    assertEquals(ShareCollectionActivity.class.getName(), intent.getComponent().getClassName());
    Activity panel = start(intent);
    assertTrue(panel.findViewById(R.id.ll_share_panel).isShown());
    return panel;
  }

  /** A screen to share from. */
  private static Activity caller() {
    return Robolectric.buildActivity(Activity.class).setup().get();
  }

  // ------------------------------------------------------------------ helpers

  private boolean hasRelation(String col, String kind, String id) {
    return server.store().count(col, o -> "1".equals(str(o, "user_id")) && kind.equals(str(o, "kind"))
        && id.equals(str(o, "target_id"))) > 0;
  }

  private static String str(JsonObject o, String key) {
    return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
  }

  /** The screen opened last, whose texts a timeout reports. */
  private static Activity shown;

  private static Activity start(Intent intent) {
    try {
      @SuppressWarnings("unchecked")
      Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
      shown = Robolectric.buildActivity(cls, intent).setup().get();
      return shown;
    } catch (ClassNotFoundException e) {
      throw new AssertionError(e);
    }
  }

  private Intent next() {
    idle();
    Intent intent = shadowOf(app).getNextStartedActivity();
    assertNotNull("no screen was started", intent);
    return intent;
  }

  /** Runs the main looper, its clock going on, until the condition holds (answers come through it). */
  private static void await(String what, Callable<Boolean> condition) {
    long end = System.currentTimeMillis() + 20000;
    try {
      while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        if (condition.call()) {
          return;
        }
        Thread.sleep(10);
      }
    } catch (Exception e) {
      throw new AssertionError(what, e);
    }
    throw new AssertionError("timed out waiting for " + what + (shown == null ? "" : "; shown: " + text(shown)));
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
  }

  /** The texts of every row of the list, scrolled through from top to bottom. */
  private static String scrollText(View list) {
    java.util.LinkedHashSet<String> out = new java.util.LinkedHashSet<>();
    int count = list instanceof RecyclerView ? ((RecyclerView) list).getAdapter().getItemCount()
        : ((android.widget.AbsListView) list).getCount();
    for (int i = 0; i < count; i++) {
      scrollToRow(list, i);
      List<String> texts = new ArrayList<>();
      collect(list, texts);
      out.addAll(texts);
    }
    return String.join(" | ", out);
  }

  /** Scrolls the list until a row shows the text. */
  private static void scrollTo(View list, String text) {
    int count = list instanceof RecyclerView ? ((RecyclerView) list).getAdapter().getItemCount()
        : ((android.widget.AbsListView) list).getCount();
    for (int i = 0; i < count; i++) {
      scrollToRow(list, i);
      if (find(list, text) != null) {
        return;
      }
    }
  }

  private static void scrollToRow(View list, int i) {
    if (list instanceof RecyclerView) {
      ((RecyclerView) list).scrollToPosition(i);
    } else {
      ((android.widget.AbsListView) list).setSelection(i);
    }
    idle();
  }

  /** Clicks the view showing the text (or the given view), or the nearest clickable view around it. */
  private static void click(View root, String text) {
    View v = text == null ? root : find(root, text);
    assertNotNull("nothing shows " + text, v);
    while (v != null && !v.hasOnClickListeners()) {
      if (v.getParent() instanceof android.widget.AdapterView) {
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
        int position = list.getPositionForView(v);
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
        idle();
        return;
      }
      v = v.getParent() instanceof View ? (View) v.getParent() : null;
    }
    assertNotNull("nothing to click at " + text, v);
    v.performClick();
    idle();
  }

  private static View find(View v, String text) {
    if (!v.isShown()) {
      return null;
    }
    if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) {
      return v;
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View f = find(((ViewGroup) v).getChildAt(i), text);
        if (f != null) {
          return f;
        }
      }
    }
    return null;
  }

  private static String text(Activity activity) {
    List<String> out = new ArrayList<>();
    collect(activity.getWindow().getDecorView(), out);
    return String.join(" | ", out);
  }

  private static void collect(View v, List<String> out) {
    if (!v.isShown()) {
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
        collect(((ViewGroup) v).getChildAt(i), out);
      }
    }
  }
}
