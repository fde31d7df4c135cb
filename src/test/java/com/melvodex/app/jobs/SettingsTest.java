/*
 * Exercises settings, push switches, feedback, reporting, rating, updates, web pages and the debug
 * tools through the helpers of AccountTestBase: open() builds a screen, click() and type() act on
 * views by id, waitFor() polls, advance() moves the clock and next() takes the Intent started
 * last. The server's store is shared by the tests: they seed or read its rows, make it fail with
 * setFailStatus(), and config() reaches its private config object by reflection so a test can
 * change the version the server offers. Most checks compare the Intent an action starts, the toast
 * it shows, or the rows the server stored.
 */
package com.melvodex.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Switch;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.google.gson.JsonObject;
import com.melvodex.app.HostConfig;
import com.melvodex.app.R;
import com.melvodex.app.common.dialog.RatingDialogBuilder;
import com.melvodex.app.common.dialog.UpdateDialogBuilder;
import com.melvodex.app.common.util.ACache;
import com.melvodex.app.common.util.AppShareUtil;
import com.melvodex.app.debugable.ui.activity.DebugToolListActivity;
import com.melvodex.app.module.debugtool.ui.DebugQRScanActivity;
import com.melvodex.app.net.download.FileDownloader;
import com.melvodex.app.ui.AboutUsActivity;
import com.melvodex.app.ui.FeedbackActivity;
import com.melvodex.app.ui.LoginActivity;
import com.melvodex.app.ui.PushSettingActivity;
import com.melvodex.app.ui.QQQunActivity;
import com.melvodex.app.ui.SettingActivity;
import com.melvodex.app.ui.UserAgreementActivity;
import com.melvodex.app.ui.UserSettingActivity;
import com.melvodex.app.ui.chrome.AppWebViewActivity;
import com.melvodex.app.ui.chrome.WebAppInterface;
import com.melvodex.app.ui.others.ReportActivity;
import com.melvodex.app.ui.usercenter.UserCenterActivity;
import com.melvodex.app.ydtcase.ui.activity.NewCaseDetailActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings, about, feedback, report, rating, update, web pages and the debug tools. */
public class SettingsTest extends AccountTestBase {

  @Test
  public void theSettingsEntriesOpenTheirScreens() {
    signIn();
    // The user is signed in first so that every entry, signing out included, is shown; the
    // entries' texts are read from their shared parent, in order and joined by " | ".
    SettingActivity settings = open(SettingActivity.class, new Intent(app, SettingActivity.class)).get();
    assertEquals("意见反馈 | 编辑个人资料 | 消息推送 | 向朋友推荐 | 评分 | 检查新版本 | 关于 | 用户协议 | 清除缓存 | 退出登录",
        text((View) settings.findViewById(R.id.layout_feedback).getParent()));

    // Each entry is clicked and the Intent started is taken at once, so each assertion sees only
    // its own entry's Intent.
    assertEquals(FeedbackActivity.class.getName(), clickAndNext(settings, R.id.layout_feedback).getComponent().getClassName());
    assertEquals(UserSettingActivity.class.getName(), clickAndNext(settings, R.id.layout_edit_useinfo).getComponent().getClassName());
    assertEquals(PushSettingActivity.class.getName(), clickAndNext(settings, R.id.layout_push_setting).getComponent().getClassName());
    Intent rate = clickAndNext(settings, R.id.layout_rating_setting);
    assertEquals(Intent.ACTION_VIEW, rate.getAction());
    // The rating entry opens the market page of this app's package.
    assertEquals("market://details?id=" + app.getPackageName(), rate.getDataString());

    Intent about = clickAndNext(settings, R.id.layout_aboutus_setting);
    // The Intent the about entry started is used to build the about screen.
    AboutUsActivity aboutUs = open(AboutUsActivity.class, about).get();
    assertEquals(app.getString(R.string.app_name), text(aboutUs.findViewById(R.id.tv_title)));

    Intent agreement = clickAndNext(settings, R.id.layout_user_xieyi_settting);
    UserAgreementActivity page = open(UserAgreementActivity.class, agreement).get();
    // The agreement page loads the web host's agreement path into the WebView that webView() takes
    // from its container.
    assertEquals(HostConfig.webHost + UserAgreementActivity.AGREEMENT_PATH, shadowOf(webView(page)).getLastLoadedUrl());
    assertEquals(app.getString(R.string.xieyiname), page.getSupportActionBar().getTitle().toString());
  }

  @Test
  public void clearingTheCacheDeletesItsFilesAndKeepsTheUser() throws Exception {
    signIn();
    // A file is written into the cache directory before the screen opens, so clearing has
    // something to delete.
    File cached = new File(app.getCacheDir(), "old-page.html");
    Files.write(cached.toPath(), "x".getBytes(StandardCharsets.UTF_8));
    SettingActivity settings = open(SettingActivity.class, new Intent(app, SettingActivity.class)).get();

    click(settings, R.id.layout_clear_cache);
    Dialog ask = ShadowDialog.getLatestDialog();
    assertTrue(text(ask.getWindow().getDecorView()).contains("是否清除缓存？"));
    // Confirming the question starts the clearing and a progress dialog.
    ask.findViewById(R.id.tv_exit_edit).performClick();
    Dialog progress = ShadowDialog.getLatestDialog();
    assertTrue(progress.isShowing());
    waitFor("the files to go", () -> !cached.exists());
    waitFor("the progress to close", () -> {
      // The clock is advanced on each poll, so the progress dialog can close once its delay has
      // passed.
      advance(100);
      return !progress.isShowing();
    });
    // Clearing the cache leaves the stored user in place.
    assertNotNull(com.melvodex.app.common.db.YDTUserInfo.getUserInfo(app));
  }

  @Test
  public void pushSwitchesAreKept() {
    PushSettingActivity push = open(PushSettingActivity.class, new Intent(app, PushSettingActivity.class)).get();
    SwitchCompat comment = push.findViewById(R.id.sv_comment);
    // The switch is toggled from whatever state it has, so the test holds for either initial
    // state.
    boolean was = comment.isChecked();
    comment.performClick();
    assertEquals(!was, AppShareUtil.getInstance(app).getPushComment());

    // A new screen instance reads the stored setting, so the switch shows the toggled value.
    PushSettingActivity again = open(PushSettingActivity.class, new Intent(app, PushSettingActivity.class)).get();
    assertEquals(!was, ((SwitchCompat) again.findViewById(R.id.sv_comment)).isChecked());
    assertEquals(AppShareUtil.getInstance(app).getPushFav(), ((SwitchCompat) again.findViewById(R.id.sv_fav)).isChecked());
  }

  @Test
  public void checkingForAnUpdateShowsTheNewVersionAndItsDownloadComesFromTheServer() throws Exception {
    SettingActivity settings = open(SettingActivity.class, new Intent(app, SettingActivity.class)).get();
    click(settings, R.id.layout_check_update_setting);
    // With the server's unchanged version, the check finds nothing newer and only shows a toast.
    waitFor("no newer version", () -> "前方没有更高的版本了".equals(ShadowToast.getTextOfLatestToast()));

    JsonObject config = config();
    // Versioncode 9999 is higher than the app's, so the next check offers an update.
    config.getAsJsonObject("version").addProperty("versioncode", 9999);
    config.getAsJsonObject("version").addProperty("versionname", "9.9.9");
    config.getAsJsonObject("version").addProperty("info", "新增收纳专题");
    click(settings, R.id.layout_check_update_setting);
    waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialogBuilder
        && ShadowDialog.getLatestDialog().isShowing());
    Dialog update = ShadowDialog.getLatestDialog();
    assertTrue(text(update.getWindow().getDecorView()).contains("新增收纳专题"));
    // The button must be shown and laid out, as tapShown() checks, before it is tapped.
    tapShown(update, "立即更新");
    Intent download = next();
    assertEquals(Intent.ACTION_VIEW, download.getAction());
    // The download Intent views the APK's address on the test server.
    assertEquals(server.url() + "/download/melvodex.apk", download.getDataString());

    // the answer is kept for a day: a second check shows it without asking the server
    server.store().setFailStatus(500);
    click(settings, R.id.layout_check_update_setting);
    // The kept answer shows the dialog although the server now fails with 500.
    waitFor("the kept update", () -> ShadowDialog.getLatestDialog().isShowing());
    // Set back so the download below reaches the server.
    server.store().setFailStatus(0);

    // The downloader is run directly on the URL, since the view Intent above only names it.
    new FileDownloader(settings).download(download.getDataString());
    File saved = new File(Environment.getExternalStorageDirectory(), "DemoHome/melvodex.apk");
    waitFor("the download", saved::exists);
    // The saved file holds exactly what the server sends for that APK.
    assertEquals("melvodex 9.9.9", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
  }

  @Test
  public void feedbackIsSentAndAnEmptyTextIsRefused() {
    signIn();
    FeedbackActivity feedback = open(FeedbackActivity.class, new Intent(app, FeedbackActivity.class)).get();
    type(feedback, R.id.et_contact, "13800000001");
    // Content of only spaces counts as empty and is refused before any request.
    type(feedback, R.id.et_content, "   ");
    click(feedback, R.id.btn_ok);
    assertEquals(app.getString(R.string.please_input_content), ShadowToast.getTextOfLatestToast());

    type(feedback, R.id.et_content, "搜索页希望能按面积筛选");
    server.store().setFailStatus(500);
    click(feedback, R.id.btn_ok);
    // A failed send keeps the screen open and stores nothing on the server.
    waitFor("the failure", () -> "提交失败，请重新尝试！".equals(ShadowToast.getTextOfLatestToast()));
    assertFalse(feedback.isFinishing());
    assertEquals(0, server.store().all("feedback").size());

    server.store().setFailStatus(0);
    click(feedback, R.id.btn_ok);
    waitFor("the feedback", feedback::isFinishing);
    // The sent feedback carries the contact, the user signed in as 1 and the os field set to
    // android.
    JsonObject sent = server.store().all("feedback").get(0);
    assertEquals("搜索页希望能按面积筛选", str(sent, "description"));
    assertEquals("13800000001", str(sent, "contact"));
    assertEquals("1", str(sent, "user_id"));
    assertEquals("android", str(sent, "os"));
    assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void theEighthFavouriteAsksForARatingWhoseComplaintOpensFeedback() {
    signIn();
    // Seven favourites are counted beforehand, so the favourite made below is the eighth.
    for (int i = 0; i < 7; i++) {
      AppShareUtil.getInstance(app).addFavCount();
    }
    NewCaseDetailActivity detail = open(NewCaseDetailActivity.class,
        new Intent(app, NewCaseDetailActivity.class).putExtra("id", "103")).get();
    waitFor("the case", () -> text(detail.findViewById(R.id.tv_username_toolbar)).contains("阿美"));
    ((ViewGroup) detail.findViewById(R.id.detail_footerbarview)).getChildAt(2).performClick();
    waitFor("the favourite", () -> server.store().count("favourites",
        f -> "1".equals(str(f, "user_id")) && "103".equals(str(f, "target_id"))) == 1);
    waitFor("the rating tip", () -> {
      // The clock is advanced on each poll, so the rating dialog can appear after its delay.
      advance(50);
      return ShadowDialog.getLatestDialog() instanceof RatingDialogBuilder && ShadowDialog.getLatestDialog().isShowing();
    });
    Dialog rating = ShadowDialog.getLatestDialog();
    // The complaint button closes the dialog and opens feedback.
    tapShown(rating, "吐槽一下");
    assertFalse(rating.isShowing());
    assertEquals(FeedbackActivity.class.getName(), next().getComponent().getClassName());
  }

  /** Taps the dialog's button that shows the word, as a user finds it (shown, with a size). */
  private static void tapShown(Dialog dialog, String word) {
    // findText() looks below the decor view; the size check then asserts the button has been laid
    // out.
    View button = findText(dialog.getWindow().getDecorView(), word);
    assertNotNull("no shown " + word, button);
    assertTrue(word + " has no size", button.getWidth() > 0 && button.getHeight() > 0);
    button.performClick();
  }

  @Test
  public void reportingNeedsAReasonAndSendsTheChosenOne() {
    Intent intent = new Intent(app, ReportActivity.class).putExtra("type", 200).putExtra("id", "101")
        .putExtra("name", "王设计").putExtra("content", "60平北欧小两居");
    ReportActivity report = open(ReportActivity.class, intent).get();
    assertEquals("举报 王设计 的评论：60平北欧小两居", text(report.findViewById(R.id.tv_report_title)));
    click(report, R.id.tv_commit_reason);
    // Signed out, committing opens the sign-in screen instead of sending.
    assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

    signIn();
    click(report, R.id.tv_commit_reason);
    // Signed in but without a chosen reason, a toast refuses the commit.
    assertEquals(app.getString(R.string.report_leason_notnull), ShadowToast.getTextOfLatestToast());

    ViewGroup reasons = report.findViewById(R.id.reasongroup);
    View others = report.findViewById(R.id.reason_others);
    others.performClick();
    // Choosing the other reason reveals the text field whose words are sent as the content.
    assertEquals(View.VISIBLE, report.findViewById(R.id.et_other_reason).getVisibility());
    type(report, R.id.et_other_reason, "图片盗用了我的作品");
    click(report, R.id.tv_commit_reason);
    waitFor("the report", report::isFinishing);
    JsonObject sent = server.store().all("reports").get(0);
    assertEquals("101", str(sent, "pid"));
    assertEquals("200", str(sent, "type"));
    assertEquals("图片盗用了我的作品", str(sent, "content"));
    assertEquals("1", str(sent, "user_id"));
    assertEquals(app.getString(R.string.report_success), ShadowToast.getTextOfLatestToast());
    assertTrue(reasons.getChildCount() > 0);
  }

  @Test
  public void aWebPageOpensItsLinkAndItsBridgeOpensScreens() {
    String url = server.url() + "/mobile/case/101";
    Activity from = open(QQQunActivity.class, new Intent(app, QQQunActivity.class)).get();
    // link() starts the web page screen for the URL; the Intent is taken with next() and used to
    // build it.
    com.melvodex.app.common.util.IntentUtils.link(from, url);
    Intent intent = next();
    AppWebViewActivity page = open(AppWebViewActivity.class, intent).get();
    WebView web = webView(page);
    assertEquals(url, shadowOf(web).getLastLoadedUrl());

    // The page registers its bridge under the name android; each bridge call starts a screen or
    // finishes the page.
    WebAppInterface bridge = (WebAppInterface) shadowOf(web).getJavascriptInterface("android");
    bridge.userCenter("2");
    Intent user = next();
    assertEquals(UserCenterActivity.class.getName(), user.getComponent().getClassName());
    assertEquals("2", user.getStringExtra("id"));
    bridge.ncaseDetail("101");
    Intent detail = next();
    assertEquals(NewCaseDetailActivity.class.getName(), detail.getComponent().getClassName());
    assertEquals("101", detail.getStringExtra("id"));
    bridge.login();
    assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    bridge.finish();
    assertTrue(page.isFinishing());
  }

  @Test
  public void theDebugToolsScanACodeAndAskBeforeSwitchingTheHost() throws Exception {
    // The camera permission is granted so the scanner screen opens without asking.
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    ActivityController<DebugToolListActivity> tools = open(DebugToolListActivity.class,
        new Intent(app, DebugToolListActivity.class));
    RecyclerView list = tools.get().findViewById(R.id.recyclerview);
    // The tools list is laid out after the looper runs, so its three rows are awaited.
    waitFor("the tools", () -> list.getChildCount() == 3);
    assertEquals("二维码扫描", text(list.getChildAt(0)));
    assertEquals("测试地址", text(list.getChildAt(2)));

    list.getChildAt(0).performClick();
    Intent scanIntent = next();
    assertEquals(DebugQRScanActivity.class.getName(), scanIntent.getComponent().getClassName());
    DebugQRScanActivity scan = open(DebugQRScanActivity.class, scanIntent).get();
    QRCodeView scanner = scan.findViewById(R.id.zxingview);
    Field delegate = QRCodeView.class.getDeclaredField("mDelegate");
    delegate.setAccessible(true);
    String link = server.url() + "/mobile/case/101";
    ((QRCodeView.Delegate) delegate.get(scanner)).onScanQRCodeSuccess(link);
    assertTrue(scan.isFinishing());
    // The scanner's result is handed to the tools screen by hand, which then opens the link in the
    // web page screen and finishes.
    shadowOf(tools.get()).receiveResult(scanIntent, Activity.RESULT_OK, shadowOf(scan).getResultIntent());
    Intent opened = next();
    assertEquals(AppWebViewActivity.class.getName(), opened.getComponent().getClassName());
    assertEquals(link, opened.getStringExtra("url"));
    assertTrue(tools.get().isFinishing());

    DebugToolListActivity again = open(DebugToolListActivity.class, new Intent(app, DebugToolListActivity.class)).get();
    RecyclerView list2 = again.findViewById(R.id.recyclerview);
    waitFor("the tools", () -> list2.getChildCount() == 3);
    // The switch is the second child of the third tool's row.
    Switch host = (Switch) ((ViewGroup) list2.getChildAt(2)).getChildAt(1);
    assertFalse(host.isChecked());
    host.performClick();
    Dialog ask = ShadowDialog.getLatestDialog();
    assertTrue(text(ask.getWindow().getDecorView()).contains("重启app"));
    // Cancelling the restart question turns the switch back and caches nothing under debugtool.
    ask.findViewById(R.id.tv_cancle_dialog).performClick();
    waitFor("the switch back", () -> !((Switch) ((ViewGroup) list2.getChildAt(2)).getChildAt(1)).isChecked());
    assertNull(ACache.get(app).getAsString("debugtool"));
  }

  @Test
  public void aQqGroupNumberIsCopied() {
    QQQunActivity groups = open(QQQunActivity.class, new Intent(app, QQQunActivity.class)).get();
    // The second group's number is shown and copied to the clipboard when its row is clicked.
    assertTrue(text(groups.findViewById(R.id.tv_contact_qq2)).contains("100000002"));
    click(groups, R.id.layout_contact_qq2);
    ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("100000002", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    assertEquals("QQ已复制", ShadowToast.getTextOfLatestToast());
  }

  // ---------------------------------------------------------------- helpers

  private static JsonObject config() throws Exception {
    // The store keeps its config object in a private field; the returned object is the one the
    // server answers from, so changes to it change the next answer.
    Field f = server.store().getClass().getDeclaredField("config");
    f.setAccessible(true);
    return (JsonObject) f.get(server.store());
  }

  private static WebView webView(Activity page) {
    ViewGroup container = page.findViewById(R.id.webview_container);
    // The page adds its WebView as the container's first child.
    return (WebView) container.getChildAt(0);
  }

  private static Intent clickAndNext(Activity activity, int id) {
    // click() is used with an id, then next() takes the Intent the click started.
    click(activity, id);
    return next();
  }
}
