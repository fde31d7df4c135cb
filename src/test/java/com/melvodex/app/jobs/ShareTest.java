/*
 * Drives the app's sharing screens end to end under Robolectric, against the test server that the
 * base class provides. Most tests open the article detail screen for item 401, tap its share
 * button and start the panel that tap requests. openArticleSharePanel does that setup and returns
 * the shown panel. Results are read from the latest toast, the clipboard, the intents the screens
 * start (taken with next()) and whether a screen is finishing. Toast text is kept by the static
 * ShadowToast, so a test resets it between taps when two taps would show the same text.
 */
package com.melvodex.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Sharing: the share panels, the share card and the screens the share SDKs call back. */
public class ShareTest extends ScrollTestBase {

  @Test
  public void articleSharePanelAnswersThatTheAppsAreNotInstalled() {
    Activity panel = openArticleSharePanel();
    // Both WeChat entries are expected to answer with this same resource string, so one value
    // serves both checks.
    String notInstalled = app.getString(R.string.no_installed_weixin);

    // the entries are tapped by the words they show
    View shown = panel.getWindow().getDecorView();
    click(shown, app.getString(R.string.goods_share_moments));
    assertEquals(notInstalled, ShadowToast.getTextOfLatestToast());
    // Cleared so that the second assertion can only pass on a toast from the WeChat entry, not on
    // the moments toast left over from the tap above.
    ShadowToast.reset();
    click(shown, app.getString(R.string.goods_share_wechat));
    assertEquals(notInstalled, ShadowToast.getTextOfLatestToast());
    // The not-installed answers leave the panel open; only the QQ path below closes it.
    assertFalse(panel.isFinishing());

    // Weibo is not installed either: the request is cancelled and the panel stays
    click(shown, app.getString(R.string.goods_share_weibo));
    assertFalse(panel.isFinishing());

    // QQ answers with its error, which closes the panel
    click(shown, app.getString(R.string.goods_share_qq));
    // QQ's answer comes after the tap returns, so the test waits for the panel to finish before it
    // reads the toast.
    await("QQ's answer", panel::isFinishing);
    assertEquals("onError: QQ is not installed", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void copyLinkPutsTheArticlesLinkOnTheClipboard() {
    Activity panel = openArticleSharePanel();
    click(panel.getWindow().getDecorView(), app.getString(R.string.goods_share_copy));
    assertEquals("链接已复制到剪贴板", ShadowToast.getTextOfLatestToast());
    ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
    // The copied link is the test server's base URL plus the guide path for article 401, the id
    // the detail screen was opened with.
    assertEquals(server.url() + "/mobile/guide/401", String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));
    assertTrue(panel.isFinishing());
  }

  /**
   * Follows a card from the panel to the making screen, where it is saved as a picture, then to
   * the file screen, which sends it through a system chooser.
   */
  @Test
  public void shareCardIsMadeSavedAsAPictureAndSentOn() {
    // the gallery folder a device has
    new File(Environment.getExternalStorageDirectory(), "DCIM").mkdirs();
    Activity panel = openArticleSharePanel();
    click(panel.getWindow().getDecorView(), app.getString(R.string.goods_share_card));
    Intent makeIntent = next();
    assertEquals(ShareCardMakeActivity.class.getName(), makeIntent.getComponent().getClassName());
    assertTrue(panel.isFinishing());

    Activity make = start(makeIntent);
    // The making screen fills its title and picture from the article, so this title must match the
    // test server's article 401.
    assertEquals("小户型收纳的10个办法", ((TextView) make.findViewById(R.id.tv_title)).getText().toString());
    assertNotNull(((ImageView) make.findViewById(R.id.iv_pic)).getDrawable());
    click(make.getWindow().getDecorView(), app.getString(R.string.goods_share_card_save));
    assertEquals("卡片已保存到相册", ShadowToast.getTextOfLatestToast());
    Intent fileIntent = next();
    assertEquals(ShareCardFileActivity.class.getName(), fileIntent.getComponent().getClassName());
    // The saved card's location travels in the path extra. A non-empty file there shows the
    // picture was written, and the path is the failure message.
    String path = fileIntent.getStringExtra("path");
    assertTrue(path, new File(path).length() > 0);

    Activity file = start(fileIntent);
    assertFalse(file.isFinishing());
    assertNotNull(((ImageView) file.findViewById(R.id.iv_pic)).getDrawable());
    click(file.getWindow().getDecorView(), app.getString(R.string.goods_share_card_send));
    // Sending wraps an ACTION_SEND intent in a chooser, so the inner intent has to be read from
    // EXTRA_INTENT.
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

    View shown = panel.getWindow().getDecorView();
    click(shown, app.getString(R.string.goods_share_moments));
    assertEquals(app.getString(R.string.no_installed_weixin), ShadowToast.getTextOfLatestToast());
    click(shown, app.getString(R.string.goods_share_weibo));
    assertFalse(panel.isFinishing());
    click(shown, app.getString(R.string.goods_share_qq));
    // Here the test waits on the toast text itself rather than on the panel finishing.
    await("QQ's answer", () -> "onError: QQ is not installed".equals(ShadowToast.getTextOfLatestToast()));
  }

  @Test
  public void weChatCallbackShowsTheResultAndCloses() {
    // The extras take the shape of a WeChat SDK response. The entry screen maps error code 0 to
    // the success toast and -2 to the cancel toast, and finishes in both cases.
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
    // The panel is opened first so the test can check that the Weibo callback also finishes it.
    Activity panel = openArticleSharePanel();
    // Weibo hands its result to this screen; without the Weibo client the SDK does not register
    Activity entry = start(new Intent(app, ShareSinaEntryActivity.class)
        .putExtra("_weibo_resp_errcode", 0).putExtra("_weibo_transaction", "1"));
    assertTrue(entry.isFinishing());
    assertTrue(panel.isFinishing());
  }

  @Test
  public void sharePanelWithoutContentClosesAtOnce() {
    // Given only the newshare flag and no content to share, the panel finishes during start.
    Activity panel = start(new Intent(app, ShareCollectionActivity.class).putExtra("newshare", true));
    assertTrue(panel.isFinishing());
  }

  private Activity openArticleSharePanel() {
    Activity detail = start(new Intent(app, WorthinessDetailActivity.class).putExtra("id", "401"));
    // Waits until the footer bar is shown and the list has more than one child, so the share tap
    // is made only after the article has filled the screen.
    await("the article", () -> detail.findViewById(R.id.detail_footerbarview).isShown()
        && ((RecyclerView) detail.findViewById(R.id.recyclerview_worthiness_detail)).getChildCount() > 1);
    ((ViewGroup) detail.findViewById(R.id.detail_footerbarview)).getChildAt(3).performClick();
    Intent intent = next();
    assertEquals(ShareCollectionActivity.class.getName(), intent.getComponent().getClassName());
    Activity panel = start(intent);
    assertTrue(panel.findViewById(R.id.ll_share_panel).isShown());
    return panel;
  }
}
