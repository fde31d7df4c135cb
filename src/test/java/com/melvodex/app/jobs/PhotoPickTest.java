/*
 * Drives the app's photo pickers under Robolectric against a media store held by the nested
 * provider. Each test adds image rows and PNG files with MediaRows.add, builds each picker screen
 * from the intent the screen before it started, and hands results back with receiveResult. Chosen
 * paths and upload URLs travel this way from the grid, through the preview, back to the caller.
 * Uploads and published photos go to the test server, whose store the tests count before and
 * after, and which they set to fail with a status. MediaRows.install registers the provider and
 * its permissions, and closeAll releases the databases it opened.
 */
package com.melvodex.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvodex.app.R;
import com.melvodex.app.common.db.YDTUserInfo;
import com.melvodex.app.ui.LoginActivity;
import com.google.gson.JsonObject;
import com.melvodex.app.publish.AlbumListActivity;
import com.melvodex.app.ui.editcase.SelectPictureActivity;
import com.melvodex.app.ydtcase.entity.editcase.GuideEntity;
import com.melvodex.app.publish.PhotoAdapter;
import com.melvodex.app.ui.chrome.AppWebViewActivity;
import com.melvodex.app.ui.chrome.WebAppInterface;
import com.melvodex.app.ui.choosephoto.ChoosePhotoActivity;
import com.melvodex.app.ui.choosephoto.PhotosPreviewActivity;
import com.melvodex.app.publish.AlbumListPicActivity;
import com.melvodex.app.publish.ImageInfo;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Picking photos from the device's albums, choosing several, previewing and uploading them. */
public class PhotoPickTest extends PickTestBase {

  /**
   * The fourth photo lies in a "cache" album, yet the list is expected to hold only two rows, so
   * that album is left out. Each row shows the album's name and its photo count, with Camera first
   * at two.
   */
  @Test
  public void albumsListTheDevicesPhotosAndTheChosenOnesGoBackToTheCaller() {
    File a = MediaRows.add("Camera", 1000, 800, 600);
    File b = MediaRows.add("Camera", 1002, 640, 480);
    File c = MediaRows.add("Screenshots", 1001, 400, 800);
    MediaRows.add("cache", 1003, 100, 100);

    // the caller asks for up to nine photos
    ActivityController<AlbumListActivity> albums = Robolectric.buildActivity(AlbumListActivity.class,
        new Intent(app, AlbumListActivity.class).putExtra("max", 9)).setup();
    RecyclerView list = albums.get().findViewById(R.id.lv_album);
    // The condition itself moves the clock 100 ms on each check so the screen's loading can
    // finish. It holds once the adapter exists and shows both albums.
    waitFor("the albums", () -> {
      advance(100);
      return list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
    });
    assertEquals("Camera | 2张", text(row(list, 0)));
    assertEquals("Screenshots | 1张", text(row(list, 1)));

    // Tapping an album starts the photo grid for it. The started intent is taken from the queue
    // and used to build that screen, since Robolectric does not launch it.
    row(list, 0).performClick();
    Intent open = next();
    assertEquals(AlbumListPicActivity.class.getName(), open.getComponent().getClassName());
    ActivityController<AlbumListPicActivity> pics = Robolectric.buildActivity(AlbumListPicActivity.class, open).setup();
    RecyclerView grid = pics.get().findViewById(R.id.lv_album);
    waitFor("the album's photos", () -> {
      advance(100);
      return grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2;
    });
    // Both Camera photos are picked, so the confirm label counts 2, and tapping it finishes the
    // grid with RESULT_HAS_SELETED.
    row(grid, 0).performClick();
    row(grid, 1).performClick();
    assertEquals("确定(2)", ((TextView) pics.get().findViewById(R.id.tv_selecte_num)).getText().toString());
    click(pics.get().findViewById(R.id.tv_selecte_num));
    assertTrue(pics.get().isFinishing());
    assertEquals(AlbumListPicActivity.RESULT_HAS_SELETED, shadowOf(pics.get()).getResultCode());

    // The grid's result is fed back to the album list under the intent that opened it. The list
    // then finishes too, passing the chosen ImageInfo list on under "images".
    shadowOf(albums.get()).receiveResult(open, AlbumListPicActivity.RESULT_HAS_SELETED, resultOf(pics.get()));
    assertTrue(albums.get().isFinishing());
    @SuppressWarnings("unchecked")
    List<ImageInfo> chosen = (List<ImageInfo>) shadowOf(albums.get()).getResultIntent().getSerializableExtra("images");
    List<String> paths = new ArrayList<>();
    for (ImageInfo i : chosen) {
      paths.add(i.getPath());
    }
    paths.sort(null);
    List<String> expected = new ArrayList<>();
    expected.add("file://" + a.getAbsolutePath());
    expected.add("file://" + b.getAbsolutePath());
    expected.sort(null);
    assertEquals(expected, paths);
  }

  @Test
  public void theAlbumsStayListedWhenTheScreenIsMadeAgain() {
    MediaRows.add("Camera", 1000, 800, 600);
    MediaRows.add("Screenshots", 1001, 400, 800);
    ActivityController<AlbumListActivity> albums = Robolectric.buildActivity(AlbumListActivity.class,
        new Intent(app, AlbumListActivity.class).putExtra("max", 9)).setup();
    RecyclerView list = albums.get().findViewById(R.id.lv_album);
    waitFor("the albums", () -> {
      advance(100);
      return list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
    });

    // the user turns the phone: the screen is made again and its loader hands back the same rows
    albums.recreate();
    RecyclerView again = albums.get().findViewById(R.id.lv_album);
    waitFor("the albums again", () -> {
      advance(100);
      return again.getAdapter() != null;
    });
    assertEquals(2, again.getAdapter().getItemCount());
    assertEquals("Screenshots | 1张", text(row(again, 0)));
  }

  @Test
  @Config(qualifiers = "w360dp-h640dp-xhdpi")
  public void aWebPageAsksForPhotosWhichArePickedPreviewedAndUploaded() {
    // Signing in comes first because the preview uploads the picks to the server.
    signIn();
    File older = MediaRows.add("Camera", 1000, 800, 600);
    File newer = MediaRows.add("Camera", 1002, 640, 480);
    File shot = MediaRows.add("Screenshots", 1001, 400, 800);
    ActivityController<AppWebViewActivity> web = Robolectric.buildActivity(AppWebViewActivity.class,
        new Intent(app, AppWebViewActivity.class).putExtra("url", server.url() + "/mobile/activity")).setup();
    // the page holds one photo and takes up to three
    new WebAppInterface(web.get()).selectPicture(1, 3);
    Intent pickIntent = next();
    assertEquals(ChoosePhotoActivity.class.getName(), pickIntent.getComponent().getClassName());

    ActivityController<ChoosePhotoActivity> pick = Robolectric.buildActivity(ChoosePhotoActivity.class, pickIntent).setup();
    ChoosePhotoActivity screen = pick.get();
    RecyclerView grid = screen.findViewById(R.id.recyclerView);
    // The grid shows four items for three photos, sorted newest first by date_added. The photo
    // added at 1002 is item 1, the one at 1001 is item 2 and the one at 1000 is item 3, so item 0
    // is not one of these photos.
    waitFor("all photos, newest first", () -> {
      advance(100);
      return grid.getAdapter().getItemCount() == 4;
    });
    assertEquals("file://" + newer.getAbsolutePath(), ((PhotoAdapter) grid.getAdapter()).getItem(1).getPath());
    TextView done = screen.findViewById(R.id.tv_current_sel_num);
    // Tapping done with nothing picked only shows a toast.
    click(done);
    assertEquals("你还没有选择图片！", ShadowToast.getTextOfLatestToast());
    // Items 1 and 3 pick the newer and the older Camera photo. Item 2, the screenshot, is then
    // refused because the limit is reached.
    row(grid, 1).performClick();
    row(grid, 3).performClick();
    assertEquals("完成(2/2)", done.getText().toString());
    row(grid, 2).performClick();
    assertEquals("最多选择2张", ShadowToast.getTextOfLatestToast());

    // another album keeps what was picked
    click(screen.findViewById(R.id.tv_albumname));
    RecyclerView albums = screen.findViewById(R.id.lv_album);
    assertEquals("所有图片 | 3张", text(row(albums, 0)));
    assertEquals("Screenshots | 1张", text(row(albums, 2)));
    row(albums, 2).performClick();
    waitFor("the screenshots", () -> {
      advance(100);
      return grid.getAdapter().getItemCount() == 1;
    });
    assertEquals("Screenshots", ((TextView) screen.findViewById(R.id.tv_albumname)).getText().toString());
    assertEquals("file://" + shot.getAbsolutePath(), ((PhotoAdapter) grid.getAdapter()).getItem(0).getPath());

    // The preview opens on the picks, at the first of two. Its done button uploads both, and the
    // stored photo count must rise by exactly 2.
    click(screen.findViewById(R.id.tv_preview));
    Intent previewIntent = next();
    assertEquals(PhotosPreviewActivity.class.getName(), previewIntent.getComponent().getClassName());
    ActivityController<PhotosPreviewActivity> preview = Robolectric.buildActivity(PhotosPreviewActivity.class, previewIntent).setup();
    assertEquals("1 / 2", preview.get().getSupportActionBar().getTitle().toString());
    assertEquals("完成(2/2)", ((TextView) preview.get().findViewById(R.id.tv_current_sel_num)).getText().toString());
    int before = server.store().count("photos", p -> true);
    click(preview.get().findViewById(R.id.tv_current_sel_num));
    waitFor("both uploads", () -> preview.get().isFinishing());
    assertEquals(200, shadowOf(preview.get()).getResultCode());
    @SuppressWarnings("unchecked")
    List<String> urls = (List<String>) shadowOf(preview.get()).getResultIntent().getSerializableExtra("upload_result");
    assertEquals(2, urls.size());
    assertEquals(before + 2, server.store().count("photos", p -> true));
    // Each returned URL must point at the test server, which shows that the upload answers are
    // what gets passed on.
    for (String url : urls) {
      assertTrue(url, url.startsWith(server.url()));
    }

    // the choice goes back through the picker to the page
    shadowOf(screen).receiveResult(previewIntent, 200, resultOf(preview.get()));
    assertTrue(screen.isFinishing());
    shadowOf(web.get()).receiveResult(pickIntent, 200, resultOf(screen));
    // The web screen's WebView is read from its mWebView field, and its last loaded URL is the
    // call made into the page.
    String js = shadowOf((android.webkit.WebView) field(web.get(), "mWebView")).getLastLoadedUrl();
    assertTrue(js, js.startsWith("javascript:onSelectPicture([") && js.contains(urls.get(1)));
  }

  @Test
  public void anUploadSignedOutExpiredOrRefusedByTheServerStopsWithItsMessage() {
    // A single photo is previewed straight from an intent, with one of one selected and nine
    // allowed, so each upload attempt stores at most one photo.
    File photo = MediaRows.add("Camera", 1000, 300, 200);
    List<ImageInfo> photos = new ArrayList<>();
    photos.add(new ImageInfo("file://" + photo.getAbsolutePath()));
    Intent intent = new Intent(app, PhotosPreviewActivity.class).putExtra("photos", (java.io.Serializable) photos)
        .putExtra("selected", 1).putExtra("maxcount", 9);
    ActivityController<PhotosPreviewActivity> preview = Robolectric.buildActivity(PhotosPreviewActivity.class, intent).setup();
    View done = preview.get().findViewById(R.id.tv_current_sel_num);
    int before = server.store().count("photos", p -> true);

    // With no one signed in, done only shows the sign-in toast and uploads nothing.
    click(done);
    assertEquals(app.getString(R.string.please_login_firstly), ShadowToast.getTextOfLatestToast());

    // a session the server no longer knows: code -1, its message and the sign-in screen
    YDTUserInfo user = new YDTUserInfo();
    user.setUser_id("1");
    user.setToken("expired-token");
    YDTUserInfo.insert(app, user);
    com.melvodex.app.App.getInstance().refreshToken();
    ShadowToast.reset();
    click(done);
    waitFor("the refusal", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

    // Signed in again, a 500 from the server gives a toast carrying the status, keeps the preview
    // open and stores nothing.
    signIn();
    server.store().setFailStatus(500);
    click(done);
    waitFor("the failure", () -> "图片上传失败(500)".equals(ShadowToast.getTextOfLatestToast()));
    assertTrue(!preview.get().isFinishing());
    assertEquals(before, server.store().count("photos", p -> true));

    // a second try after the server is back starts again from the first photo
    server.store().setFailStatus(0);
    click(done);
    waitFor("the upload", () -> preview.get().isFinishing());
    assertEquals(before + 1, server.store().count("photos", p -> true));
  }

  @Test
  public void aSectionPictureFromNothingPublishedAServerErrorAndItsRetry() {
    signIn();
    MediaRows.add("Camera", 1000, 300, 200);
    // Removing user 1's stored photos makes the published page start empty, whatever the server
    // was seeded with.
    server.store().remove("photos", p -> "1".equals(p.get("user_id").getAsString()));
    Intent intent = new Intent(app, SelectPictureActivity.class)
        .putExtra("guide", new GuideEntity("客厅", R.drawable.nc_guide_10, 1));
    ActivityController<SelectPictureActivity> pick = Robolectric.buildActivity(SelectPictureActivity.class, intent).setup();
    View published = pick.get().findViewById(R.id.vp_pic);
    // nothing published yet
    waitFor("the empty published photos", () -> {
      // Advancing 20 ms on each check lets the screen's delayed loading run.
      advance(20);
      return visible(published, R.id.tv_no_data) != null;
    });
    assertEquals("暂无内容", ((TextView) visible(published, R.id.tv_no_data)).getText().toString());

    // a photo published since, but the server fails first; the retry shows it
    JsonObject photo = new JsonObject();
    photo.addProperty("user_id", "1");
    photo.addProperty("image", "/images/photo-new-600x400.png");
    photo.addProperty("width", 600);
    photo.addProperty("height", 400);
    photo.addProperty("content", "新拍的客厅");
    server.store().add("photos", photo);
    // The new photo is stored, but the server fails every request until the status is cleared. A
    // freshly built picker therefore shows the server-error toast with (S0500) and a retry view.
    server.store().setFailStatus(500);
    pick = Robolectric.buildActivity(SelectPictureActivity.class, intent).setup();
    View again = pick.get().findViewById(R.id.vp_pic);
    String error = app.getString(R.string.http_servererror) + "(S0500)";
    waitFor("the error", () -> error.equals(ShadowToast.getTextOfLatestToast()));
    View retry = visible(again, R.id.reload);
    assertNotNull("the retry", retry);
    server.store().setFailStatus(0);
    // With the failure cleared, retry must hide the retry view and show one published photo.
    // publishedCount gives -1 until that list exists, so the wait cannot pass early.
    retry.performClick();
    waitFor("the published photo", () -> {
      advance(20);
      return visible(again, R.id.reload) == null && publishedCount(again) == 1;
    });
  }

  @Test
  public void aPickerLeftAtOnceStaysClosedQuietly() {
    MediaRows.add("Camera", 1000, 300, 200);
    ActivityController<SelectPictureActivity> pick = Robolectric.buildActivity(SelectPictureActivity.class,
        new Intent(app, SelectPictureActivity.class).putExtra("guide", new GuideEntity("客厅", R.drawable.nc_guide_10, 1))).setup();
    // Back and the whole teardown come before the clock moves, so the delayed load of the phone's
    // photos fires, if at all, into a destroyed screen. The test passes if nothing throws.
    pick.get().onBackPressed();
    pick.pause().stop().destroy();
    advance(400); // past the phone's photos' load, which the picker puts off a little
    assertTrue(pick.get().isDestroyed());
  }

  /** The photos shown on the "published" page of the picture picker. */
  private static int publishedCount(View pager) {
    // Each page of the pager is searched for a list driven by HistoryPhotoAdapter, and that
    // adapter's data size is the count. -1 means no such page is laid out yet.
    ViewGroup vp = (ViewGroup) pager;
    for (int i = 0; i < vp.getChildCount(); i++) {
      RecyclerView rv = vp.getChildAt(i).findViewById(R.id.lv_album);
      if (rv != null && rv.getAdapter() instanceof com.melvodex.app.adapter.HistoryPhotoAdapter) {
        return ((com.melvodex.app.adapter.HistoryPhotoAdapter) rv.getAdapter()).getDataSize();
      }
    }
    return -1;
  }

  // ---------------------------------------------------------------- the device's media store

  /**
   * The device's media store for the tests: a content provider on the "media" authority that keeps
   * image rows (and their thumbnails) in an in-memory database, as MediaStore's provider does on a
   * device. {@link #add} writes a real small PNG file and inserts its row through the
   * ContentResolver, so the pickers list it.
   */
  public static class MediaRows extends ContentProvider {

    /**
     * Each provider instance has its own in-memory database, so its rows live only as long as the
     * provider installed for the test.
     */
    private SQLiteDatabase db;

    /** The databases of the providers installed in the running test, closed when it ends. */
    private static final List<SQLiteDatabase> OPEN = new ArrayList<>();

    /** Registers the provider for the running test; the user has let the app read the photos. */
    public static void install() {
      // Registering under MediaStore.AUTHORITY makes the app's MediaStore queries reach this
      // class. The granted storage permissions let the pickers query without asking.
      Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
      shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
          android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Closes the databases of the running test's providers: left open, each would be closed by
     * the finalizer thread during a later test, in native code, beside that test's own queries.
     */
    public static void closeAll() {
      for (SQLiteDatabase open : OPEN) {
        open.close();
      }
      // Clearing the list makes a second call do nothing and keeps the next test's list to its own
      // providers.
      OPEN.clear();
    }

    /** A photo of the album, taken at the time (seconds), with its file and its media store row. */
    public static File add(String album, long dateAdded, int width, int height) {
      // The file goes under the app's external DCIM files directory, in a folder named after the
      // album, and is named by dateAdded. Two photos with the same album and time therefore share
      // one file, though each gets its own row.
      Context context = RuntimeEnvironment.getApplication();
      File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_DCIM), album);
      dir.mkdirs();
      File file = new File(dir, "IMG_" + dateAdded + ".png");
      // The pixels form a gradient: red rises with x, green rises with y, and blue stays 0x60. At
      // x = 400 of width 800, red is 400 * 255 / 800 = 127. BufferedImage rejects a width or
      // height of 0.
      BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
      for (int y = 0; y < height; y++) {
        for (int x = 0; x < width; x++) {
          image.setRGB(x, y, ((x * 255 / width) << 16) | ((y * 255 / height) << 8) | 0x60);
        }
      }
      try {
        ImageIO.write(image, "png", file);
      } catch (IOException e) {
        // A failed write fails the test at once, rather than leaving a row whose file is missing.
        throw new AssertionError(e);
      }
      ContentValues values = new ContentValues();
      values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
      values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, album);
      values.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
      values.put(MediaStore.Images.Media.WIDTH, width);
      values.put(MediaStore.Images.Media.HEIGHT, height);
      values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
      // Inserting through the ContentResolver reaches this provider's insert, whose returned URI
      // ends in the new row id. The thumbnail row points at that id and at the same file.
      Uri row = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
      ContentValues thumb = new ContentValues();
      thumb.put(MediaStore.Images.Thumbnails.IMAGE_ID, ContentUris.parseId(row));
      thumb.put(MediaStore.Images.Thumbnails.DATA, file.getAbsolutePath());
      context.getContentResolver().insert(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, thumb);
      return file;
    }

    @Override
    public boolean onCreate() {
      // SQLiteDatabase.create(null) opens an in-memory database. It is added to OPEN at once so
      // that closeAll can close it.
      db = SQLiteDatabase.create(null);
      OPEN.add(db);
      // The column names match the MediaStore constants used by add, so the app's projections and
      // sort orders on them work against these tables.
      db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, bucket_display_name TEXT,"
          + " date_added INTEGER, width INTEGER, height INTEGER, mime_type TEXT)");
      db.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY AUTOINCREMENT, image_id INTEGER, _data TEXT)");
      return true;
    }

    private static String table(Uri uri) {
      // Any URI whose path contains "thumbnails" reads and writes the thumbnails table, and every
      // other URI, per-row ones included, goes to images.
      return uri.getPath().contains("thumbnails") ? "thumbnails" : "images";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
      // An empty selection becomes null, which selects all rows. Projection, arguments and sort
      // order go to SQLite unchanged, so a sort on date_added DESC comes back newest first.
      return db.query(table(uri), projection, TextUtils.isEmpty(selection) ? null : selection, args, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
      // Every URI reports image/png, the only kind of file add writes.
      return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
      // The new row id is appended to the given URI. SQLiteDatabase.insert returns -1 when the
      // insert fails, and that -1 then ends the URI.
      return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
      return db.delete(table(uri), selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
      return db.update(table(uri), values, selection, args);
    }
  }
}
