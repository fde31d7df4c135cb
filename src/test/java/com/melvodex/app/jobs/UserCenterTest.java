/*
 * Robolectric tests that drive the user-centre, profile, follow, favourites, comment and
 * browsing-history screens against the test server's store. Each test seeds or edits rows through
 * server.store(), opens an activity with open(...), and polls with waitShown, which moves the
 * clock on before every check so that requests return and lists get laid out. It then checks the
 * views, the intent taken by next() or peek(), and the store rows the screen should have written.
 * The paging tests all use nextPageReports: they wait for a full first page, record the adapter's
 * row notifications, scroll to the last row, and compare the two reports that the next page
 * produces. The helpers at the end find fragments, rows and tags in the view tree, read follows
 * from the store, and run a pull-to-refresh gesture by hand.
 */
package com.melvodex.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvodex.app.App;
import com.melvodex.app.MainActivity;
import com.melvodex.app.R;
import com.melvodex.app.common.db.YDTUserInfo;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.ui.LoginActivity;
import com.melvodex.app.ui.ShareActivity;
import com.melvodex.app.ui.UserSettingActivity;
import com.melvodex.app.ui.photose.PhotoScanActivity;
import com.melvodex.app.ui.usercenter.BusinessUserCenterFragment;
import com.melvodex.app.ui.usercenter.BusinessVipOfflineUserCenterFragment;
import com.melvodex.app.ui.usercenter.DesignerUserCentetFragment;
import com.melvodex.app.ui.usercenter.FollowManageActivity;
import com.melvodex.app.ui.usercenter.FollowerActivity;
import com.melvodex.app.ui.usercenter.StorePhotoFragment;
import com.melvodex.app.ui.usercenter.UserArticlesActivity;
import com.melvodex.app.ui.usercenter.UserCenterActivity;
import com.melvodex.app.ui.usercenter.UserDiaryHomeFragment;
import com.melvodex.app.ui.usercenter.UserShoppingListActivity;
import com.melvodex.app.ui.usercenter.YourPhotoActivity;
import com.melvodex.app.ui.usercenter.history.UserHistoryActivity;
import com.melvodex.app.ui.usercenter.usercomment.UserCommentActivity;
import com.melvodex.app.ui.usercenter.userpublish.UserFavPhotoFragment;
import com.melvodex.app.ui.usercenter.userpublish.UserPublishActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** User centres, the own profile, follows and the browsing history. */
public class UserCenterTest extends AccountTestBase {

  @Test
  public void aUsersPageShowsTheirDiaryAndIsFollowedUnfollowedAndShared() {
    // Signing in first makes the follow button act for user 1; the signed-out case below leads to
    // the sign-in screen instead. Every follows("1", ...) check in this class assumes that the
    // signed-in user has id 1.
    signIn();
    UserCenterActivity page = open(UserCenterActivity.class, userIntent("4")).get();
    waitShown("the page", () -> text(page.findViewById(R.id.name_usercenter_tv)).equals("阿美"));
    assertNotNull(fragment(page, UserDiaryHomeFragment.class));
    waitShown("the diary", () -> text(page.findViewById(R.id.recyclerview_dynamic)).contains("门后的小收纳角"));
    // Only the end of the follower label is compared, so the count can be traced from 0 to 1 after
    // the follow and back to 0 after the unfollow.
    assertTrue(text(page.findViewById(R.id.tv_follower)).endsWith("0"));
    // On another user's page the edit-info control stays hidden, even while signed in.
    assertFalse(shown(page, R.id.tv_edit_info));

    click(page, R.id.followbutton);
    waitShown("the follow", () -> follows("1", "4"));
    waitShown("the count", () -> text(page.findViewById(R.id.tv_follower)).endsWith("1"));
    // A second tap on the same button unfollows, but first it asks for confirmation in a dialog;
    // the unfollow reaches the store only after tv_exit_edit in that dialog is clicked.
    click(page, R.id.followbutton);
    Dialog ask = ShadowDialog.getLatestDialog();
    assertTrue(text(ask.getWindow().getDecorView()).contains(app.getString(R.string.are_you_sure_no_following_this_guy)));
    ask.findViewById(R.id.tv_exit_edit).performClick();
    waitShown("the unfollow", () -> !follows("1", "4"));
    waitShown("the count back", () -> text(page.findViewById(R.id.tv_follower)).endsWith("0"));

    // Share is an options-menu item, so it is clicked through the activity's shadow and not as a
    // view; the test then checks the component of the intent that follows.
    shadowOf(page).clickMenuItem(R.id.action_share);
    Intent share = next();
    assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
  }

  @Test
  public void followingWhenSignedOutLeadsToSignIn() {
    // With no signIn, a follow tap must show the please-log-in toast, lead to LoginActivity, and
    // leave no follows row in the store.
    UserCenterActivity page = open(UserCenterActivity.class, userIntent("4")).get();
    waitShown("the page", () -> text(page.findViewById(R.id.name_usercenter_tv)).equals("阿美"));
    click(page, R.id.followbutton);
    assertEquals(app.getString(R.string.please_login_firstly), ShadowToast.getTextOfLatestToast());
    assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    assertFalse(follows("1", "4"));
  }

  @Test
  public void designerBusinessAndOfflineShopPagesShowTheirVariants() {
    // The user's kind picks the fragment: user 2 gets the designer fragment and no diary fragment,
    // and user 3 gets the business fragment.
    UserCenterActivity designer = open(UserCenterActivity.class, userIntent("2")).get();
    waitShown("the designer page", () -> fragment(designer, DesignerUserCentetFragment.class) != null);
    assertNull(fragment(designer, UserDiaryHomeFragment.class));
    waitShown("the designer's works", () -> text(designer.findViewById(R.id.recyclerview_case_detail)).contains("北欧风软装搭配指南"));
    assertEquals("联系设计师", text(designer.findViewById(R.id.ll_contact)));

    UserCenterActivity business = open(UserCenterActivity.class, userIntent("3")).get();
    waitShown("the business page", () -> fragment(business, BusinessUserCenterFragment.class) != null);
    assertEquals("木作小店", text(business.findViewById(R.id.tv_shopname)));
    assertEquals("手工原木家具，支持定制", text(business.findViewById(R.id.tv_business_desc)));

    // The offline-shop page is selected by the isshop extra, and id 802 then names a shop row, not
    // a user.
    UserCenterActivity shop = open(UserCenterActivity.class,
        new Intent(app, UserCenterActivity.class).putExtra("id", "802").putExtra("isshop", true)).get();
    waitShown("the shop page", () -> fragment(shop, BusinessVipOfflineUserCenterFragment.class) != null);
    assertEquals("城市家居馆", text(shop.findViewById(R.id.tv_shopname)));
    assertEquals("上海市徐汇区漕溪北路2号", text(shop.findViewById(R.id.tv_guide_shop_or_location)));
  }

  @Test
  public void aShopsNextPageOfGoodsIsAddedBelowTheFirst() {
    // Eight copies of goods 703, with ids 7100 to 7107, give the shop a second page. The first
    // page must show 13 rows, whose last index is 12, and the two expected reports are measured
    // from that index.
    for (int i = 0; i < 8; i++) {
      JsonObject goods = server.store().find("goods", "703").deepCopy();
      goods.addProperty("id", String.valueOf(7100 + i));
      server.store().add("goods", goods);
    }
    UserCenterActivity business = open(UserCenterActivity.class, userIntent("3")).get();
    waitShown("the business page", () -> fragment(business, BusinessUserCenterFragment.class) != null);
    RecyclerView list = fragment(business, BusinessUserCenterFragment.class).getView().findViewById(R.id.recyclerview_uc);
    assertEquals(java.util.Arrays.asList("changed 12+1", "inserted 12+2"), nextPageReports(list, 13));
  }

  @Test
  public void anOfflineShopsNextPageOfGoodsIsAddedBelowTheFirst() {
    // Nine copies here, against eight for the business shop, still yield a 13-row first page. The
    // next page, however, is reported as a single inserted row instead of two.
    for (int i = 0; i < 9; i++) {
      JsonObject goods = server.store().find("goods", "705").deepCopy();
      goods.addProperty("id", String.valueOf(7100 + i));
      server.store().add("goods", goods);
    }
    UserCenterActivity shop = open(UserCenterActivity.class,
        new Intent(app, UserCenterActivity.class).putExtra("id", "802").putExtra("isshop", true)).get();
    waitShown("the shop page", () -> fragment(shop, BusinessVipOfflineUserCenterFragment.class) != null);
    RecyclerView list = fragment(shop, BusinessVipOfflineUserCenterFragment.class).getView().findViewById(R.id.recyclerview_uc);
    assertEquals(java.util.Arrays.asList("changed 12+1", "inserted 12+1"), nextPageReports(list, 13));
  }

  @Test
  public void aShopsNextPageOfPhotosIsAddedBelowTheFirst() {
    // The copied shop row 803 belongs to user 4 and has vip set to false, so the page opens
    // StorePhotoFragment instead of the offline-shop fragment used for 802.
    JsonObject row = server.store().find("shops", "802").deepCopy();
    row.addProperty("id", "803");
    row.addProperty("user_id", "4");
    row.addProperty("vip", false);
    server.store().add("shops", row);
    // Nineteen copies of photo 207 make the first page 22 rows, so the reports are measured from
    // index 21.
    for (int i = 0; i < 19; i++) {
      JsonObject photo = server.store().find("photos", "207").deepCopy();
      photo.addProperty("id", String.valueOf(2100 + i));
      server.store().add("photos", photo);
    }
    UserCenterActivity shop = open(UserCenterActivity.class,
        new Intent(app, UserCenterActivity.class).putExtra("id", "803").putExtra("isshop", true)).get();
    waitShown("the shop page", () -> fragment(shop, StorePhotoFragment.class) != null);
    RecyclerView list = fragment(shop, StorePhotoFragment.class).getView().findViewById(R.id.recyclerview_uc);
    assertEquals(java.util.Arrays.asList("changed 21+1", "inserted 21+2"), nextPageReports(list, 22));
  }

  @Test
  public void aTapOnADesignersRecordOpensItsPhotos() {
    JsonObject photo = new JsonObject();
    photo.addProperty("user_id", "2");
    photo.addProperty("image", "/images/photo-new-600x400.png");
    photo.addProperty("width", 600);
    photo.addProperty("height", 400);
    photo.addProperty("content", "样板间的餐厅一角");
    photo.addProperty("dailyhome", true);
    // created is in seconds, since currentTimeMillis is divided by 1000, and it is set ten seconds
    // past now. The new photo is therefore dated later than anything created up to the time the
    // test runs.
    photo.addProperty("created", System.currentTimeMillis() / 1000 + 10);
    server.store().add("photos", photo);
    UserCenterActivity designer = open(UserCenterActivity.class, userIntent("2")).get();
    // the list comes with the user's kind, which the page learns from its first answer
    waitShown("the record", () -> findText(designer.findViewById(R.id.recyclerview_case_detail), "样板间的餐厅一角") != null);
    View list = designer.findViewById(R.id.recyclerview_case_detail);
    View row = findText(list, "样板间的餐厅一角");
    // The text match is an inner view, so the loop climbs to the direct child of the list, which
    // is the whole row, and clicks that row.
    while (row.getParent() != list) {
      row = (View) row.getParent();
    }
    click(row);
    assertEquals(PhotoScanActivity.class.getName(), next().getComponent().getClassName());
  }

  @Test
  public void theUsersPhotosArticlesAndGoodsOpenFromTheirPage() {
    signIn();
    UserCenterActivity page = open(UserCenterActivity.class, userIntent("4")).get();
    waitShown("the diary", () -> text(page.findViewById(R.id.recyclerview_dynamic)).contains("门后的小收纳角"));
    // The diary fragment is captured before the tab taps, and the test asserts at its end that it
    // was found.
    UserDiaryHomeFragment diary = fragment(page, UserDiaryHomeFragment.class);

    page.findViewById(R.id.ll_tab_image).performClick();
    Intent photosIntent = next();
    assertEquals(YourPhotoActivity.class.getName(), photosIntent.getComponent().getClassName());
    // The intent built by the photos tab is opened as-is, so the extras it carries must be enough
    // to load at least two photos.
    YourPhotoActivity photos = open(YourPhotoActivity.class, photosIntent).get();
    RecyclerView grid = photos.findViewById(R.id.rcv_photose);
    waitShown("the photos", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= 2);

    page.findViewById(R.id.ll_tab_article).performClick();
    Intent articlesIntent = next();
    assertEquals(UserArticlesActivity.class.getName(), articlesIntent.getComponent().getClassName());

    page.findViewById(R.id.ll_tab_shoppinglist).performClick();
    Intent goodsIntent = next();
    assertEquals(UserShoppingListActivity.class.getName(), goodsIntent.getComponent().getClassName());
    UserShoppingListActivity goods = open(UserShoppingListActivity.class, goodsIntent).get();
    waitShown("the goods", () -> text(goods.findViewById(R.id.container)).contains("多层收纳架"));

    // This opens articles for user 2 directly, with fav false and isme false, and not through the
    // intent from the articles tab.
    UserArticlesActivity articles = open(UserArticlesActivity.class, new Intent(app, UserArticlesActivity.class)
        .putExtra("userid", "2").putExtra("fav", false).putExtra("isme", false)).get();
    waitShown("the articles", () -> text(articles.findViewById(R.id.fl_fragment_container)).contains("北欧风软装搭配指南"));
    assertNotNull(diary);
  }

  @Test
  public void theUsersNextPageOfPhotosIsAddedBelowTheFirst() {
    // Eighteen copies of photo 207 make a first page of 21 rows, so the reports are measured from
    // index 20.
    for (int i = 0; i < 18; i++) {
      JsonObject photo = server.store().find("photos", "207").deepCopy();
      photo.addProperty("id", String.valueOf(2100 + i));
      server.store().add("photos", photo);
    }
    YourPhotoActivity photos = open(YourPhotoActivity.class, new Intent(app, YourPhotoActivity.class).putExtra("id", "4")).get();
    RecyclerView grid = photos.findViewById(R.id.rcv_photose);
    assertEquals(java.util.Arrays.asList("changed 20+1", "inserted 20+1"), nextPageReports(grid, 21));
  }

  @Test
  public void theUsersFavouritesAndCommentsOpenFromTheirIntents() {
    signIn();
    // With ispublish false the publish screen shows user 1's favourites; the deletion test below
    // passes true to get the own published photos.
    UserPublishActivity publish = open(UserPublishActivity.class, new Intent(app, UserPublishActivity.class)
        .putExtra("isme", true).putExtra("ispublish", false).putExtra("id", "1")).get();
    waitShown("the favourites", () -> text(publish.findViewById(R.id.vp_user_publish)).contains("60平北欧小两居"));

    // type 1 with userid 2 opens the designer's photos in the same fragment container that the
    // articles screen uses.
    com.melvodex.app.ui.usercenter.UserPhotoActivity designerPhotos = open(com.melvodex.app.ui.usercenter.UserPhotoActivity.class,
        new Intent(app, com.melvodex.app.ui.usercenter.UserPhotoActivity.class).putExtra("userid", "2").putExtra("type", 1)).get();
    waitShown("the designer's photos", () -> text(designerPhotos.findViewById(R.id.fl_fragment_container)).contains("卧室只放了床和衣柜"));

    UserCommentActivity comments = open(UserCommentActivity.class, new Intent(app, UserCommentActivity.class)
        .putExtra("isme", true).putExtra("id", "1")).get();
    waitShown("the comments", () -> text(comments.findViewById(R.id.vp_user_comment)).contains("好漂亮的客厅！"));
  }

  @Test
  public void aLongPressOnAnotherUsersCommentOffersNoDeletion() {
    // With isme false the comments belong to another user, so no delete dialog may appear.
    UserCommentActivity comments = open(UserCommentActivity.class, new Intent(app, UserCommentActivity.class)
        .putExtra("isme", false).putExtra("id", "1")).get();
    RecyclerView list = comments.findViewById(R.id.recyclerview_user_comment);
    waitShown("the comments", () -> text(list).contains("好漂亮的客厅！"));
    View row = findText(list, "好漂亮的客厅！");
    while (row.getParent() != list) {
      row = (View) row.getParent();
    }

    // The long press must still be consumed, which makes performLongClick return true, while no
    // dialog shows. A dialog left over from the tap would make getLatestDialog non-null.
    assertTrue(row.performLongClick());
    assertNull(ShadowDialog.getLatestDialog());
  }

  @Test
  public void theOwnProfileShowsTheUserAndChangesTheNickname() {
    signIn();
    JsonObject answer = new JsonObject();
    answer.addProperty("question_id", "501");
    answer.addProperty("user_id", "4");
    answer.addProperty("content", "沙发选小扶手的就行");
    answer.addProperty("created", System.currentTimeMillis() / 1000 + 10);
    // The answer row is added before the main activity opens, so the own page's first load already
    // sees it.
    server.store().add("answers", answer);
    MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class)).get();
    click(main, R.id.ll_tab_mine);
    View mine = main.findViewById(R.id.ll_userinfo_container);
    waitShown("the own page", () -> text(mine).contains("林小家"));
    // Both counts are waited for together, since each arrives with the page's answers and not with
    // its first layout.
    waitShown("the counts", () -> "5".equals(text(main.findViewById(R.id.tv_message_count)))
        && "1".equals(text(main.findViewById(R.id.tv_focus_topic_count))));
    assertEquals("清单", text(main.findViewById(R.id.ll_tab_shoppinglist)));

    click(main, R.id.user_setting);
    Intent settingIntent = next();
    assertEquals(UserSettingActivity.class.getName(), settingIntent.getComponent().getClassName());
    UserSettingActivity setting = open(UserSettingActivity.class, settingIntent).get();
    click(setting, R.id.layout_alter_name);
    ((EditText) setting.findViewById(R.id.et_name)).setText("林小家的家");
    waitShown("the save button", () -> setting.findViewById(R.id.tv_ok).getVisibility() == View.VISIBLE);
    click(setting, R.id.tv_ok);
    // Saving must change three places: the users row 1 in the store, the label on the settings
    // screen, and the locally stored YDTUserInfo.
    waitShown("the new name", () -> "林小家的家".equals(str(server.store().find("users", "1"), "name")));
    waitShown("the name shown", () -> "林小家的家".equals(text(setting.findViewById(R.id.tv_name))));
    assertEquals("林小家的家", YDTUserInfo.getUserInfo(app).getUser_name());
  }

  @Test
  public void followersAndFollowingsAreListedAndAFollowingIsDropped() {
    signIn();
    // isfollower chooses the list: true lists who follows user 1, and false lists whom user 1
    // follows.
    FollowerActivity followers = open(FollowerActivity.class, new Intent(app, FollowerActivity.class)
        .putExtra("id", "1").putExtra("isfollower", true).putExtra("isme", true)).get();
    RecyclerView followerList = followers.findViewById(R.id.rv_follower);
    waitShown("the followers", () -> text(followerList).contains("王设计") && text(followerList).contains("阿美"));

    FollowerActivity followings = open(FollowerActivity.class, new Intent(app, FollowerActivity.class)
        .putExtra("id", "1").putExtra("isfollower", false).putExtra("isme", true)).get();
    RecyclerView list = followings.findViewById(R.id.rv_follower);
    waitShown("the followings", () -> text(list).contains("王设计") && text(list).contains("编辑部"));
    // rowWith searches only attached children, so the row must already be laid out, which the wait
    // before it ensures.
    View row = rowWith(list, "编辑部");
    // The follow-status control in a row opens the same confirmation dialog as the user page;
    // clicking tv_exit_edit removes only that follow.
    row.findViewById(R.id.ll_follow_status_container).performClick();
    Dialog ask = ShadowDialog.getLatestDialog();
    ask.findViewById(R.id.tv_exit_edit).performClick();
    waitShown("the unfollow", () -> !follows("1", "5"));
    waitShown("the row to go", () -> !text(list).contains("编辑部"));
    // The unfollow is limited to target 5, so user 1's follow of user 2 must remain.
    assertTrue(follows("1", "2"));
  }

  @Test
  public void theNextPageOfFollowersIsAddedBelowTheFirst() {
    // Ten copies of user 4, with ids 9100 to 9109, each get a follows row of kind user whose
    // target is 1. The follower list then has a first page of 11 rows and a next page that adds
    // two.
    for (int i = 0; i < 10; i++) {
      JsonObject user = server.store().find("users", "4").deepCopy();
      user.addProperty("id", String.valueOf(9100 + i));
      server.store().add("users", user);
      JsonObject follow = new JsonObject();
      follow.addProperty("user_id", String.valueOf(9100 + i));
      follow.addProperty("target_id", "1");
      follow.addProperty("kind", "user");
      server.store().add("follows", follow);
    }
    FollowerActivity followers = open(FollowerActivity.class, new Intent(app, FollowerActivity.class)
        .putExtra("id", "1").putExtra("isfollower", true).putExtra("isme", false)).get();
    RecyclerView list = followers.findViewById(R.id.rv_follower);
    assertEquals(java.util.Arrays.asList("changed 10+1", "inserted 10+2"), nextPageReports(list, 11));
  }

  @Test
  public void followedTagsAreChangedAndSaved() {
    signIn();
    // The manage screen loads the tags for the signed-in user, and the wait requires both rows and
    // non-empty text before a tag is searched for.
    FollowManageActivity manage = open(FollowManageActivity.class, new Intent(app, FollowManageActivity.class)).get();
    RecyclerView list = manage.findViewById(R.id.recyclerView);
    waitShown("the tags", () -> list.getAdapter().getItemCount() > 0 && !text(list).isEmpty());
    TextView tag = unfollowedTag(list);
    assertNotNull("no unfollowed tag shown: " + text(list), tag);
    String tagText = tag.getText().toString();
    // Tapping an unfollowed tag makes the save button visible; saving then finishes the activity,
    // and isFinishing is what the test waits for.
    tag.performClick();
    assertEquals(View.VISIBLE, manage.findViewById(R.id.tv_tag_save).getVisibility());
    click(manage, R.id.tv_tag_save);
    waitShown("the save", manage::isFinishing);
    // The saved tag is found by its kind, interest, and by the text tapped. Exactly one follows
    // row of kind tag from user 1 must point at its id.
    JsonObject saved = server.store().first("tags", t -> "interest".equals(str(t, "kind")) && tagText.equals(str(t, "name")));
    assertNotNull(saved);
    assertTrue(server.store().count("follows", f -> "1".equals(str(f, "user_id")) && "tag".equals(str(f, "kind"))
        && str(saved, "id").equals(str(f, "target_id"))) == 1);
  }

  @Test
  public void theBrowsingHistoryIsShownAndCleared() {
    signIn();
    UserHistoryActivity history = open(UserHistoryActivity.class, new Intent(app, UserHistoryActivity.class)).get();
    View pages = history.findViewById(R.id.vp_hostory);
    waitShown("the history", () -> text(pages).contains("60平北欧小两居"));
    // The date label must carry a filled-in value and no leftover %s placeholder.
    assertTrue(text(pages).contains("浏览于 2") && !text(pages).contains("%s"));
    RecyclerView list = null;
    // The pager holds several pages, so the list is taken from the child page that shows the first
    // entry.
    for (int i = 0; i < ((ViewGroup) pages).getChildCount(); i++) {
      if (text(((ViewGroup) pages).getChildAt(i)).contains("60平北欧小两居")) {
        list = ((ViewGroup) pages).getChildAt(i).findViewById(R.id.rv_user_history);
      }
    }
    // Scrolling to the last position gets the second entry laid out before its text is searched
    // for.
    list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    waitShown("the second entry", () -> text(pages).contains("北欧风软装搭配指南"));

    // Clearing the history is the menu item with the action_share id, and its confirmation dialog
    // must ask before the clear. After the confirm, all of user 1's history rows must be gone from
    // the store.
    shadowOf(history).clickMenuItem(R.id.action_share);
    assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定清空浏览历史吗？"));
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit_edit).performClick();
    waitShown("the history cleared", () -> server.store().count("history", h -> "1".equals(str(h, "user_id"))) == 0);
    waitShown("the empty list", () -> !text(pages).contains("60平北欧小两居"));
  }

  @Test
  public void aFailedRefreshOfAOneEntryHistoryKeepsTheEntry() throws Exception {
    signIn();
    // Removing the guide-kind rows leaves a single history entry, which is the one-entry case this
    // test needs.
    server.store().remove("history", h -> "guide".equals(str(h, "kind")));
    UserHistoryActivity history = open(UserHistoryActivity.class, new Intent(app, UserHistoryActivity.class)).get();
    waitShown("the entry", () -> text(history.findViewById(R.id.vp_hostory)).contains("60平北欧小两居"));

    // From here on the store answers with status 500, so the refresh fails with the server-error
    // toast and its S0500 code.
    server.store().setFailStatus(500);
    pullDown(history, visible(history.findViewById(R.id.vp_hostory), R.id.srfl_history));
    waitShown("the error toast", () -> (app.getString(R.string.http_servererror) + "(S0500)").equals(ShadowToast.getTextOfLatestToast()));
    // A failed refresh keeps the shown entry and does not switch to the reload view, unlike a
    // failed first load.
    assertFalse(shown(history, R.id.reload));
    assertTrue(text(history.findViewById(R.id.vp_hostory)).contains("60平北欧小两居"));
  }

  @Test
  public void deletingARecordOfTwoPhotosDropsBothFromTheOwnPhotos() {
    signIn();
    // The copy keeps every field of photo 208 except its id, so 210 belongs to the same record,
    // and deleting the record must drop both photos.
    JsonObject second = server.store().find("photos", "208").deepCopy();
    second.addProperty("id", "210");
    server.store().add("photos", second);
    UserPublishActivity publish = open(UserPublishActivity.class, new Intent(app, UserPublishActivity.class)
        .putExtra("isme", true).putExtra("ispublish", true).putExtra("id", "1")).get();
    UserFavPhotoFragment photos = fragment(publish, UserFavPhotoFragment.class);
    waitShown("the record's photos", () -> photoIds(photos).containsAll(java.util.Arrays.asList("208", "210")));

    // photoIds lists the adapter's data in position order, so indexOf gives the adapter position
    // of the row for 208.
    photos.mRecyclerView.findViewHolderForAdapterPosition(photoIds(photos).indexOf("208")).itemView.performClick();
    PhotoScanActivity browser = open(PhotoScanActivity.class, next()).get();
    // The delete item becomes visible only after the browser has loaded, so it is waited for
    // before the click.
    waitShown("the delete item", () -> shadowOf(browser).getOptionsMenu().findItem(R.id.action_del).isVisible());
    shadowOf(browser).clickMenuItem(R.id.action_del);
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit_edit).performClick();
    waitShown("the deletion", browser::isFinishing);
    // No photo with group_id 208 may remain in the store, and the own photo list must drop both
    // ids without being reopened.
    assertEquals(0, server.store().count("photos", p -> "208".equals(str(p, "group_id"))));
    assertFalse(photoIds(photos).contains("208") || photoIds(photos).contains("210"));
  }

  @Test
  public void aServerErrorIsRetriedAnEmptyDiaryIsSaidAndAnExpiredSignInLeadsToSignIn() {
    // Failing from the start makes the first load show the error view with reload. Its description
    // and the toast both end in the S0500 code.
    server.store().setFailStatus(500);
    UserCenterActivity page = open(UserCenterActivity.class, userIntent("6")).get();
    waitShown("the error", () -> shown(page, R.id.reload));
    assertTrue(text(page.findViewById(R.id.tv_error_desc)).endsWith("(S0500)"));
    assertEquals(app.getString(R.string.http_servererror) + "(S0500)", ShadowToast.getTextOfLatestToast());
    // A fail status of 0 lets answers through again, and reload must then load user 6's page and
    // its empty diary.
    server.store().setFailStatus(0);
    page.findViewById(R.id.reload).performClick();
    waitShown("the page", () -> text(page.findViewById(R.id.name_usercenter_tv)).equals("美家装饰"));
    waitShown("the empty diary", () -> shown(page, R.id.tv_no_data));
    assertEquals(app.getString(R.string.status_no_record), text(page.findViewById(R.id.tv_no_data)));

    // Storing a user with the token expired and calling refreshToken makes the app send that
    // token. The clear request then leads to LoginActivity, and the count of 2 shows that no
    // history row was deleted.
    YDTUserInfo user = new YDTUserInfo();
    user.setUser_id("1");
    user.setToken("expired");
    YDTUserInfo.insert(app, user);
    App.getInstance().refreshToken();
    UserHistoryActivity history = open(UserHistoryActivity.class, new Intent(app, UserHistoryActivity.class)).get();
    shadowOf(history).clickMenuItem(R.id.action_share);
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit_edit).performClick();
    // peek is checked for null first, since no intent may have started yet while the answer is
    // pending.
    waitShown("the sign-in screen", () -> peek() != null && LoginActivity.class.getName().equals(peek().getComponent().getClassName()));
    assertEquals(2, server.store().count("history", h -> "1".equals(str(h, "user_id"))));
  }

  @Test
  public void aDesignersNextPageOfPhotosIsAddedBelowTheFirst() {
    // eighteen photos more of the designer: 21 in all, a page of 20, then 1
    for (int i = 0; i < 18; i++) {
      JsonObject photo = server.store().find("photos", "202").deepCopy();
      photo.addProperty("id", String.valueOf(2100 + i));
      server.store().add("photos", photo);
    }
    // type 1 with userid 2 opens the designer's photos in a UserFavPhotoFragment, whose public
    // list is read directly.
    com.melvodex.app.ui.usercenter.UserPhotoActivity page = open(com.melvodex.app.ui.usercenter.UserPhotoActivity.class,
        new Intent(app, com.melvodex.app.ui.usercenter.UserPhotoActivity.class).putExtra("userid", "2").putExtra("type", 1)).get();
    waitShown("the photos page", () -> fragment(page, UserFavPhotoFragment.class) != null);
    RecyclerView list = fragment(page, UserFavPhotoFragment.class).mRecyclerView;
    assertEquals(java.util.Arrays.asList("changed 20+1", "inserted 20+1"), nextPageReports(list, 21));
  }

  @Test
  public void theUsersNextPageOfArticlesIsAddedBelowTheFirst() {
    // ten more guides: twelve articles in all, ten on the first page and two on the next
    for (int i = 0; i < 10; i++) {
      JsonObject guide = server.store().find("guides", "402").deepCopy();
      guide.addProperty("id", String.valueOf(4100 + i));
      server.store().add("guides", guide);
    }
    UserArticlesActivity articles = open(UserArticlesActivity.class, new Intent(app, UserArticlesActivity.class)
        .putExtra("userid", "2").putExtra("fav", false).putExtra("isme", false)).get();
    RecyclerView list = articles.findViewById(R.id.rv_user_articles);
    // The articles list has its own id here, rv_user_articles, and not the fragment container used
    // when its text is read.
    assertEquals(java.util.Arrays.asList("changed 10+1", "inserted 10+2"), nextPageReports(list, 11));
  }

  // ---------------------------------------------------------------- helpers

  /** What the list reports of its rows while its next page loads, once its first page shows firstRows rows. */
  private static java.util.List<String> nextPageReports(RecyclerView list, int firstRows) {
    // Waits for exactly firstRows rows, so a page of a different size makes the test time out
    // instead of comparing the wrong rows.
    waitShown("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == firstRows);
    // The recorder is attached before the scroll, so it catches the notifications of the next page
    // and none from the first.
    java.util.List<String> reports = rowReports(list.getAdapter());
    // Scrolling to the last row is what asks the list for its next page.
    list.smoothScrollToPosition(firstRows - 1);
    // Waits until exactly two reports have arrived; a third one arriving later is not seen,
    // because the list is returned at this point.
    waitShown("the next page", () -> reports.size() == 2);
    return reports;
  }

  /** Waits as waitFor does, letting the clock run on so that lists are laid out (frames come with time). */
  private static void waitShown(String what, java.util.concurrent.Callable<Boolean> condition) {
    // The clock moves 20 ms before each check, so animations, frames and posted answers advance
    // between polls. An exception from the condition is passed on through the Callable.
    waitFor(what, () -> {
      advance(20);
      return condition.call();
    });
  }

  /**
   * Reads the adapter's data instead of the views, so rows not yet laid out are counted as well.
   * Each item is cast to PhotoMatch, and the list gives its match id.
   */
  private static java.util.List<String> photoIds(UserFavPhotoFragment f) {
    java.util.List<String> ids = new java.util.ArrayList<>();
    for (Object o : ((com.melvodex.app.adapter.photose.PhotoFavListAdapter) f.mRecyclerView.getAdapter()).getData()) {
      ids.add(((com.melvodex.app.entity.casephoto.PhotoMatch) o).getMatchId());
    }
    return ids;
  }

  /**
   * Pulls the list down from its top as a finger does. Robolectric draws no frame that ends the
   * spinner's animation, so its end, which calls the layout's listener, is run here.
   */
  private static void pullDown(android.app.Activity activity, View refresh) throws Exception {
    int[] at = new int[2];
    refresh.getLocationInWindow(at);
    // The gesture runs down the horizontal middle of the layout and starts 10 px below its top
    // edge in window coordinates.
    float x = at[0] + refresh.getWidth() / 2f;
    long t = android.os.SystemClock.uptimeMillis();
    activity.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, at[1] + 10, 0));
    // Eight moves, 30 ms and 60 px apart, drag the finger to 490 px below the top, that is 480 px
    // in all, by 240 ms. The up event at 270 ms and the same height ends the pull.
    for (int i = 1; i <= 8; i++) {
      activity.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 30, android.view.MotionEvent.ACTION_MOVE, x, at[1] + 10 + i * 60, 0));
    }
    activity.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 270, android.view.MotionEvent.ACTION_UP, x, at[1] + 490, 0));
    // Refreshing must be on after the release, which shows that the drag passed the layout's
    // trigger distance.
    assertTrue(((android.support.v4.widget.SwipeRefreshLayout) refresh).isRefreshing());
    // mRefreshListener is a private field of SwipeRefreshLayout read by reflection; its end
    // callback is what calls the layout's refresh listener.
    java.lang.reflect.Field end = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mRefreshListener");
    end.setAccessible(true);
    ((android.view.animation.Animation.AnimationListener) end.get(refresh)).onAnimationEnd(null);
  }

  /**
   * The user page takes the user's id from the id extra; shop pages also set isshop.
   */
  private Intent userIntent(String id) {
    Intent intent = new Intent(app, UserCenterActivity.class);
    intent.putExtra("id", id);
    return intent;
  }

  private static boolean follows(String user, String target) {
    // Only rows of kind user count, so follows of tags are ignored; any number of matching rows
    // above zero counts as following.
    return server.store().count("follows", f -> user.equals(str(f, "user_id")) && "user".equals(str(f, "kind"))
        && target.equals(str(f, "target_id"))) > 0;
  }

  @SuppressWarnings("unchecked")
  private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
    // Returns the first fragment of the class among the activity's own manager's fragments, or
    // null when there is none. Nested child fragments are not searched.
    for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
      if (cls.isInstance(f)) {
        return (T) f;
      }
    }
    return null;
  }

  private static View rowWith(RecyclerView list, String text) {
    // Only attached children are checked, so a row scrolled out of view is not found; the error
    // message includes the whole list text to help diagnose the failure.
    for (int i = 0; i < list.getChildCount(); i++) {
      if (text(list.getChildAt(i)).contains(text)) {
        return list.getChildAt(i);
      }
    }
    throw new AssertionError("no row with " + text + " in " + text(list));
  }

  /** The first tag the user does not follow yet: its title, beside a hidden followed flag. */
  private static TextView unfollowedTag(View root) {
    // A tag cell is matched by its shape: a FrameLayout with exactly two children, a TextView
    // first and a second child that is GONE. The search is depth-first, in child order, so the
    // first such cell in layout order is returned.
    if (root instanceof android.widget.FrameLayout && ((ViewGroup) root).getChildCount() == 2
        && ((ViewGroup) root).getChildAt(0) instanceof TextView
        && ((ViewGroup) root).getChildAt(1).getVisibility() == View.GONE) {
      return (TextView) ((ViewGroup) root).getChildAt(0);
    }
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        TextView found = unfollowedTag(((ViewGroup) root).getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
