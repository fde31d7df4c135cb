/*
 * Robolectric tests that walk the diary record flow and the older post editor screen by screen,
 * checking what the server store holds at the end. Robolectric does not move between activities or
 * run started services here, so each test takes the Intent a click started, builds the next screen
 * from it, and hands results back by hand with receiveResult. MediaRows seeds the phone's photos
 * before any screen loads them, and their order decides which grid cell a test taps. The server
 * store is shared state: its fail status is set before the action that should fail and reset to 0
 * before a retry. Loading runs on the scheduler, so checks poll with waitFor and often advance the
 * clock inside the condition.
 */
package com.melvodex.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvodex.app.MainActivity;
import com.melvodex.app.R;
import com.melvodex.app.jobs.PhotoPickTest.MediaRows;
import com.melvodex.app.pictureupload.PictureSharing;
import com.melvodex.app.pictureupload.PictureUploadData;
import com.melvodex.app.publish.AlbumListActivity;
import com.melvodex.app.publish.AlbumListPicActivity;
import com.melvodex.app.publish.PublishActivity;
import com.melvodex.app.upload.UploadService;
import com.melvodex.app.ui.photose.PhotoRotateActivity;
import com.melvodex.app.ui.photose.tags.OfficerTagActivity;
import com.melvodex.app.ui.record.AddSharingListActivity;
import com.melvodex.app.ui.record.PhotoPreviewActivity;
import com.melvodex.app.ui.record.RecordHotTagsActivity;
import com.melvodex.app.ui.record.RecordSuccessActivity;
import com.melvodex.app.ui.record.RecordSelectPicActivity;
import com.melvodex.app.ui.record.RecordingActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Diary records: a photo from the album or camera, its text and hot tags, published to the diary. */
public class RecordTest extends PickTestBase {

  /**
   * Full happy path: main tab, photo picker, rotate screen, record editor, hot tag picker,
   * publish; the last step checks the stored row and the success view that replaces the editor.
   */
  @Test
  public void aRecordFromTheMainScreenIsPublishedWithItsTextAndTags() {
    signInWithPhone();
    // Two photos; judging by row 3 below, the one with the larger second argument (1001) is listed
    // first, and its file is the one the rotate screen must get.
    File photo = MediaRows.add("Camera", 1001, 800, 600);
    MediaRows.add("Camera", 1000, 600, 800);
    // setup() creates, starts and resumes the activity so its views are laid out and clickable.
    Activity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
    click(main.findViewById(R.id.ll_tab_publish));
    click(main.findViewById(R.id.ll_publish_record));
    // next() gives the Intent the last click started; it is checked and then used to build the
    // next screen, since nothing launches it on its own.
    Intent pickIntent = next();
    assertEquals(RecordSelectPicActivity.class.getName(), pickIntent.getComponent().getClassName());

    // the newest photo, after the camera and the album entries
    ActivityController<RecordSelectPicActivity> pick = Robolectric.buildActivity(RecordSelectPicActivity.class, pickIntent).setup();
    RecyclerView grid = pick.get().findViewById(R.id.recyclerView);
    // Photos load on the scheduler, so each poll advances the clock 100 ms; 5 cells are 3 fixed
    // cells (the camera is row 1, an album row 2) plus the 2 seeded photos.
    waitFor("the photos", () -> {
      advance(100);
      return grid.getAdapter().getItemCount() == 5;
    });
    // Row 3 is the first photo cell, the newest photo.
    row(grid, 3).performClick();
    Intent rotateIntent = next();
    assertEquals(PhotoRotateActivity.class.getName(), rotateIntent.getComponent().getClassName());
    // The picker passes the photo as a file URI under "img", the same form the record editor and
    // rotate screen take in the other tests.
    assertEquals("file://" + photo.getAbsolutePath(), rotateIntent.getStringExtra("img"));

    ActivityController<PhotoRotateActivity> rotate = Robolectric.buildActivity(PhotoRotateActivity.class, rotateIntent).setup();
    click(rotate.get().findViewById(R.id.btn_ok));
    Intent recordIntent = next();
    assertEquals(RecordingActivity.class.getName(), recordIntent.getComponent().getClassName());
    // The rotate screen finishes once it has handed the photo on, so Back does not return to it.
    assertTrue(rotate.get().isFinishing());

    ActivityController<RecordingActivity> record = Robolectric.buildActivity(RecordingActivity.class, recordIntent).setup();
    RecordingActivity screen = record.get();
    ((EditText) screen.findViewById(R.id.et_content)).setText("阳台的小花园");

    // hot tags: the last cell of the tag row opens the picker
    RecyclerView tagRow = screen.findViewById(R.id.rv_tags);
    // The picker cell is always the last one, so its index follows from the adapter count whatever
    // tags are shown.
    row(tagRow, tagRow.getAdapter().getItemCount() - 1).performClick();
    Intent tagsIntent = next();
    assertEquals(RecordHotTagsActivity.class.getName(), tagsIntent.getComponent().getClassName());
    ActivityController<RecordHotTagsActivity> tags = Robolectric.buildActivity(RecordHotTagsActivity.class, tagsIntent).setup();
    RecyclerView hot = tags.get().findViewById(R.id.recyclerview);
    // Three rows: row 0 is the header text (see the hot tags test below), rows 1 and 2 are tags.
    waitFor("the hot tags", () -> hot.getAdapter().getItemCount() == 3);
    row(hot, 1).performClick(); // one tag
    click(tags.get().findViewById(R.id.tv_ok));
    // 200 is the app's own result code for a confirmed choice, not Activity.RESULT_OK.
    assertEquals(200, shadowOf(tags.get()).getResultCode());
    // Feeds the picker's result Intent back to the editor as if the picker had returned; advance
    // lets the tag row redraw with the chosen tag.
    shadowOf(screen).receiveResult(tagsIntent, 200, resultOf(tags.get()));
    advance(100);
    assertTrue(text(tagRow), text(tagRow).contains("晒晒我家"));

    // Counted before the tap so the check after it can prove exactly one new row, not merely that
    // a matching row exists.
    int before = server.store().count("photos", p -> true);
    click(screen.findViewById(R.id.tv_ok));
    // The publish button stops being visible when the editor swaps in its success content, which
    // is used as the sign the upload finished.
    waitFor("the success page", () -> screen.findViewById(R.id.tv_ok).getVisibility() != android.view.View.VISIBLE);
    JsonObject published = server.store().first("photos", p -> "阳台的小花园".equals(str(p, "content")));
    assertNotNull(published);
    assertEquals(before + 1, server.store().count("photos", p -> true));
    // The record is stored under the signed-in user's id, 1 in these tests.
    assertEquals("1", str(published, "user_id"));
    // dailyhome true marks the row as a diary record.
    assertTrue(published.get("dailyhome").getAsBoolean());
    // Tags reach the server as a JSON array of the chosen tag names, here the one tag picked from
    // row 1.
    assertEquals("[\"晒晒我家\"]", published.get("tags").toString());
    // The success content inside fl_container echoes the record's text.
    assertTrue(text(screen.findViewById(R.id.fl_container)), text(screen.findViewById(R.id.fl_container)).contains("阳台的小花园"));
  }

  /**
   * Tag spots on the rotate screen: one spot found by search, one of the user's own words, one
   * removed again, then a quarter turn; only the surviving spot travels on to the record editor.
   */
  @Test
  public void aPhotoIsTaggedOnTheSpotsThenRotatedBeforeTheRecord() {
    signInWithPhone();
    File photo = MediaRows.add("Camera", 1001, 800, 600);
    String img = "file://" + photo.getAbsolutePath();
    // as the photo picker opens it
    ActivityController<PhotoRotateActivity> rotate = Robolectric.buildActivity(PhotoRotateActivity.class,
        new Intent(app, PhotoRotateActivity.class).putExtra("start", true).putExtra("img", img).putExtra("tip_closed", false)).setup();
    PhotoRotateActivity screen = rotate.get();
    android.widget.ImageView picture = screen.findViewById(R.id.imageview);
    // The photo decodes off the main thread; taps on the spot layer are only checked once the
    // drawable is in place.
    waitFor("the photo", () -> {
      advance(50);
      return picture.getDrawable() != null;
    });
    ViewGroup spots = screen.findViewById(R.id.sharing_tag_layout);

    // a spot found by searching the tags
    touch(spots, 80, 80);
    Intent tagIntent = next();
    assertEquals(OfficerTagActivity.class.getName(), tagIntent.getComponent().getClassName());
    ActivityController<OfficerTagActivity> tags = Robolectric.buildActivity(OfficerTagActivity.class, tagIntent).setup();
    ((EditText) tags.get().findViewById(R.id.et_search_content)).setText("沙发");
    RecyclerView found = tags.get().findViewById(R.id.rv_search_result);
    // Two results for the typed word: row 0 offers to add the word itself, row 1 is a brand match;
    // row 1 is picked.
    waitFor("the search", () -> found.getAdapter().getItemCount() == 2);
    assertEquals("添加 | 沙发", text(row(found, 0)));
    assertEquals("品牌 | 沙发相关", text(row(found, 1)));
    row(found, 1).performClick();
    shadowOf(screen).receiveResult(tagIntent, 200, resultOf(tags.get()));
    // One child view per spot placed on the layer.
    assertEquals(1, spots.getChildCount());

    // a spot of the user's own words
    touch(spots, 200, 150);
    Intent ownIntent = next();
    ActivityController<OfficerTagActivity> own = Robolectric.buildActivity(OfficerTagActivity.class, ownIntent).setup();
    ((EditText) own.get().findViewById(R.id.et_search_content)).setText("我的手作");
    RecyclerView ownFound = own.get().findViewById(R.id.rv_search_result);
    waitFor("the search", () -> ownFound.getAdapter().getItemCount() == 1);
    row(ownFound, 0).performClick();
    shadowOf(screen).receiveResult(ownIntent, 200, resultOf(own.get()));
    assertEquals(2, spots.getChildCount());

    // the first spot taken away again
    View first = spots.getChildAt(0);
    // Touching 2 px inside an existing spot's bounds opens its action sheet instead of a new
    // search.
    touch(spots, first.getLeft() + 2, first.getTop() + 2);
    Dialog sheet = ShadowDialog.getLatestDialog();
    assertTrue(text(sheet.getWindow().getDecorView()).contains("删除标签"));
    clickText(sheet.getWindow().getDecorView(), "删除标签");
    // After the delete a further dialog is shown; tv_exit_edit leaves edit mode so the layer count
    // is final.
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit_edit).performClick();
    // The spot left is the own-words one, which the record Intent must carry.
    assertEquals(1, spots.getChildCount());

    // a quarter turn, then on to the record
    click(screen.findViewById(R.id.iv_rotate));
    advance(500);
    click(screen.findViewById(R.id.btn_ok));
    // Saving the turned photo runs in the background, so the test waits until an activity start is
    // queued.
    waitFor("the turned photo saved", () -> shadowOf(app).peekNextStartedActivity() != null);
    Intent recordIntent = next();
    assertEquals(RecordingActivity.class.getName(), recordIntent.getComponent().getClassName());
    String turned = recordIntent.getStringExtra("img");
    // The turned photo is a new, non-empty file, not the original URI handed back.
    assertTrue(turned, !img.equals(turned) && new File(android.net.Uri.parse(turned).getPath()).length() > 0);
    // The spots travel to the editor inside the serialized upload data under "sharinginfo".
    PictureUploadData data = (PictureUploadData) recordIntent.getSerializableExtra("sharinginfo");
    assertEquals(1, data.getTag_spots().size());
    assertEquals("我的手作", data.getTag_spots().get(0).getSubtitle());
    // Type "3" is what the own-words spot is stored as, unlike the brand spot that was removed.
    assertEquals("3", data.getTag_spots().get(0).getTag_type());
  }

  /**
   * With the server failing, the hot tag picker shows the error toast and a retry button; after
   * the retry it lists tags, and confirming with nothing picked still returns a result.
   */
  @Test
  public void hotTagsShowAServerErrorWithARetryAndNothingPickedGivesNoTags() {
    // Set before the screen is built so its first request already fails.
    server.store().setFailStatus(500);
    ActivityController<RecordHotTagsActivity> tags = Robolectric.buildActivity(RecordHotTagsActivity.class,
        new Intent(app, RecordHotTagsActivity.class)).setup();
    // The toast text is the generic server error string followed by the status in the form
    // (S0500).
    String error = app.getString(R.string.http_servererror) + "(S0500)";
    waitFor("the error", () -> error.equals(ShadowToast.getTextOfLatestToast()));
    // visible() is used so the retry button must actually be shown, not just present in the
    // layout.
    View retry = visible(tags.get().getWindow().getDecorView(), R.id.reload);
    assertNotNull("the retry button", retry);

    // 0 turns failures off again, so the retry's request succeeds.
    server.store().setFailStatus(0);
    retry.performClick();
    RecyclerView hot = tags.get().findViewById(R.id.recyclerview);
    waitFor("the hot tags", () -> hot.getAdapter().getItemCount() == 3);
    assertEquals("热门标签", text(row(hot, 0)));
    assertEquals("晒晒我家", text(row(hot, 1)));

    // nothing picked: an empty list goes back
    click(tags.get().findViewById(R.id.tv_ok));
    assertEquals(200, shadowOf(tags.get()).getResultCode());
    assertEquals(0, ((java.util.List<?>) resultOf(tags.get()).getSerializableExtra("recordtags")).size());
  }

  /**
   * Two guards of the record editor: no request without a picture, and a failed upload leaves the
   * screen as it was so the user can try again.
   */
  @Test
  public void aRecordNeedsAPictureAndARefusedPublishKeepsTheText() {
    signInWithPhone();
    File photo = MediaRows.add("Camera", 1001, 300, 200);
    ActivityController<RecordingActivity> record = Robolectric.buildActivity(RecordingActivity.class,
        new Intent(app, RecordingActivity.class).putExtra("img", "file://" + photo.getAbsolutePath())).setup();
    RecordingActivity screen = record.get();
    ((EditText) screen.findViewById(R.id.et_content)).setText("只有文字");

    // without its picture the record is not sent
    click(screen.findViewById(R.id.iv_delete));
    click(screen.findViewById(R.id.tv_ok));
    assertEquals(app.getString(R.string.please_add_picture), ShadowToast.getTextOfLatestToast());

    // a picture again, then the server refuses the upload
    click(screen.findViewById(R.id.iv_add));
    Intent pickIntent = next();
    assertEquals(RecordSelectPicActivity.class.getName(), pickIntent.getComponent().getClassName());
    assertTrue(pickIntent.getBooleanExtra("update", false));
    shadowOf(screen).receiveResult(pickIntent, 100, new Intent().putExtra("img", "file://" + photo.getAbsolutePath()));
    // The failure is switched on after the picture is back, so only the upload itself is refused.
    server.store().setFailStatus(500);
    int before = server.store().count("photos", p -> true);
    click(screen.findViewById(R.id.tv_ok));
    // The refusal toast carries the HTTP status in parentheses.
    waitFor("the refusal", () -> "图片上传失败(500)".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(before, server.store().count("photos", p -> true));
    assertEquals("只有文字", ((EditText) screen.findViewById(R.id.et_content)).getText().toString());
    // Publish stays visible, unlike the success case where it disappears.
    assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_ok).getVisibility());
  }

  /**
   * The goods entry of the record editor: picking goods updates its count label and the chosen ids
   * go into the published record.
   */
  @Test
  public void aRecordTakesGoodsFromItsGoodsEntry() {
    signInWithPhone();
    File photo = MediaRows.add("Camera", 1001, 300, 200);
    RecordingActivity screen = Robolectric.buildActivity(RecordingActivity.class,
        new Intent(app, RecordingActivity.class).putExtra("img", "file://" + photo.getAbsolutePath())).setup().get();
    TextView add = findText(screen.getWindow().getDecorView(), app.getString(R.string.case_add));
    // A non-zero size shows the word is actually laid out on screen, not just inflated.
    assertTrue("the goods entry shows 添加", add != null && add.getWidth() > 0 && add.getHeight() > 0);
    View tapped = add; // a tap on the word goes to the clickable view around it
    // Climbs from the text to the first clickable ancestor, the text view itself if it is
    // clickable, since a real tap lands on that view.
    while (!tapped.isClickable()) {
      tapped = (View) tapped.getParent();
    }
    click(tapped);
    Intent listIntent = next();
    assertEquals(AddSharingListActivity.class.getName(), listIntent.getComponent().getClassName());
    PictureSharing goods = new PictureSharing();
    goods.setSharingId("702");
    java.util.ArrayList<PictureSharing> picked = new java.util.ArrayList<>();
    picked.add(goods);
    // The goods list returns its picks as a serializable list under "sharings" with code 200.
    shadowOf(screen).receiveResult(listIntent, 200, new Intent().putExtra("sharings", picked));
    assertEquals("1个商品", ((TextView) screen.findViewById(R.id.tv_sharing_number)).getText().toString());

    ((EditText) screen.findViewById(R.id.et_content)).setText("新换的茶几");
    click(screen.findViewById(R.id.tv_ok));
    waitFor("the record", () -> server.store().first("photos", p -> "新换的茶几".equals(str(p, "content"))) != null);
    // The record's sharing_ids hold each picked goods id, here the one id 702.
    assertEquals("[\"702\"]", server.store().first("photos", p -> "新换的茶几".equals(str(p, "content"))).get("sharing_ids").toString());
  }

  /**
   * The preview grows from a thumbnail rectangle to full size and shrinks back before it finishes;
   * the success page closes on its finish button.
   */
  @Test
  public void thePreviewGrowsFromTheThumbnailAndTheSuccessPageCloses() {
    File photo = MediaRows.add("Camera", 1001, 400, 300);
    String url = "file://" + photo.getAbsolutePath();
    // the preview opens from a thumbnail's place on the screen
    ActivityController<PhotoPreviewActivity> preview = Robolectric.buildActivity(PhotoPreviewActivity.class,
        new Intent(app, PhotoPreviewActivity.class).putExtra("url", url).putExtra("x", 10).putExtra("y", 20)
            .putExtra("w", 60).putExtra("h", 45)).setup();
    android.widget.ImageView big = preview.get().findViewById(R.id.iv_preview);
    View background = preview.get().findViewById(R.id.viewbg);
    // Grown means the picture is loaded, the backdrop fully opaque and the scale back at 1.
    waitFor("the picture grown to full size", () -> {
      advance(50);
      return big.getDrawable() != null && background.getAlpha() == 1f && big.getScaleX() == 1f;
    });
    // Wider than the thumbnail's 60 px, so the picture really grew.
    assertTrue(big.getWidth() > 60);
    click(background);
    // A tap on the backdrop runs the shrink animation first; the activity only finishes at its
    // end, hence the polling.
    waitFor("the picture back in its place", () -> {
      advance(50);
      return preview.get().isFinishing();
    });

    ActivityController<RecordSuccessActivity> success = Robolectric.buildActivity(RecordSuccessActivity.class,
        new Intent(app, RecordSuccessActivity.class).putExtra("imageurl", url)).setup();
    click(success.get().findViewById(R.id.tv_finish));
    assertTrue(success.get().isFinishing());
  }

  /**
   * The older post editor checks the title, then the content, then hands the post to the upload
   * service and finishes; the service's Intent is run by hand and the post stored under the given
   * tag.
   */
  @Test
  public void theOlderPostEditorSendsItsPostThroughTheUploadService() {
    signInWithPhone();
    // as the older community list opens it, with its tag
    ActivityController<PublishActivity> editor = Robolectric.buildActivity(PublishActivity.class,
        new Intent(app, PublishActivity.class).putExtra("tagid", "2502")).setup();
    PublishActivity screen = editor.get();
    // The tag's label is loaded from the server using the tagid extra.
    waitFor("the tag", () -> "好物推荐".equals(((TextView) screen.findViewById(R.id.tv_tag_info)).getText().toString()));

    // The title is checked first; with neither title nor content filled, only the title toast
    // shows.
    shadowOf(screen).clickMenuItem(R.id.action_ok);
    assertEquals(app.getString(R.string.please_input_title), ShadowToast.getTextOfLatestToast());
    ((EditText) screen.findViewById(R.id.title_et)).setText("旧沙发翻新");
    shadowOf(screen).clickMenuItem(R.id.action_ok);
    assertEquals(app.getString(R.string.input_content), ShadowToast.getTextOfLatestToast());
    // the content block: a tap on its tip opens the text field
    ViewGroup block = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.richlayout)).getChildAt(0);
    // Child 1 of the first content block is the tip; tapping it reveals the block's text field,
    // which is then found by the tree search.
    block.getChildAt(1).performClick();
    firstEditText(block).setText("换了布套，像新的一样");
    shadowOf(screen).clickMenuItem(R.id.action_ok);
    assertEquals("帖子发送中", ShadowToast.getTextOfLatestToast());
    // The editor finishes at once; the sending happens in the service.
    assertTrue(screen.isFinishing());

    // The service start comes after a delay, so the clock is advanced before looking for it.
    advance(300);
    Intent upload = shadowOf(app).getNextStartedService();
    assertEquals(UploadService.class.getName(), upload.getComponent().getClassName());
    // The service is started by hand with the captured Intent, as Robolectric only records started
    // services.
    Robolectric.buildService(UploadService.class, parceled(upload)).create().startCommand(0, 1);
    waitFor("the post", () -> "发帖成功".equals(ShadowToast.getTextOfLatestToast()));
    JsonObject post = server.store().first("guides", g -> "旧沙发翻新".equals(str(g, "subject")));
    assertNotNull(post);
    assertEquals("1", str(post, "user_id"));
    assertEquals("2502", str(post, "tag_id"));
    assertTrue(str(post, "summary"), str(post, "summary").contains("换了布套，像新的一样"));
  }

  /**
   * A service restart with a null Intent stops the service itself.
   */
  @Test
  public void theUploadServiceRestartedWithoutItsIntentStopsInsteadOfCrashing() {
    // a sticky restart after the process was killed brings a null intent
    UploadService service = Robolectric.buildService(UploadService.class).create().get();
    service.onStartCommand(null, 0, 1);
    assertTrue(shadowOf(service).isStoppedBySelf());
  }

  /**
   * Two posts handed to one running service, the second with start id 2 while the first is still
   * uploading; both must be stored, each with its own pictures.
   */
  @Test
  public void aSecondPostSentWhileTheFirstIsUploadingFollowsIt() {
    signInWithPhone();
    MediaRows.add("Camera", 1000, 300, 200);
    MediaRows.add("Camera", 1001, 400, 300);
    Intent first = olderPost("两张照片", 2, "客厅和卧室");
    Intent second = olderPost("一张照片", 1, "阳台");
    org.robolectric.android.controller.ServiceController<UploadService> upload =
        Robolectric.buildService(UploadService.class, first).create().startCommand(0, 1);
    upload.get().onStartCommand(second, 0, 2);
    // Both subjects end with the same word, so one count covers both posts.
    waitFor("both posts", () -> server.store().count("guides", g -> str(g, "subject").endsWith("张照片")) == 2);
    JsonObject two = server.store().first("guides", g -> "两张照片".equals(str(g, "subject")));
    assertNotNull(two);
    assertEquals(2, two.getAsJsonArray("images").size());
    JsonObject one = server.store().first("guides", g -> "一张照片".equals(str(g, "subject")));
    assertEquals(1, one.getAsJsonArray("images").size());
    String picture = one.getAsJsonArray("images").get(0).getAsString();
    // The single-photo post took grid cell 2, the newest photo, whose width of 400 is checked
    // through its stored file row.
    assertEquals(400, server.store().first("files", f -> picture.equals(str(f, "path"))).get("width").getAsInt());
  }

  /**
   * A user with an expired token is written to the database and the app told to reload it, so the
   * first upload is refused as a session error.
   */
  @Test
  public void aPostWhosePictureTheServerRefusesForAnExpiredSessionStopsWithItsMessage() {
    com.melvodex.app.common.db.YDTUserInfo user = new com.melvodex.app.common.db.YDTUserInfo();
    user.setUser_id("1");
    user.setToken("expired-token");
    user.setMobile("13800000001");
    com.melvodex.app.common.db.YDTUserInfo.insert(app, user);
    // The app holds the token in memory, so it must reload after the row is inserted.
    com.melvodex.app.App.getInstance().refreshToken();
    MediaRows.add("Camera", 1000, 300, 200);
    MediaRows.add("Camera", 1001, 400, 300);
    Intent post = olderPost("过期的帖子", 1, "过期");
    UploadService service = Robolectric.buildService(UploadService.class, post).create().startCommand(0, 1).get();
    waitFor("the refusal", () -> "帖子发送失败：登录身份过期".equals(ShadowToast.getTextOfLatestToast()));
    // After this refusal the service stops itself instead of waiting for more work.
    assertTrue(shadowOf(service).isStoppedBySelf());
  }

  /**
   * A literal percent sign in a post's text must reach the server unchanged.
   */
  @Test
  public void aPostWithAPictureKeepsThePercentSignOfItsText() {
    signInWithPhone();
    MediaRows.add("Camera", 1000, 300, 200);
    MediaRows.add("Camera", 1001, 400, 300);
    Robolectric.buildService(UploadService.class, olderPost("翻新沙发", 1, "省了50%")).create().startCommand(0, 1);
    waitFor("the post", () -> "发帖成功".equals(ShadowToast.getTextOfLatestToast()));
    assertTrue(str(server.store().first("guides", g -> "翻新沙发".equals(str(g, "subject"))), "summary").contains("省了50%"));
  }

  /** A post of the older editor with the newest photos of the phone and a text below them; returns the service's Intent. */
  private Intent olderPost(String title, int photos, String text) {
    // The tag id is the same one the editor test uses for its post.
    PublishActivity editor = Robolectric.buildActivity(PublishActivity.class,
        new Intent(app, PublishActivity.class).putExtra("tagid", "2502")).setup().get();
    android.widget.GridView panel = editor.findViewById(R.id.view_photo);
    // 4 cells are 2 leading cells plus the 2 photos every caller seeds first; cells load on the
    // scheduler.
    waitFor("the phone's photos", () -> {
      advance(100);
      return panel.getAdapter() != null && panel.getChildCount() == 4;
    });
    // Photo cells start at index 2, newest first, so photos = 1 picks the newest and photos = 2
    // picks both.
    for (int i = 2; i < 2 + photos; i++) {
      panel.performItemClick(panel.getChildAt(i), i, i);
    }
    // Confirms the selection, which adds the photos to the rich layout ahead of an empty text
    // block.
    click(editor.findViewById(R.id.tv_selecte_num));
    ViewGroup rich = editor.findViewById(R.id.richlayout);
    // The last block is the text block below the photos.
    ViewGroup block = (ViewGroup) rich.getChildAt(rich.getChildCount() - 1);
    block.getChildAt(1).performClick();
    firstEditText(block).setText(text);
    ((EditText) editor.findViewById(R.id.title_et)).setText(title);
    shadowOf(editor).clickMenuItem(R.id.action_ok);
    // Waits out the delayed service start; the Intent is then returned for the test to start the
    // service with.
    advance(300);
    return parceled(shadowOf(app).getNextStartedService());
  }

  /**
   * The editor is made again while the camera is up; the picture arrives with null result data and
   * is found by the output URI the first instance chose.
   */
  @Test
  public void theOlderPostEditorKeepsTheCameraPictureWhenItWasMadeAgainMeanwhile() throws Exception {
    signInWithPhone();
    File photo = MediaRows.add("Camera", 1001, 300, 200);
    ActivityController<PublishActivity> editor = Robolectric.buildActivity(PublishActivity.class,
        new Intent(app, PublishActivity.class).putExtra("tagid", "2502")).setup();
    click(editor.get().findViewById(R.id.select_camera_iv));
    Intent camera = next();
    assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
    android.net.Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
    // Copies a seeded photo to the camera's output path, standing in for the picture the camera
    // writes.
    java.nio.file.Files.copy(photo.toPath(), new File(output.getPath()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);

    // the system drops the editor while the camera is up and makes it again for the picture
    editor.recreate();
    shadowOf(editor.get()).receiveResult(camera, Activity.RESULT_OK, null);
    ViewGroup rich = editor.get().findViewById(R.id.richlayout);
    boolean shown = false;
    // Each content view of a photo is tagged with its URI string, so a match shows the camera
    // picture was added.
    for (int i = 0; i < rich.getChildCount(); i++) {
      shown |= output.toString().equals(rich.getChildAt(i).getTag());
    }
    assertTrue("the camera picture in the post", shown);
  }

  /**
   * Editing a record that the server no longer has: the refusal toast shows and the editor stays
   * open without reporting a successful edit.
   */
  @Test
  public void anEditTheServerRefusesKeepsTheEditorOpen() {
    signInWithPhone();
    File photo = MediaRows.add("Camera", 1001, 300, 200);
    // as a photo's page opens the edit of the user's record, which was deleted meanwhile
    RecordingActivity screen = Robolectric.buildActivity(RecordingActivity.class,
        new Intent(app, RecordingActivity.class).putExtra("img", "file://" + photo.getAbsolutePath())
            .putExtra("content", "旧的文字").putExtra("editfromusercenter", true)
            .putExtra("matchId", "990001").putExtra("groupId", "990002").putExtra("original", "0")).setup().get();
    ((EditText) screen.findViewById(R.id.et_content)).setText("新的文字");
    click(screen.findViewById(R.id.tv_ok));
    waitFor("the refusal", () -> "修改失败：内容不存在".equals(ShadowToast.getTextOfLatestToast()));
    assertTrue(!screen.isFinishing());
    assertTrue(shadowOf(screen).getResultCode() != RecordingActivity.RESULT_EDIT_SUCCESS);
  }

  /**
   * The record picker's two other sources: the camera cell, which needs the camera permission, and
   * an album cell that goes through the album list and its photo grid, each ending on the rotate
   * screen.
   */
  @Test
  public void aRecordPhotoComesFromTheCameraOrFromAnAlbum() throws Exception {
    File older = MediaRows.add("Screenshots", 1000, 300, 200);
    ActivityController<RecordSelectPicActivity> pick = Robolectric.buildActivity(RecordSelectPicActivity.class,
        new Intent(app, RecordSelectPicActivity.class).putExtra("start", true)).setup();
    RecyclerView grid = pick.get().findViewById(R.id.recyclerView);
    waitFor("the photos", () -> {
      advance(100);
      // One photo plus the 3 fixed cells.
      return grid.getAdapter().getItemCount() == 4;
    });

    // the camera: the picture it takes goes to the editor
    shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
    row(grid, 1).performClick();
    Intent camera = next();
    assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
    android.net.Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
    java.nio.file.Files.copy(older.toPath(), new File(output.getPath()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    shadowOf(pick.get()).receiveResult(camera, Activity.RESULT_OK, null);
    Intent rotate = next();
    assertEquals(PhotoRotateActivity.class.getName(), rotate.getComponent().getClassName());
    // The camera's output URI is passed on as the photo, not a copied path.
    assertEquals(output.toString(), rotate.getStringExtra("img"));

    // an album: one photo of it
    row(grid, 2).performClick();
    Intent albums = next();
    assertEquals(AlbumListActivity.class.getName(), albums.getComponent().getClassName());
    // The picker lets only one album photo be chosen.
    assertEquals(1, albums.getIntExtra("max", 0));
    ActivityController<AlbumListActivity> list = Robolectric.buildActivity(AlbumListActivity.class, albums).setup();
    RecyclerView folders = list.get().findViewById(R.id.lv_album);
    waitFor("the albums", () -> {
      advance(100);
      // One folder, since all seeded photos sit in one folder.
      return folders.getAdapter() != null && folders.getAdapter().getItemCount() == 1;
    });
    row(folders, 0).performClick();
    Intent picsIntent = next();
    ActivityController<AlbumListPicActivity> album = Robolectric.buildActivity(AlbumListPicActivity.class, picsIntent).setup();
    RecyclerView photos = album.get().findViewById(R.id.lv_album);
    waitFor("the album's photo", () -> {
      advance(100);
      return photos.getAdapter() != null && photos.getAdapter().getItemCount() == 1;
    });
    row(photos, 0).performClick();
    // Picking a photo closes the album grid at once, as max is 1.
    assertTrue(album.get().isFinishing());
    // Results are passed back by hand twice: album grid to album list, then album list to the
    // picker, both with RESULT_HAS_SELETED.
    shadowOf(list.get()).receiveResult(picsIntent, AlbumListPicActivity.RESULT_HAS_SELETED, resultOf(album.get()));
    shadowOf(pick.get()).receiveResult(albums, AlbumListPicActivity.RESULT_HAS_SELETED, resultOf(list.get()));
    Intent fromAlbum = next();
    assertEquals(PhotoRotateActivity.class.getName(), fromAlbum.getComponent().getClassName());
    // The album photo reaches the rotate screen as a file URI of its path.
    assertEquals("file://" + older.getAbsolutePath(), fromAlbum.getStringExtra("img"));
  }

  // ---------------------------------------------------------------- helpers

  private static EditText firstEditText(View root) {
    // Depth-first search in child order; the first EditText found wins, and null means the tree
    // has none.
    if (root instanceof EditText) {
      return (EditText) root;
    }
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        EditText e = firstEditText(((ViewGroup) root).getChildAt(i));
        if (e != null) {
          return e;
        }
      }
    }
    return null;
  }

  /** Clicks the text view under the root that shows the text. */
  private static void clickText(View root, String text) {
    // Matches on the whole displayed text, not a part of it.
    if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
      root.performClick();
      return;
    }
    // Keeps searching the other branches after a match, so every matching view under the root is
    // clicked.
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        clickText(((ViewGroup) root).getChildAt(i), text);
      }
    }
  }
}
