/*
 * Exercises account flows end to end under Robolectric against the test server and its store. Each
 * test opens screens through ActivityController and types and clicks as a user would. It then
 * checks the screen's finishing state and result code, the user saved by YDTUserInfo and the
 * records in server.store(). Results pass between screens by hand: the test takes a started intent
 * with next(), opens it, and later feeds the screen's result back with receiveResult. That is how
 * the login, register, reset, crop and Douban screens hand data upward. Checks that depend on a
 * network answer go through waitFor. The helpers at the end fill in the sign-in form, wait out
 * real time, read toasts that carry their own view and write a test picture.
 */
package com.melvodex.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.geetest.gt3unbindsdk.Bind.GT3GtDialogBind;
import com.google.gson.JsonObject;
import com.melvodex.app.R;
import com.melvodex.app.common.db.YDTUserInfo;
import com.melvodex.app.common.dialog.CommonDialogBuilder;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.module.login.ui.LoginScanActivity;
import com.melvodex.app.module.login.ui.LoginScanConfirmActivity;
import com.melvodex.app.publish.ImageInfo;
import com.melvodex.app.ui.CompleteInfoActivity;
import com.melvodex.app.ui.CropImageActivity;
import com.melvodex.app.ui.DoubanLoginWebViewActivity;
import com.melvodex.app.ui.LoginActivity;
import com.melvodex.app.ui.RegisterActivity;
import com.melvodex.app.ui.ResetPasswordActivity;
import com.melvodex.app.ui.SettingActivity;
import com.melvodex.app.ui.acount.BindPhoneActivity;
import com.melvodex.app.ui.chrome.AppWebViewActivity;
import com.melvodex.app.ui.chrome.WebAppInterface;
import com.melvodex.app.ydtcase.ui.activity.NewCaseDetailActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Signing in, registering, resetting a password, binding a phone, web QR login and signing out. */
public class SignInTest extends AccountTestBase {

  @Test
  public void signingInFromAnActionThatNeedsAUserGoesBackAndTheActionGoesOn() {
    ActivityController<NewCaseDetailActivity> detail = open(NewCaseDetailActivity.class, caseIntent("103"));
    waitFor("the case", () -> text(detail.get().findViewById(R.id.tv_username_toolbar)).contains("阿美"));

    favTab(detail.get()).performClick();
    assertEquals(app.getString(R.string.please_login_firstly), ShadowToast.getTextOfLatestToast());
    Intent loginIntent = next();
    assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
    // The tap that needed a user hands a non-zero taskId on to the login screen it starts.
    assertTrue(loginIntent.getLongExtra("taskId", 0) != 0);

    // The detail screen is paused and stopped as it would be under the login screen, so that the
    // restart below runs the lifecycle a device would.
    detail.pause().stop();
    ActivityController<LoginActivity> login = open(LoginActivity.class, loginIntent);
    signInWith(login.get(), "13800000001", "123456");
    waitFor("the sign-in", () -> login.get().isFinishing());
    assertEquals(IntentUtils.LOGIN_SUCCESS, shadowOf(login.get()).getResultCode());
    assertEquals("1", YDTUserInfo.getUserInfo(app).getUser_id());

    // The result is delivered before restart so the detail screen sees LOGIN_SUCCESS as it comes
    // back. The favourite is then expected in the store for user 1, kind case and target 103.
    shadowOf(detail.get()).receiveResult(loginIntent, IntentUtils.LOGIN_SUCCESS, null);
    detail.restart().resume();
    waitFor("the favourite", () -> server.store().first("favourites",
        f -> "1".equals(str(f, "user_id")) && "case".equals(str(f, "kind")) && "103".equals(str(f, "target_id"))) != null);
  }

  @Test
  public void comingBackToAScreenDoesNotRepeatAnActionNobodyAskedFor() {
    // The counterpart of the test above: with a user already signed in and no login round trip, a
    // pause and resume must neither start a screen nor add a favourite.
    signIn();
    ActivityController<NewCaseDetailActivity> detail = open(NewCaseDetailActivity.class, caseIntent("103"));
    waitFor("the case", () -> text(detail.get().findViewById(R.id.tv_username_toolbar)).contains("阿美"));

    detail.pause().resume();
    // Gives any request set off by the resume time to reach the server before the store is
    // counted.
    settle(1500);
    assertNull(peek());
    assertEquals(0, server.store().count("favourites",
        f -> "1".equals(str(f, "user_id")) && "103".equals(str(f, "target_id"))));
  }

  @Test
  public void signInRefusesAnEmptyAccountAWrongPasswordAndShowsAServerError() {
    ActivityController<LoginActivity> login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
    // The parent of the WeChat entry holds the four third-party sign-in labels, read as one text
    // in this order.
    assertEquals("微信 | QQ | 微博 | 豆瓣", text((View) login.get().findViewById(R.id.login_tv_weixin_login).getParent()));

    signInWith(login.get(), "", "123456");
    // An empty account is refused at once, so the toast is read without waiting.
    assertEquals("请输入手机号或邮箱", toastText());

    signInWith(login.get(), "13800000001", "654321");
    waitFor("the server's refusal", () -> "账号或密码错误".equals(toastText()));
    assertFalse(login.get().isFinishing());
    assertNull(YDTUserInfo.getUserInfo(app));

    // From here the store answers with status 500. The screen shows the server-error string
    // followed by the bracketed code S0500.
    server.store().setFailStatus(500);
    signInWith(login.get(), "13800000001", "123456");
    String error = app.getString(R.string.http_servererror) + "(S0500)";
    waitFor("the error", () -> error.equals(toastText()));
    assertNull(YDTUserInfo.getUserInfo(app));
  }

  @Test
  public void registeringWithACodeThenCompletingTheProfile() {
    ActivityController<LoginActivity> login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
    login.get().findViewById(R.id.register).performClick();
    Intent registerIntent = next();
    ActivityController<RegisterActivity> register = open(RegisterActivity.class, registerIntent);
    RegisterActivity screen = register.get();

    type(screen, R.id.et_phone, "13900000009");
    click(screen, R.id.tv_get_validate_code);
    waitFor("the code", () -> server.store().sentCode("13900000009") != null);
    waitFor("the sent tip", () -> "验证码已发送到手机".equals(toastText()));

    // The code is read back from the store, so the test types exactly what the server sent for
    // this phone.
    type(screen, R.id.et_validate, server.store().sentCode("13900000009"));
    type(screen, R.id.et_pwd, "secret1");
    click(screen, R.id.tv_register);
    waitFor("the registration", screen::isFinishing);
    JsonObject user = server.store().first("users", u -> "13900000009".equals(str(u, "mobile")));
    assertNotNull(user);
    assertEquals(str(user, "id"), YDTUserInfo.getUserInfo(app).getUser_id());
    // Registration ends with result code 512. The test later hands that same code to the login
    // screen, which then finishes with LOGIN_SUCCESS.
    assertEquals(512, shadowOf(screen).getResultCode());

    Intent completeIntent = next();
    assertEquals(CompleteInfoActivity.class.getName(), completeIntent.getComponent().getClassName());
    ActivityController<CompleteInfoActivity> complete = open(CompleteInfoActivity.class, completeIntent);
    // The first tap, with the nickname still empty, is refused by the screen with a toast and no
    // finish.
    click(complete.get(), R.id.tv_finish);
    assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
    type(complete.get(), R.id.et_name, "新家小白");
    click(complete.get(), R.id.tv_finish);
    waitFor("the nickname", () -> complete.get().isFinishing());
    // The nickname must reach both the server's user record and the locally saved user.
    assertEquals("新家小白", str(server.store().find("users", str(user, "id")), "name"));
    assertEquals("新家小白", YDTUserInfo.getUserInfo(app).getUser_name());

    shadowOf(login.get()).receiveResult(registerIntent, 512, null);
    assertTrue(login.get().isFinishing());
    assertEquals(IntentUtils.LOGIN_SUCCESS, shadowOf(login.get()).getResultCode());
  }

  @Test
  public void aRegisteredPhoneOffersSignInAndTheServerCanAskForTheCaptcha() {
    ActivityController<RegisterActivity> register = open(RegisterActivity.class, new Intent(app, RegisterActivity.class));
    RegisterActivity screen = register.get();

    type(screen, R.id.et_phone, "13800000004");
    click(screen, R.id.tv_get_validate_code);
    // This phone is already registered in the store, so asking for a code opens a dialog instead
    // of sending one.
    waitFor("the dialog", () -> ShadowDialog.getLatestDialog() instanceof CommonDialogBuilder);
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(text(dialog.getWindow().getDecorView()).contains("该手机号已注册"));
    // The right-hand button ends the register screen with result 768 and returns the typed phone
    // in the phonenumber extra.
    dialog.findViewById(R.id.tv_right).performClick();
    assertTrue(screen.isFinishing());
    assertEquals(768, shadowOf(screen).getResultCode());
    assertEquals("13800000004", shadowOf(screen).getResultIntent().getStringExtra("phonenumber"));
    assertNull(server.store().sentCode("13800000004"));

    // With the captcha switched on in the store, a code request for a new phone opens the captcha
    // dialog, and again no code is sent.
    server.store().setCaptcha(true);
    ActivityController<RegisterActivity> again = open(RegisterActivity.class, new Intent(app, RegisterActivity.class));
    type(again.get(), R.id.et_phone, "13900000008");
    click(again.get(), R.id.tv_get_validate_code);
    waitFor("the captcha", () -> ShadowDialog.getLatestDialog() instanceof GT3GtDialogBind
        && ShadowDialog.getLatestDialog().isShowing());
    assertNull(server.store().sentCode("13900000008"));
  }

  @Test
  public void theNewAvatarIsCroppedAndUploaded() throws Exception {
    signIn();
    ActivityController<CompleteInfoActivity> complete = open(CompleteInfoActivity.class,
        new Intent(app, CompleteInfoActivity.class));
    // The album's answer is a list holding one ImageInfo for the generated picture, delivered
    // below with result code 601.
    ArrayList<ImageInfo> images = new ArrayList<>();
    images.add(new ImageInfo(picture().getAbsolutePath()));
    click(complete.get(), R.id.iv_header_empty);
    ShadowDialog.getLatestDialog().findViewById(R.id.btn_select_pic).performClick();
    Intent album = next();
    // The profile screen asks the album for at most one picture.
    assertEquals(1, album.getIntExtra("max", 0));
    shadowOf(complete.get()).receiveResult(album, 601, new Intent().putExtra("images", images));

    Intent cropIntent = next();
    assertEquals(CropImageActivity.class.getName(), cropIntent.getComponent().getClassName());
    ActivityController<CropImageActivity> crop = open(CropImageActivity.class, cropIntent);
    android.widget.ImageView cropView = crop.get().findViewById(R.id.cropImageView);
    // The crop view is filled and laid out later, so each poll advances the clock by 20 before
    // checking for a bitmap drawable and a non-zero width.
    waitFor("the picture laid out", () -> {
      advance(20);
      return cropView.getDrawable() instanceof android.graphics.drawable.BitmapDrawable && cropView.getWidth() > 0;
    });
    // This button ends cropping with RESULT_OK, and its result intent is passed on unchanged to
    // the profile screen.
    click(crop.get(), R.id.tv_reset);
    assertTrue(crop.get().isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(crop.get()).getResultCode());

    shadowOf(complete.get()).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop.get()).getResultIntent());
    waitFor("the upload", () -> app.getString(R.string.update_avatar_success).equals(ShadowToast.getTextOfLatestToast()));
    String avatar = str(server.store().find("users", "1"), "avatar");
    // Either form of stored avatar path is accepted, and the local user's picture must end with
    // whichever the server stored.
    assertTrue(avatar, avatar.startsWith("/files/") || avatar.contains("upload"));
    assertTrue(YDTUserInfo.getUserInfo(app).getPic().endsWith(avatar));
  }

  @Test
  public void resettingThePasswordFromTheSignInForm() {
    ActivityController<LoginActivity> login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
    // The account is typed before tapping forget-password so the test can check that the reset
    // screen starts pre-filled with it.
    type(login.get(), R.id.et_email_login, "13800000004");
    assertEquals("忘记密码", text(login.get().findViewById(R.id.tv_forget_pwd)));
    login.get().findViewById(R.id.tv_forget_pwd).performClick();
    Intent resetIntent = next();
    ActivityController<ResetPasswordActivity> reset = open(ResetPasswordActivity.class, resetIntent);
    ResetPasswordActivity screen = reset.get();
    assertEquals("13800000004", ((EditText) screen.findViewById(R.id.et_phone)).getText().toString());

    click(screen, R.id.tv_get_validate_code);
    waitFor("the code", () -> server.store().sentCode("13800000004") != null);
    waitFor("the sent tip", () -> "验证码已发送到手机".equals(toastText()));
    type(screen, R.id.et_validate, server.store().sentCode("13800000004"));
    type(screen, R.id.et_pwd, "newpass8");
    click(screen, R.id.tv_finish);
    waitFor("the reset", screen::isFinishing);
    // The store keeps the password as typed, so the new one can be compared directly.
    assertEquals("newpass8", str(server.store().find("users", "4"), "password"));

    // Feeding the reset screen's result back refills the login form's account field, and signing
    // in with the new password must then sign in user 4.
    shadowOf(login.get()).receiveResult(resetIntent, 512, shadowOf(screen).getResultIntent());
    assertEquals("13800000004", ((EditText) login.get().findViewById(R.id.et_email_login)).getText().toString());
    signInWith(login.get(), "13800000004", "newpass8");
    waitFor("the sign-in", () -> login.get().isFinishing());
    assertEquals("4", YDTUserInfo.getUserInfo(app).getUser_id());
  }

  @Test
  public void bindingAPhoneFromThePromptBeforePublishing() {
    // A user who signed in through WeChat, with source weixin. The token is refreshed so that
    // requests carry it.
    YDTUserInfo user = new YDTUserInfo();
    user.setUser_id("1");
    user.setToken("demo-token");
    user.setUser_name("林小家");
    user.setSource("weixin");
    YDTUserInfo.insert(app, user);
    com.melvodex.app.App.getInstance().refreshToken();
    // Emptying the server record's mobile is what leads the publish step to prompt for a phone.
    server.store().find("users", "1").addProperty("mobile", "");

    ActivityController<AppWebViewActivity> web = open(AppWebViewActivity.class,
        new Intent(app, AppWebViewActivity.class).putExtra("url", server.url() + "/mobile/activity"));
    // The web bridge's record call is made directly, as the page's script would make it.
    new WebAppInterface(web.get()).record("我家的绿植");
    Dialog prompt = ShadowDialog.getLatestDialog();
    assertTrue(prompt.isShowing());
    assertEquals("绑定手机号", text(prompt.findViewById(R.id.tv_gobind)));
    prompt.findViewById(R.id.tv_gobind).performClick();
    assertFalse(prompt.isShowing());

    ActivityController<BindPhoneActivity> bind = open(BindPhoneActivity.class, next());
    BindPhoneActivity screen = bind.get();
    // The bind screen names the sign-in source taken from the saved user.
    assertEquals("当前账号通过微信关联登录", text(screen.findViewById(R.id.tv_loginway)));
    type(screen, R.id.tv_phone, "13900000007");
    click(screen, R.id.tv_get_validate_code);
    waitFor("the code", () -> server.store().sentCode("13900000007") != null);
    waitFor("the sent tip", () -> "验证码已发送到手机".equals(toastText()));
    type(screen, R.id.tv_vscode, server.store().sentCode("13900000007"));
    type(screen, R.id.tv_pwd, "secret1");
    click(screen, R.id.tv_gobind);
    waitFor("the binding", screen::isFinishing);
    assertEquals("13900000007", str(server.store().find("users", "1"), "mobile"));
    assertEquals("13900000007", YDTUserInfo.getUserInfo(app).getMobile());
  }

  @Test
  public void webQrLoginIsCheckedThenConfirmed() throws Exception {
    signIn();
    // A pending QR login at status 0. The scan is expected to move it to 1, and the confirm to 2
    // with the user's id.
    JsonObject qr = server.store().add("qrlogins", new JsonObject());
    qr.addProperty("lg_token", "lg-test-1");
    qr.addProperty("status", 0);

    ActivityController<LoginScanActivity> scan = open(LoginScanActivity.class, new Intent(app, LoginScanActivity.class));
    QRCodeView scanner = scan.get().findViewById(R.id.zxingview);
    // The scanner's delegate is private, so it is reached by reflection and called as if the
    // camera had decoded the token.
    Field delegate = QRCodeView.class.getDeclaredField("mDelegate");
    delegate.setAccessible(true);
    ((QRCodeView.Delegate) delegate.get(scanner)).onScanQRCodeSuccess("lg-test-1");
    waitFor("the check", () -> scan.get().isFinishing());
    assertEquals(1, qr.get("status").getAsInt());

    Intent confirmIntent = next();
    assertEquals("lg-test-1", confirmIntent.getStringExtra("qrCode"));
    ActivityController<LoginScanConfirmActivity> confirm = open(LoginScanConfirmActivity.class, confirmIntent);
    click(confirm.get(), R.id.tv_login_scan);
    waitFor("the web sign-in", () -> confirm.get().isFinishing());
    assertEquals(2, qr.get("status").getAsInt());
    assertEquals("1", str(qr, "user_id"));
    assertEquals("网页登录成功", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void signingOutFromSettingsThenARequestAnswersMinusOneAndLeadsToSignIn() {
    signIn();
    ActivityController<SettingActivity> settings = open(SettingActivity.class, new Intent(app, SettingActivity.class));
    assertEquals(app.getString(R.string.logout), text(settings.get().findViewById(R.id.tv_logout_setting)));
    click(settings.get(), R.id.ll_logout_setting);
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit_edit).performClick();
    // Advancing lets the sign-out run to the end before the result code 258 and the cleared user
    // are checked.
    advance(800);
    assertTrue(settings.get().isFinishing());
    assertEquals(258, shadowOf(settings.get()).getResultCode());
    assertNull(YDTUserInfo.getUserInfo(app));

    // A record at status 1 is confirmed with nobody signed in. The screen shows the token error
    // and opens the login screen, and the record stays at 1.
    JsonObject qr = server.store().add("qrlogins", new JsonObject());
    qr.addProperty("lg_token", "lg-test-2");
    qr.addProperty("status", 1);
    ActivityController<LoginScanConfirmActivity> confirm = open(LoginScanConfirmActivity.class,
        new Intent(app, LoginScanConfirmActivity.class).putExtra("qrCode", "lg-test-2"));
    click(confirm.get(), R.id.tv_login_scan);
    waitFor("the sign-in screen", () -> peek() != null);
    assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    assertEquals(app.getString(R.string.token_error), ShadowToast.getTextOfLatestToast());
    assertEquals(1, qr.get("status").getAsInt());
  }

  @Test
  public void doubanSignInFromTheSignInScreenEndsSignedIn() throws Exception {
    ActivityController<LoginActivity> login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
    click(login.get(), R.id.login_tv_douban_login);
    Intent doubanIntent = next();
    ActivityController<DoubanLoginWebViewActivity> douban = open(DoubanLoginWebViewActivity.class, doubanIntent);
    WebView web = (WebView) ((ViewGroup) douban.get().findViewById(R.id.webview_container)).getChildAt(0);
    // The web view is the container's first child. The URL it loaded first must be the test
    // server's authorization endpoint.
    String auth = shadowOf(web).getLastLoadedUrl();
    assertTrue(auth, auth.startsWith(server.url() + "/service/auth2/auth?"));

    // as the web view goes: the authorization page starts, its approval redirects with a code
    WebViewClient client = shadowOf(web).getWebViewClient();
    // Starting the authorization page must not end the screen.
    client.onPageStarted(web, auth, null);
    assertFalse(douban.get().isFinishing());
    // The page is fetched directly and its approve link found by regex. The link's &amp; entities
    // are turned back into & before it is followed.
    String page = new java.util.Scanner(new URL(auth).openStream(), "UTF-8").useDelimiter("\\A").next();
    Matcher approve = Pattern.compile("id=\"approve\" href=\"([^\"]+)\"").matcher(page);
    assertTrue(page, approve.find());
    HttpURLConnection approval = (HttpURLConnection) new URL(server.url() + approve.group(1).replace("&amp;", "&")).openConnection();
    // Redirects are not followed, so the 302's Location can be handed to the client. A true return
    // means the client took over that URL.
    approval.setInstanceFollowRedirects(false);
    assertEquals(302, approval.getResponseCode());
    assertTrue(client.shouldOverrideUrlLoading(web, approval.getHeaderField("Location")));
    waitFor("the token", () -> douban.get().isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(douban.get()).getResultCode());

    shadowOf(login.get()).receiveResult(doubanIntent, Activity.RESULT_OK, shadowOf(douban.get()).getResultIntent());
    waitFor("the sign-in", () -> login.get().isFinishing());
    assertEquals(IntentUtils.LOGIN_SUCCESS, shadowOf(login.get()).getResultCode());
    // Signing in must have created a user with source douban and third_id 95001, and that user
    // becomes the saved one.
    JsonObject user = server.store().first("users", u -> "douban".equals(str(u, "source")) && "95001".equals(str(u, "third_id")));
    assertNotNull(user);
    assertEquals(str(user, "id"), YDTUserInfo.getUserInfo(app).getUser_id());
  }

  // ---------------------------------------------------------------- helpers

  private Intent caseIntent(String id) {
    return new Intent(app, NewCaseDetailActivity.class).putExtra("id", id);
  }

  private static View favTab(Activity detail) {
    // The favourite entry is the detail footer bar's child at index 2.
    return ((ViewGroup) detail.findViewById(R.id.detail_footerbarview)).getChildAt(2);
  }

  private static void signInWith(Activity login, String account, String password) {
    type(login, R.id.et_email_login, account);
    type(login, R.id.et_pwd_login, password);
    click(login, R.id.tv_login);
  }

  /** Runs the main looper for a while, so that requests made by now are answered. */
  private static void settle(long millis) {
    // Uses wall-clock time, so waitFor keeps polling until the given milliseconds have really
    // passed, whatever the scheduler does.
    long end = System.currentTimeMillis() + millis;
    waitFor("the time", () -> System.currentTimeMillis() >= end);
  }

  /** The latest toast's text, also when it shows a view of its own (the sign-in toasts). */
  private static String toastText() {
    Toast toast = ShadowToast.getLatestToast();
    // No toast at all gives null rather than an exception.
    if (toast == null) {
      return null;
    }
    String text = ShadowToast.getTextOfLatestToast();
    if (text != null && !text.isEmpty()) {
      return text;
    }
    // A toast with empty text is read from its own view. A toast with neither text nor view gives
    // null.
    return toast.getView() == null ? null : text(toast.getView());
  }

  /** A picture in the phone's storage, as the album hands it over. */
  private File picture() throws Exception {
    // A fixed file name, so every call overwrites the same file in the app's external files
    // directory.
    File file = new File(app.getExternalFilesDir(null), "album-1.png");
    file.getParentFile().mkdirs();
    // A 400 by 300 picture in one solid colour, which gives the crop view something to lay out.
    // PNG is lossless, so the quality of 100 has no effect.
    Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(Color.rgb(200, 170, 120));
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return file;
  }
}
