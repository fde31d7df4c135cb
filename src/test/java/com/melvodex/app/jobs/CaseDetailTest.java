/*
 * Runs a case's detail screens on a phone-sized configuration against the server's store: detail
 * opens NewCaseDetailActivity for a case id, rows waits until the list holds more than three
 * items, and allRows reads every row by scrolling to it. Taps are followed through the Intents
 * they start, which are then started with start, shared with CaseTest, to check the next screen.
 * frame advances the looper and draws the whole window onto a bitmap, so a drawer slide or a
 * scroll moves on while a test polls. The tests cover the parts of the detail, the table of
 * contents, like, favourite and follow signed in, signed out and with an expired token, the
 * author's edit and delete, a server error with retry, the picture viewer, the draft preview, the
 * older detail opened by a push intent, and the shopping list.
 */
package com.melvodex.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melvodex.app.R;
import com.melvodex.app.commodity.ui.activity.ShoppinglistActivity;
import com.melvodex.app.module.base.ui.ShareCollectionActivity;
import com.melvodex.app.ui.LoginActivity;
import com.melvodex.app.ui.ydtcase.CaseCommentActivity;
import com.melvodex.app.common.util.AppShareUtil;
import com.melvodex.app.ydtcase.ui.activity.CaseDetailActivity;
import com.melvodex.app.ydtcase.ui.activity.CaseDetailPreviewActivity;
import com.melvodex.app.ydtcase.ui.activity.CasePictureScanActivity;
import com.melvodex.app.ydtcase.ui.activity.NewCaseDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A case's detail (NewCaseDetailActivity), its comments (CaseCommentActivity), its pictures
 * (CasePictureScanActivity) and a draft's preview (CaseDetailPreviewActivity), on a phone's screen.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CaseDetailTest extends HomeTestBase {

  @Test
  public void detailShowsTheCaseAndOpensItsParts() {
    Activity a = detail("101");
    RecyclerView rv = rows(a);
    // Row 1 holds the case's title and its designer; row 0 is left out of this check.
    assertTrue(text(rv), text(row(rv, 1)).contains("60平北欧小两居"));
    assertTrue(text(row(rv, 1)).contains("王设计"));
    String all = allRows(rv);
    // spaces, comments, then the related cases
    for (String space : new String[]{"客厅", "卧室", "厨房", "浅灰布艺沙发配原木茶几", "评论 (3)", "好漂亮的客厅！", "三居室现代简约"}) {
      assertTrue(space + " in " + all, all.contains(space));
    }
    // the table of contents: the foreword, the owner, then the three spaces
    ListView toc = a.findViewById(R.id.lv_content);
    // Five entries: the foreword and the owner, then one for each of the three spaces.
    assertEquals(5, toc.getAdapter().getCount());
    assertTrue(text(toc), text(toc).contains("客厅"));

    // comments, share, report and the shopping list
    footerTab(a, 1).performClick();
    Intent open = next();
    assertEquals(CaseCommentActivity.class.getName(), open.getComponent().getClassName());
    assertEquals("101", open.getStringExtra("id"));
    footerTab(a, 3).performClick();
    assertEquals(ShareCollectionActivity.class.getName(), next().getComponent().getClassName());
    // The report action carries the case id and the case's title as the report's content.
    shadowOf(a).clickMenuItem(R.id.action_report);
    open = next();
    assertEquals("101", open.getStringExtra("id"));
    assertEquals("60平北欧小两居", open.getStringExtra("content"));
    shadowOf(a).clickMenuItem(R.id.action_shoppinglist);
    open = next();
    assertEquals("101", open.getStringExtra("id"));
    // The shopping list's goods load after the screen starts, so each check advances 100 ms before
    // reading the window's text.
    Activity list = start(open); // the goods in the case's pictures
    waitFor("the shopping list", () -> {
      advance(100);
      String goods = text(list.getWindow().getDecorView());
      return goods.contains("北欧布艺沙发") && goods.contains("原木茶几");
    });
  }

  @Test
  public void theTableOfContentsOpensAndJumpsToASpace() {
    Activity a = detail("101");
    RecyclerView rv = rows(a);
    android.support.v4.widget.DrawerLayout drawer = a.findViewById(R.id.drawerlayout);
    View contents = a.findViewById(R.id.drawerview);
    // The drawer slides open only as frames are drawn, so each check calls frame before asking
    // whether it is open.
    shadowOf(a).clickMenuItem(R.id.action_content);
    waitFor("the contents open", () -> {
      frame(a);
      return drawer.isDrawerOpen(contents);
    });
    ListView toc = a.findViewById(R.id.lv_content);
    assertEquals("前言 | 屋主介绍 | 客厅 | 卧室 | 厨房", text(toc));
    // Position 4 is the fifth entry, the kitchen; its TableOfContents item carries the position of
    // that space's title row in the detail list.
    toc.performItemClick(toc.getChildAt(4), 4, 4);
    // the kitchen's title comes to the top of the list, under the toolbar, and the contents close
    int kitchen = ((com.melvodex.app.entity.TableOfContents) toc.getAdapter().getItem(4)).getPosition();
    waitFor("the kitchen at the top", () -> {
      frame(a);
      RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(kitchen);
      // "At the top" means the row's top lies within the first quarter of the list's height, e.g.
      // below 250 px for a list 1000 px high; the drawer must also have closed.
      return h != null && h.itemView.getTop() < rv.getHeight() / 4 && !drawer.isDrawerOpen(contents);
    });
    assertEquals("厨房", text(rv.findViewHolderForAdapterPosition(kitchen).itemView));

    // down the case, the floating 目录 opens them too
    View floating = visible(a.getWindow().getDecorView(), R.id.fl_floating_menu_content);
    assertNotNull("the floating 目录", floating);
    click(floating);
    waitFor("the contents open again", () -> {
      frame(a);
      return drawer.isDrawerOpen(contents);
    });
  }

  @Test
  public void likeFavouriteAndFollowFromTheDetailReachTheServer() {
    signIn();
    Activity a = detail("103"); // by user 4, whom user 1 does not follow
    rows(a);
    // Footer tab 0 is like and tab 2 favourite; after the favourite the tab's text reads "1".
    footerTab(a, 0).performClick();
    waitFor("the like", () -> has("likes", "case", "103"));
    footerTab(a, 2).performClick();
    waitFor("the favourite", () -> has("favourites", "case", "103"));
    assertEquals("1", text(footerTab(a, 2)));
    // The follow button records a follow of user 4, the case's author.
    a.findViewById(R.id.followbutton).performClick();
    waitFor("the follow", () -> has("follows", "user", "4"));
  }

  @Test
  public void signedOutFavouriteAndFollowAskToSignIn() {
    Activity a = detail("103");
    rows(a);
    footerTab(a, 2).performClick();
    assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    // advance lets the first tap's work run before the second tap, so each tap starts its own
    // sign-in screen.
    advance(100);
    a.findViewById(R.id.followbutton).performClick();
    assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    assertFalse(has("favourites", "case", "103"));
  }

  @Test
  public void aFavouriteRefusedForAnExpiredSignInIsUndone() {
    // User 1 with a token the server refuses is stored and refreshToken is called before the
    // detail opens, so the favourite request carries that token.
    com.melvodex.app.common.db.YDTUserInfo user = new com.melvodex.app.common.db.YDTUserInfo();
    user.setUser_id("1");
    user.setToken("expired-token");
    com.melvodex.app.common.db.YDTUserInfo.insert(app, user);
    com.melvodex.app.App.getInstance().refreshToken();
    Activity a = detail("103");
    rows(a);
    String before = text(footerTab(a, 2));
    footerTab(a, 2).performClick();
    waitFor("the refusal", () -> app.getString(R.string.token_error).equals(ShadowToast.getTextOfLatestToast()));
    // After the refusal the favourite tab ends with the same text it had before the tap.
    assertEquals(before, text(footerTab(a, 2)));
  }

  @Test
  public void theAuthorEditsAndDeletesTheirOwnCase() {
    signIn();
    Activity a = detail("102"); // user 1's own
    rows(a);
    // The menu is rebuilt after the case has loaded; for the author's own case delete and edit
    // show and report is hidden.
    a.invalidateOptionsMenu();
    advance(100);
    android.view.Menu menu = shadowOf(a).getOptionsMenu();
    assertTrue(menu.findItem(R.id.action_delete).isVisible());
    assertTrue(menu.findItem(R.id.action_edit).isVisible());
    assertFalse(menu.findItem(R.id.action_report).isVisible());

    // the first tap checks the phone is bound (the server says it is), the next opens the editor
    shadowOf(a).clickMenuItem(R.id.action_edit);
    // isBindingPhoneNum turns true once the server's answer has been taken up; only then does the
    // second tap start the editor.
    waitFor("the phone check", () -> com.melvodex.app.Global.isBindingPhoneNum(a));
    shadowOf(a).clickMenuItem(R.id.action_edit);
    waitFor("the editor", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    // The editor is checked only by its package prefix.
    assertTrue(next().getComponent().getClassName().startsWith("com.melvodex.app.ui.editcase."));

    // Delete asks first; tv_exit_edit confirms, then the store loses case 102 and the detail
    // finishes.
    shadowOf(a).clickMenuItem(R.id.action_delete);
    android.app.Dialog dialog = ShadowDialog.getLatestDialog();
    dialog.findViewById(R.id.tv_exit_edit).performClick();
    waitFor("the case deleted", () -> server.store().find("cases", "102") == null);
    waitFor("the detail closed", a::isFinishing);
  }

  @Test
  public void serverErrorShowsItAndRetryLoadsTheDetail() {
    server.store().setFailStatus(500);
    Activity a = detail("101");
    // With status 500 the toast is the server-error text followed by "(S0500)".
    String error = RuntimeEnvironment.getApplication().getString(R.string.http_servererror) + "(S0500)";
    waitFor("the error toast", () -> error.equals(ShadowToast.getTextOfLatestToast()));
    View retry = visible(a.getWindow().getDecorView(), R.id.reload);
    assertNotNull("the retry button", retry);
    server.store().setFailStatus(0);
    // The fail status is back to 0, so the retry loads the same activity's detail and rows waits
    // for it again.
    retry.performClick();
    RecyclerView rv = rows(a);
    assertTrue(text(row(rv, 1)).contains("60平北欧小两居"));
  }

  @Test
  public void aSpacesPictureOpensTheCasesPicturesThere() {
    Activity a = detail("101");
    RecyclerView rv = rows(a);
    int pic = 0;
    // The first row of view type 4098 is used; the scan has no bound of its own and expects such a
    // row to exist.
    while (rv.getAdapter().getItemViewType(pic) != 4098) {
      pic++;
    }
    visible(row(rv, pic), R.id.pic_container).performClick();
    // The viewer gets the case id and an "index" extra; the pager must open at that index, and the
    // default of -1 makes a missing extra fail the comparison.
    Intent open = next();
    assertEquals(CasePictureScanActivity.class.getName(), open.getComponent().getClassName());
    assertEquals("101", open.getStringExtra("id"));
    Activity pictures = start(open);
    // the bedroom's picture (its tags) is shown
    waitFor("the pictures", () -> {
      advance(100);
      return text(pictures.getWindow().getDecorView()).contains("卧室 | 北欧");
    });
    android.support.v4.view.ViewPager pager =
        ((com.melvodex.app.view.PullToRefreshViewPager) pictures.findViewById(R.id.vp_case_picture)).getRefreshableView();
    assertEquals(open.getIntExtra("index", -1), pager.getCurrentItem());

  }

  @Test
  public void theDraftPreviewShowsTheCaseBeingEdited() {
    signIn();
    Activity a = detail("102");
    rows(a);
    shadowOf(a).clickMenuItem(R.id.action_edit);
    waitFor("the phone check", () -> com.melvodex.app.Global.isBindingPhoneNum(a));
    shadowOf(a).clickMenuItem(R.id.action_edit);
    waitFor("the editor", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    next();

    // the editor's preview button: the draft's id from the app's settings
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaseDetailPreviewActivity.class);
    // The edit flow saves the draft's id in AppShareUtil; the preview must show the draft's title,
    // its house-information section and its spaces' text.
    intent.putExtra("id", AppShareUtil.getInstance(RuntimeEnvironment.getApplication()).getCaseId());
    Activity preview = start(intent);
    RecyclerView rv = preview.findViewById(R.id.recyclerview_case_detail);
    advance(200);
    String all = allRows(rv);
    for (String part : new String[]{"日式原木风一居室", "房屋信息", "租来的老房子", "客厅的角落放了一盆龟背竹", "榻榻米卧室"}) {
      assertTrue(part + " in " + all, all.contains(part));
    }
    // The latest CaseInfo saved for that id must carry the same title the store holds for case
    // 102.
    assertEquals(server.store().find("cases", "102").get("title").getAsString(),
        com.melvodex.app.ydtcase.entity.editcase.CaseInfo.getLatestOne(preview,
            AppShareUtil.getInstance(preview).getCaseId()).getTitle());
  }

  @Test
  public void theOlderCaseDetailShowsTheCase() {
    // a push or link naming a case without its kind opens the older detail
    Intent intent = com.melvodex.app.common.push.PushIntentFactory.getIntent(RuntimeEnvironment.getApplication(), 202,
        "{\"data\": \"101\"}");
    // Push type 202 with only a "data" id maps to the older CaseDetailActivity.
    assertEquals(CaseDetailActivity.class.getName(), intent.getComponent().getClassName());
    Activity a = start(intent);
    RecyclerView rv = a.findViewById(R.id.recyclerview_case_detail);
    // More than three items means the detail's rows have arrived; the adapter may still be null
    // before that.
    waitFor("the detail", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 3);
    advance(100);
    String all = allRows(rv);
    assertTrue(all, all.contains("60平北欧小两居") && all.contains("王设计"));
  }

  @Test
  public void theOlderCaseDetailShowsTheWordsOfASpanInTheText() {
    // The store's content is changed before the screen starts, so the detail loads the new text;
    // the span tags are dropped and their words kept.
    server.store().find("cases", "101").addProperty("content", "一对小夫妻的第一个家，<span>白墙原木</span>");
    Activity a = start(com.melvodex.app.common.push.PushIntentFactory.getIntent(RuntimeEnvironment.getApplication(), 202,
        "{\"data\": \"101\"}"));
    RecyclerView rv = a.findViewById(R.id.recyclerview_case_detail);
    waitFor("the detail", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 3);
    advance(100);
    String all = allRows(rv);
    assertTrue(all, all.contains("一对小夫妻的第一个家，白墙原木"));
  }

  @Test
  public void aCaseWithGoodsOpensItsShoppingListWithTheRelatedTab() {
    Activity a = detail("101");
    rows(a);
    shadowOf(a).clickMenuItem(R.id.action_shoppinglist);
    Intent open = next();
    assertEquals(ShoppinglistActivity.class.getName(), open.getComponent().getClassName());
    Activity list = start(open);
    TabLayout tabs = list.findViewById(R.id.tab_shoppinglist);
    // Tab 1 is titled with the sharing_relate string; selecting it shows the second fragment's
    // grid, which must come to show the related goods.
    assertEquals(app.getString(R.string.sharing_relate), String.valueOf(tabs.getTabAt(1).getText()));
    tabs.getTabAt(1).select();
    View related = ((FragmentActivity) list).getSupportFragmentManager().getFragments().get(1)
        .getView().findViewById(R.id.shoppinglist_gv);
    // The related goods load after the tab is selected, so each check advances 100 ms first.
    waitFor("the related goods", () -> {
      advance(100);
      return related.isShown() && text(related).contains("北欧布艺沙发");
    });
  }

  // ------------------------------------------------------------------

  static Activity detail(String id) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCaseDetailActivity.class);
    intent.putExtra("id", id);
    return open(intent);
  }

  static Activity start(Intent intent) {
    // Delegating to CaseTest.start makes both test classes start screens the same way.
    return CaseTest.start(intent);
  }

  static RecyclerView rows(Activity a) {
    RecyclerView rv = a.findViewById(R.id.recyclerview_case_detail);
    // More than three items means the detail has loaded; advance lets the rows lay out before they
    // are read.
    waitFor("the detail", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 3);
    advance(100);
    return rv;
  }

  static String allRows(RecyclerView rv) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
      // Each row is scrolled to and given 50 ms to lay out before its holder is looked up.
      rv.scrollToPosition(i);
      advance(50);
      RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
      if (h != null) { // rows of no height are not laid out
        sb.append(text(h.itemView)).append(" || ");
      }
    }
    return sb.toString();
  }

  /** Runs the looper on and draws a frame, as the screen does while its drawer slides. */
  static void frame(Activity a) {
    // The bitmap is the decor view's size, so the view must already be laid out: createBitmap
    // throws for a width or height of zero.
    advance(50);
    View root = a.getWindow().getDecorView();
    root.draw(new android.graphics.Canvas(
        android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
  }

  /** The footer's tabs: 0 like, 1 comments, 2 favourite, 3 share. */
  static View footerTab(Activity a, int i) {
    // The index is the child position in the footer bar; one outside 0 to 3 returns null.
    return ((ViewGroup) a.findViewById(R.id.detail_footerbarview)).getChildAt(i);
  }
}
