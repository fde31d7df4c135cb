/*
 * Drives the photo screens under Robolectric at a fixed screen size, against the test server's
 * store of photos, likes, favourites, comments and goods. Most screens are built from intents made
 * by PushIntentFactory or started by an earlier screen. Their lists are read by scrolling them row
 * by row, since a RecyclerView lays out only the rows in view. Each step that waits on a server
 * answer uses await with a condition, and outcomes are checked both on screen and in the store,
 * such as a favourite row of user 1. The helpers at the end find the shown browser page, the
 * footer tabs, text views and the filter's results fragment.
 */
package com.melvodex.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvodex.app.App;
import com.melvodex.app.R;
import com.melvodex.app.collection.adapter.CollectionTabAdapter;
import com.melvodex.app.collection.ui.activity.YDTCollectionActivity;
import com.melvodex.app.commodity.ui.activity.ShoppingGoodsDetailActivity;
import com.melvodex.app.common.db.YDTUserInfo;
import com.melvodex.app.common.push.PushIntentFactory;
import com.melvodex.app.entity.casephoto.PhotoMatch;
import com.melvodex.app.module.base.ui.ShareCollectionActivity;
import com.melvodex.app.topics.ui.CommentDetailActivity;
import com.melvodex.app.ui.LoginActivity;
import com.melvodex.app.ui.photose.PhotoFileterActivity;
import com.melvodex.app.ui.photose.PhotoFilterResultActivity;
import com.melvodex.app.ui.photose.PhotoScanActivity;
import com.melvodex.app.ui.photose.PhotoSingleDetailActivity;
import com.melvodex.app.ui.photose.PhotoSlideActivity;
import com.melvodex.app.ui.photose.PhotoseFilterResultFragment;
import com.melvodex.app.ui.photoviewer.PhotoBigViewScanActivity;
import com.melvodex.app.ui.ydtcase.CaseCommentActivity;
import com.melvodex.app.view.PullToRefreshViewPager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Photos: the filter, the photo browser, the single photo detail, the slide and the big view. The
 * lists are read as the screens lay them out, scrolled as a user scrolls them.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhotoTest extends ScrollTestBase {

  /**
   * The filter starts from the intent's JSON, and its results hold ids 206, 204 and 201 in that
   * list order.
   */
  @Test
  public void filterFromPushShowsMatchingPhotosAndRefiltersOnAPick() {
    PhotoFileterActivity activity = openFilter("{\"space\":\"2101\"}");

    PhotoseFilterResultFragment results = resultsOf(activity);
    await("the living-room photos", () -> ids(results).size() == 3);
    assertEquals(list("206", "204", "201"), ids(results));
    assertEquals("客厅", ((TextView) activity.findViewById(R.id.tv_one)).getText().toString());
    assertEquals("风格", ((TextView) activity.findViewById(R.id.tv_two)).getText().toString());

    // Opening the second filter and picking item 2 of its grid changes that filter's label. After
    // 500 ms of clock, the results reload to 205 and 204.
    activity.findViewById(R.id.filter_two).performClick();
    GridView styles = activity.findViewById(R.id.gv_two);
    shadowOf(styles).performItemClick(2);
    assertEquals("日式", ((TextView) activity.findViewById(R.id.tv_two)).getText().toString());
    advance(500);
    await("the Japanese-style photos", () -> list("205", "204").equals(ids(results)));
  }

  @Test
  public void browserFromTheFilterResultsFavouritesAndDeletesOnesOwnPhoto() {
    signIn();
    PhotoseFilterResultFragment results = resultsOf(openFilter("{}"));
    await("all photos", () -> ids(results).size() == 9);
    // The row is found by photo id rather than by position, so the seeded order can change without
    // breaking the test.
    int row = ids(results).indexOf("208");
    itemView(results, row).performClick();
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(PhotoScanActivity.class.getName(), next.getComponent().getClassName());
    PhotoScanActivity browser = Robolectric.buildActivity(PhotoScanActivity.class, next).setup().get();

    TextView user = browser.findViewById(R.id.tv_username_toolbar);
    await("the photo's author", () -> "林小家".equals(user.getText().toString()));
    // the footer is set again from the photo's detail: a favourite taken before it comes is undone
    ViewPager pager = ((PullToRefreshViewPager) browser.findViewById(R.id.vp_case_picture)).getRefreshableView();
    await("the photo's detail", () -> rowsText(shownList(pager)).contains(goodsTitle("706")));
    // Tab 2 is the favourite. The wait needs both the store row for user 1 on 208 and a footer
    // count of 1, so a late detail answer cannot let it pass.
    footerTab(browser, 2).performClick();
    await("the favourite", () -> server.store().count("favourites",
        f -> "1".equals(f.get("user_id").getAsString()) && "208".equals(f.get("target_id").getAsString())) == 1
        && "1".equals(footerText(browser, 2)));

    // Deleting goes through the options menu and the confirm dialog's button. The browser then
    // finishes, toasts del_succeed, and 208 is gone from the store.
    shadowOf(browser).clickMenuItem(R.id.action_del);
    android.app.Dialog confirm = ShadowDialog.getLatestDialog();
    confirm.findViewById(R.id.tv_exit_edit).performClick();
    await("the deletion", () -> browser.isFinishing());
    assertEquals(RuntimeEnvironment.getApplication().getString(R.string.del_succeed), ShadowToast.getTextOfLatestToast());
    assertNull(server.store().find("photos", "208"));
  }

  @Test
  public void browserUndoesAFavouriteRefusedForAnExpiredSignIn() {
    PhotoScanActivity browser = browserOn208();
    // The count shown before the tap must come back after the refused favourite.
    String favourites = footerText(browser, 2);
    tapWithAnExpiredSignIn(footerTab(browser, 2));
    assertEquals(favourites, footerText(browser, 2));
  }

  /** Opens the photo browser on photo 208 from the filter results, with its detail loaded. */
  private PhotoScanActivity browserOn208() {
    // The path is the same as in the browser test: the row of 208 is found by id and the started
    // intent builds the browser. Waiting for goods 706 on the shown page makes sure the detail has
    // set the footer before any tap.
    PhotoseFilterResultFragment results = resultsOf(openFilter("{}"));
    await("all photos", () -> ids(results).size() == 9);
    itemView(results, ids(results).indexOf("208")).performClick();
    PhotoScanActivity browser = Robolectric.buildActivity(PhotoScanActivity.class,
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    ViewPager pager = ((PullToRefreshViewPager) browser.findViewById(R.id.vp_case_picture)).getRefreshableView();
    await("the photo's detail", () -> rowsText(shownList(pager)).contains(goodsTitle("706")));
    return browser;
  }

  /** Taps with a sign-in whose token the server no longer takes, which leads to the sign-in screen. */
  private static void tapWithAnExpiredSignIn(View tap) {
    // The stored user carries a token the server refuses, and refreshToken makes the app read it,
    // so the tap reaches the server and is turned back.
    YDTUserInfo stale = new YDTUserInfo();
    stale.setUser_id("1");
    stale.setToken("expired-token");
    YDTUserInfo.insert(RuntimeEnvironment.getApplication(), stale);
    App.getInstance().refreshToken();
    tap.performClick();
    // peekNextStartedActivity waits without consuming the intent. getNextStartedActivity then
    // takes it, so later checks start from an empty queue.
    await("the sign-in", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    assertEquals(LoginActivity.class.getName(),
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void browserUndoesASimilarPhotoFavouriteRefusedForAnExpiredSignIn() {
    PhotoScanActivity browser = browserOn208();
    ViewPager pager = ((PullToRefreshViewPager) browser.findViewById(R.id.vp_case_picture)).getRefreshableView();
    RecyclerView list = shownList(pager);
    View fav = null;
    // Rows are scrolled into view one by one until a similar photo's favourite button is laid out,
    // and the loop stops at the first one found.
    for (int i = 0; i < list.getAdapter().getItemCount() && fav == null; i++) {
      scrollToRow(list, i);
      fav = visible(list, R.id.numberview);
    }
    assertNotNull("a similar photo's favourite", fav);
    String favourites = shownCount(fav);
    tapWithAnExpiredSignIn(fav);
    // idle lets the handling of the refusal finish. The button is looked up again because
    // scrolling may have rebound the row.
    idle();
    assertEquals(favourites, shownCount(visible(list, R.id.numberview)));
  }

  /** The count a favourite button shows; it hides a count of 0. */
  private static String shownCount(View numberView) {
    // A hidden or absent count reads as "0", so a favourite that goes from 0 to 1 and back is
    // still compared as text.
    View count = visible(numberView, R.id.tv_number_left);
    return count == null ? "0" : ((TextView) count).getText().toString();
  }

  @Test
  public void browserPullsTheNextPageOfItsSourceOnTheLastPhoto() {
    // Twenty-one more photos plus the nine seeded make 30. The first page holds 20, and pulling at
    // photo 19, the last of them, must bring the remaining 10 for a total of 30.
    for (int i = 0; i < 21; i++) {
      JsonObject p = new JsonObject();
      p.addProperty("id", String.valueOf(100 + i));
      p.addProperty("case_id", "");
      p.addProperty("user_id", "4");
      p.addProperty("image", "/images/photo-x-800x600.png");
      p.addProperty("width", 800);
      p.addProperty("height", 600);
      p.addProperty("content", "older " + i);
      server.store().add("photos", p);
    }
    PhotoseFilterResultFragment results = resultsOf(openFilter("{}"));
    await("the first page", () -> ids(results).size() == 20);
    itemView(results, 0).performClick();
    PhotoScanActivity browser = Robolectric.buildActivity(PhotoScanActivity.class,
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    ViewPager pager = ((PullToRefreshViewPager) browser.findViewById(R.id.vp_case_picture)).getRefreshableView();
    assertEquals(20, pager.getAdapter().getCount());
    pager.setCurrentItem(19);
    advance(500);
    // The drag is sent to the wrapper view around the pager, not to the inner pager.
    pullFromEnd(browser.findViewById(R.id.vp_case_picture));
    await("the next page", () -> pager.getAdapter().getCount() == 30);
  }

  @Test
  public void singleDetailFromPushShowsThePhotoAndTakesLikeFavouriteAndComment() {
    signIn();
    PhotoSingleDetailActivity detail = openSingle("204");
    RecyclerView page = detail.findViewById(R.id.rv_photo_detail);
    // The detail is ready once its text, a tag and the title of goods 702 from the store all
    // appear among its rows.
    await("the photo's tags, goods and comments", () -> {
      String shown = rowsText(page);
      return shown.contains("龟背竹好可爱") && shown.contains("绿植") && shown.contains(goodsTitle("702"));
    });
    assertEquals("林小家", ((TextView) detail.findViewById(R.id.tv_username_toolbar)).getText().toString());

    // Tab 0 likes and tab 2 favourites. The footer counts are then compared with the store's
    // totals over all users, not only with user 1's rows.
    footerTab(detail, 0).performClick();
    await("the like", () -> server.store().count("likes", f -> isMine(f, "photo", "204")) == 1);
    footerTab(detail, 2).performClick();
    await("the favourite", () -> server.store().count("favourites", f -> isMine(f, "photo", "204")) == 1
        && String.valueOf(server.store().count("favourites", f -> isOn(f, "photo", "204"))).equals(footerText(detail, 2))
        && String.valueOf(server.store().count("likes", f -> isOn(f, "photo", "204"))).equals(footerText(detail, 0)));

    // Tab 1 opens a comment dialog. Sending stores the comment on 204, and then the comment list
    // screen starts.
    footerTab(detail, 1).performClick();
    android.app.Dialog dialog = ShadowDialog.getLatestDialog();
    ((EditText) dialog.findViewById(R.id.et_content)).append("好看");
    dialog.findViewById(R.id.tv_send).performClick();
    await("the comment", () -> server.store().count("comments",
        c -> "好看".equals(c.get("content").getAsString()) && "204".equals(c.get("target_id").getAsString())) == 1);
    await("the comments list", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(CaseCommentActivity.class.getName(), next.getComponent().getClassName());
  }

  @Test
  public void singleDetailDeletesOnesOwnRecordPhotoOnly() {
    signIn();
    // Photo 209 is by another author, so delete is hidden. On 208, by the signed-in author, delete
    // shows and removes only that photo.
    PhotoSingleDetailActivity other = openSingle("209");
    await("the photo", () -> "阿美".equals(((TextView) other.findViewById(R.id.tv_username_toolbar)).getText().toString()));
    assertFalse(shadowOf(other).getOptionsMenu().findItem(R.id.action_del).isVisible());

    PhotoSingleDetailActivity mine = openSingle("208");
    await("the photo", () -> "林小家".equals(((TextView) mine.findViewById(R.id.tv_username_toolbar)).getText().toString()));
    assertTrue(shadowOf(mine).getOptionsMenu().findItem(R.id.action_del).isVisible());
    shadowOf(mine).clickMenuItem(R.id.action_del);
    await("the deletion", mine::isFinishing);
    assertNull(server.store().find("photos", "208"));
    assertNotNull(server.store().find("photos", "209"));
  }

  @Test
  public void singleDetailTapBesideThePhotoTextOpensNoCase() {
    RecyclerView page = openSingle("201").findViewById(R.id.rv_photo_detail);
    await("the photo's text", () -> rowsText(page).contains("查看原文"));
    scrollToRow(page, 0);
    // Tapping beside the text's last line, away from its link, must start no activity.
    TextView text = (TextView) textView(page, "查看原文");
    // the text ends in the link to the case
    tapBesideTheLastLine(text);
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
  }

  @Test
  public void photoImageOpensTheSlideWhichClosesOnATap() {
    PhotoSingleDetailActivity detail = openSingle("201");
    RecyclerView list = detail.findViewById(R.id.container).findViewById(R.id.rv_photo_detail);
    await("the photo's row", () -> list.findViewById(R.id.iv_picture_case_shoppinglist) != null);
    View image = list.findViewById(R.id.iv_picture_case_shoppinglist);
    // The image's ancestors are climbed up to the direct child of the list, which is the row view
    // that gets clicked.
    while (image.getParent() != list) {
      image = (View) image.getParent();
    }
    image.performClick(); // the photo's row
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(PhotoSlideActivity.class.getName(), next.getComponent().getClassName());
    // The slide gets the width, height and image path of photo 201, whose file name carries
    // 800x600. A tap on the slide's photo view then closes it.
    assertEquals(800, next.getIntExtra("w", 0));
    assertEquals(600, next.getIntExtra("h", 0));
    assertTrue(next.getStringExtra("image").endsWith("/images/photo-201-800x600.png"));

    PhotoSlideActivity slide = Robolectric.buildActivity(PhotoSlideActivity.class, next).setup().get();
    slide.findViewById(R.id.photoview).performClick();
    assertTrue(slide.isFinishing());
  }

  @Test
  public void answerImageOpensTheBigViewer() {
    // The answer's rows are scanned until one lays out its first image. Clicking that image opens
    // the big viewer with one page, titled 1 / 1.
    Intent intent = PushIntentFactory.getIntent(RuntimeEnvironment.getApplication(), 1403,
        "{\"data\":\"551\",\"data_ext\":\"{\\\"pid\\\":\\\"551\\\"}\"}");
    CommentDetailActivity answer = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
    RecyclerView list = answer.findViewById(R.id.recyclerview);
    await("the answer", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    View image = null;
    for (int i = 0; i < list.getAdapter().getItemCount() && image == null; i++) {
      scrollToRow(list, i);
      image = visible(list, R.id.iv_1);
    }
    assertNotNull("the answer's first image", image);
    image.performClick();
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(PhotoBigViewScanActivity.class.getName(), next.getComponent().getClassName());

    PhotoBigViewScanActivity big = Robolectric.buildActivity(PhotoBigViewScanActivity.class, next).setup().get();
    assertEquals("1 / 1", big.getSupportActionBar().getTitle().toString());
    ViewPager pages = big.findViewById(R.id.viewpager);
    assertEquals(1, pages.getAdapter().getCount());
  }

  @Test
  public void filterResultScreenOpensFromItsIntentWithTheGivenFilter() {
    // The filter here is a style value passed as a HashMap under "params". The fragment in
    // caselist_container then lists 205 and 204.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoFilterResultActivity.class);
    java.util.HashMap<String, String> params = new java.util.HashMap<>();
    params.put("style", "2112");
    intent.putExtra("params", params);
    PhotoFilterResultActivity results = Robolectric.buildActivity(PhotoFilterResultActivity.class, intent).setup().get();
    PhotoseFilterResultFragment f = (PhotoseFilterResultFragment)
        results.getSupportFragmentManager().findFragmentById(R.id.caselist_container);
    await("the Japanese-style photos", () -> list("205", "204").equals(ids(f)));
  }

  @Test
  public void filterOnAServerErrorToastsAndItsRetryLoadsTheTags() {
    // With every request failing with 500, the filter toasts the server error with (S0500), shows
    // the retry view and ends its error text with the same code.
    server.store().setFailStatus(500);
    PhotoFileterActivity activity = openFilter("{}");
    String error = RuntimeEnvironment.getApplication().getString(R.string.http_servererror) + "(S0500)";
    await("the error", () -> error.equals(ShadowToast.getTextOfLatestToast()));
    View retry = activity.findViewById(R.id.reload);
    assertTrue(retry.isShown());
    assertTrue(((TextView) activity.findViewById(R.id.tv_error_desc)).getText().toString().endsWith("(S0500)"));

    // Once the failure is cleared, the retry loads the tags, adds the results fragment with all
    // nine photos and labels the first filter.
    server.store().setFailStatus(0);
    retry.performClick();
    PhotoseFilterResultFragment results = resultsOf(activity);
    await("all photos", () -> ids(results).size() == 9);
    assertEquals("空间", ((TextView) activity.findViewById(R.id.tv_one)).getText().toString());
  }

  @Test
  public void filterWithoutMatchingPhotosShowsTheEmptyView() {
    // Filter values that match no seeded photo leave the empty view shown and hasData false.
    PhotoFileterActivity activity = openFilter("{\"space\":\"2103\",\"style\":\"2112\"}");
    PhotoseFilterResultFragment results = resultsOf(activity);
    await("the empty view", () -> results.getView().findViewById(R.id.tv_no_data) != null
        && results.getView().findViewById(R.id.tv_no_data).isShown());
    assertFalse(results.hasData());
  }

  @Test
  public void favouriteNeedsSignInAndAnExpiredSignInLeadsBackToIt() {
    // Signed out, favourite goes straight to the sign-in screen. With the expired token it first
    // toasts token_error, and in neither case is a favourite stored.
    PhotoSingleDetailActivity detail = openSingle("204");
    await("the photo", () -> "林小家".equals(((TextView) detail.findViewById(R.id.tv_username_toolbar)).getText().toString()));
    footerTab(detail, 2).performClick();
    assertEquals(LoginActivity.class.getName(),
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

    YDTUserInfo stale = new YDTUserInfo();
    stale.setUser_id("1");
    stale.setToken("expired-token");
    YDTUserInfo.insert(RuntimeEnvironment.getApplication(), stale);
    App.getInstance().refreshToken();
    footerTab(detail, 2).performClick();
    await("the sign-in", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    assertEquals(RuntimeEnvironment.getApplication().getString(R.string.token_error), ShadowToast.getTextOfLatestToast());
    assertEquals(LoginActivity.class.getName(),
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    assertEquals(0, server.store().count("favourites", f -> isMine(f, "photo", "204")));
  }

  @Test
  public void browserOverACollectionLikesSharesCommentsAndOpensTheGoods() {
    signIn();
    // The collection screen starts from a push intent carrying a keyword. Its first tab's grid
    // must hold at least two photos before the first one is opened.
    Intent intent = PushIntentFactory.getIntent(RuntimeEnvironment.getApplication(), 1200,
        "{\"data\":\"{\\\"keyword\\\":\\\"我家的绿植\\\"}\"}");
    YDTCollectionActivity collection = Robolectric.buildActivity(YDTCollectionActivity.class, intent).setup().get();
    ViewPager tabs = collection.findViewById(R.id.viewpager);
    await("the collection's photos", () -> tabs.getAdapter() != null
        && ((CollectionTabAdapter) tabs.getAdapter()).getItem(0).getView() != null
        && ((RecyclerView) ((CollectionTabAdapter) tabs.getAdapter()).getItem(0).getView()
            .findViewById(R.id.rv_colleciton_content)).getAdapter().getItemCount() >= 2);
    RecyclerView grid = ((CollectionTabAdapter) tabs.getAdapter()).getItem(0).getView().findViewById(R.id.rv_colleciton_content);
    await("the first photo's row", () -> grid.findViewHolderForAdapterPosition(0) != null);
    grid.findViewHolderForAdapterPosition(0).itemView.performClick();
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    // The started intent carries type 5. The browser built from it waits for goods 706, and the
    // later likes and comments land on 208, so its first photo is 208.
    assertEquals(5, next.getIntExtra("type", -1));
    PhotoScanActivity browser = Robolectric.buildActivity(PhotoScanActivity.class, next).setup().get();
    ViewPager pager = ((PullToRefreshViewPager) browser.findViewById(R.id.vp_case_picture)).getRefreshableView();
    await("the first photo's detail", () -> rowsText(shownList(pager)).contains(goodsTitle("706")));

    footerTab(browser, 0).performClick();
    await("the like", () -> server.store().count("likes", f -> isMine(f, "photo", "208")) == 1
        && "1".equals(footerText(browser, 0)));

    // Tab 3 starts the share screen.
    footerTab(browser, 3).performClick();
    assertEquals(ShareCollectionActivity.class.getName(),
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

    footerTab(browser, 1).performClick();
    android.app.Dialog dialog = ShadowDialog.getLatestDialog();
    ((EditText) dialog.findViewById(R.id.et_content)).append("绿植真好");
    dialog.findViewById(R.id.tv_send).performClick();
    await("the comment", () -> server.store().count("comments",
        c -> "绿植真好".equals(c.get("content").getAsString()) && "208".equals(c.get("target_id").getAsString())) == 1);
    await("the comments list", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    assertEquals(CaseCommentActivity.class.getName(),
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

    // The goods row of 706 is found by its title and clicked, which opens the goods detail with id
    // 706.
    rowShowing(shownList(pager), goodsTitle("706")).performClick();
    Intent goods = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(ShoppingGoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
    assertEquals("706", goods.getStringExtra("id"));
  }

  /** The clickable view around the text view that shows the given words, the list scrolled to it. */
  private static View rowShowing(RecyclerView list, String words) {
    // Rows are scrolled into view one at a time until a shown text view holds the words. The first
    // clickable ancestor is then returned, since the text view itself may not take clicks.
    View v = null;
    for (int i = 0; i < list.getAdapter().getItemCount() && v == null; i++) {
      scrollToRow(list, i);
      v = textView(list, words);
    }
    assertNotNull("nothing shows " + words, v);
    while (!v.isClickable()) {
      v = (View) v.getParent();
    }
    return v;
  }

  private static View textView(View v, String words) {
    // The search is depth first in child order, and the first shown TextView whose text contains
    // the words wins. Hidden views are skipped, so a hidden row does not match.
    if (v instanceof TextView && ((TextView) v).getText().toString().contains(words) && v.isShown()) {
      return v;
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View found = textView(((ViewGroup) v).getChildAt(i), words);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  private static PhotoSingleDetailActivity openSingle(String photoId) {
    // The photo id goes into the push JSON as the data value.
    Intent intent = PushIntentFactory.getIntent(RuntimeEnvironment.getApplication(), 1002,
        "{\"data\":\"" + photoId + "\"}");
    return Robolectric.buildActivity(PhotoSingleDetailActivity.class, intent).setup().get();
  }

  private static boolean isOn(JsonObject relation, String kind, String id) {
    // This matches any user's relation of the given kind on the given target, which gives the
    // totals that a footer shows.
    return kind.equals(relation.get("kind").getAsString()) && id.equals(relation.get("target_id").getAsString());
  }

  private static String goodsTitle(String id) {
    // Titles are read from the store, so the assertions follow the seeded goods.
    return server.store().find("goods", id).get("title").getAsString();
  }

  private static PhotoFileterActivity openFilter(String filter) {
    // Gson puts the filter JSON in as a string value under "data" and escapes its quotes, so {}
    // becomes {"data":"{}"}.
    Intent intent = PushIntentFactory.getIntent(RuntimeEnvironment.getApplication(), 1001,
        new com.google.gson.Gson().toJson(java.util.Collections.singletonMap("data", filter)));
    return Robolectric.buildActivity(PhotoFileterActivity.class, intent).setup().get();
  }

  private static View itemView(PhotoseFilterResultFragment f, int position) {
    // Scrolling first gets the row laid out, because findViewHolderForAdapterPosition finds only
    // bound rows.
    RecyclerView list = f.mRecyclerView;
    scrollToRow(list, position);
    RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
    assertNotNull("row " + position, holder);
    return holder.itemView;
  }

  /** The detail list of the page that the browser shows. */
  private static RecyclerView shownList(ViewPager pager) {
    for (int i = 0; i < pager.getChildCount(); i++) {
      View page = pager.getChildAt(i);
      // The page whose left edge equals the pager's scroll offset is the one on screen. The result
      // is null before the pager lays out its pages.
      if (page.getLeft() == pager.getScrollX()) {
        return page.findViewById(R.id.rv_photo_detail);
      }
    }
    return null;
  }

  /** The texts of a list's rows, scrolled through from top to bottom; empty before its rows come. */
  private static String rowsText(RecyclerView list) {
    // A null list or adapter gives an empty string, so an await on contains keeps failing until
    // the page is ready.
    return list == null || list.getAdapter() == null ? "" : scrollText(list);
  }

  private static View footerTab(Activity a, int tab) {
    // The tests use the footer children in this order: 0 like, 1 comment, 2 favourite, 3 share.
    return ((ViewGroup) a.findViewById(R.id.fbv_photodetail)).getChildAt(tab);
  }

  private static String footerText(Activity a, int tab) {
    // The second child of each tab is its count text.
    return ((TextView) ((ViewGroup) footerTab(a, tab)).getChildAt(1)).getText().toString();
  }

  /** A drag from right to left past the last page, as a user pulls for more. */
  private static void pullFromEnd(View v) {
    // On a 720 px wide view (360dp at xhdpi) the drag starts at x = 718, at mid height. It moves
    // (718 - 2) / 20 = 35.8 px left on each of 20 moves and lifts at x = 2.
    long t = android.os.SystemClock.uptimeMillis();
    float y = v.getHeight() / 2f;
    float x = v.getWidth() - 2;
    v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    for (int i = 1; i <= 20; i++) {
      v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x - i * (x - 2) / 20, y, 0));
    }
    v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 2, y, 0));
  }

  /** The results under the filter, added once the filter's tags are shown. */
  private static PhotoseFilterResultFragment resultsOf(FragmentActivity activity) {
    // The fragment at layout_result appears only after the tags load, so it is awaited before it
    // is returned.
    await("the filter's tags", () -> activity.getSupportFragmentManager().findFragmentById(R.id.layout_result) != null);
    return (PhotoseFilterResultFragment) activity.getSupportFragmentManager().findFragmentById(R.id.layout_result);
  }

  private static List<String> ids(PhotoseFilterResultFragment f) {
    List<String> out = new ArrayList<>();
    // With no adapter yet the list is empty. Otherwise the ids come in the adapter's order, which
    // the tests compare against.
    for (Object o : f.mRecyclerView.getAdapter() == null ? new ArrayList<>() : adapterData(f)) {
      out.add(((PhotoMatch) o).getMatchId());
    }
    return out;
  }

  private static List<?> adapterData(PhotoseFilterResultFragment f) {
    return ((com.melvodex.app.adapter.photose.PhotoListAdapter) f.mRecyclerView.getAdapter()).getData();
  }

  private static List<String> list(String... s) {
    // The result is an ordered list, so equals compares the order as well as the ids.
    List<String> out = new ArrayList<>();
    for (String x : s) {
      out.add(x);
    }
    return out;
  }
}
