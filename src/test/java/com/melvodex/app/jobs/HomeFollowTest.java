/*
 * Tests the home tab's follow page: the feed of posts by followed users, the suggested-users row,
 * the tag picker, the empty tip and paging. followFeed loads the recommended feed, clicks tab 0,
 * and polls until the shared recyclerview has more than one row. positionOf then finds rows by
 * item type, and clicks on them are checked through the next started intent or the store's
 * "follows" entries. The server's store is seeded so that user 1 follows certain users and a tag;
 * one test removes the user follows and another adds cases before signing in.
 */
package com.melvodex.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.melvodex.app.R;
import com.melvodex.app.adapter.FollowFlowAdapter;
import com.melvodex.app.entity.followflow.FollowFlowItem;
import com.melvodex.app.ui.LoginActivity;
import com.melvodex.app.ui.usercenter.UserCenterActivity;
import com.melvodex.app.worthiness.ui.activity.WorthinessDetailActivity;
import com.melvodex.app.widget.tablayout.AppTabLayout;
import com.melvodex.app.ydtcase.ui.activity.NewCaseDetailActivity;

import java.util.List;

import org.junit.Test;

/** The home tab's follow feed (FollowFlowFragment) and its follow-tag picker (IndexVpFragment). */
public class HomeFollowTest extends HomeTestBase {

  @Test
  public void followFeedShowsWhatFollowedPeoplePostedAndOpensIt() {
    signIn();
    Activity main = main();
    RecyclerView rv = followFeed(main);
    List<FollowFlowItem> data = ((FollowFlowAdapter) rv.getAdapter()).getData();
    for (FollowFlowItem item : data) { // user 1 follows users 2 and 5 only
      // Type 1701 is the row of suggested people, which carries masters instead of a post author,
      // so it is left out of the author check.
      if (item.getItemType() == 1701) {
        continue;
      }
      String author = item.getFollowContent().getAuthorid();
      assertTrue(author, "2".equals(author) || "5".equals(author));
    }
    // In a type 202 case row, the follow content's data is the case id, which gives the title the
    // card must show.
    int c = positionOf(data, 202);
    String caseId = data.get(c).getFollowContent().getData();
    View card = row(rv, c);
    assertTrue(text(card), text(card).contains(server.store().find("cases", caseId).get("title").getAsString()));
    card.performClick();
    Intent open = next();
    assertEquals(NewCaseDetailActivity.class.getName(), open.getComponent().getClassName());
    assertEquals(caseId, open.getStringExtra("id"));

    int a = positionOf(data, 402);
    row(rv, a).performClick();
    open = next();
    assertEquals(WorthinessDetailActivity.class.getName(), open.getComponent().getClassName());
    assertEquals(data.get(a).getFollowContent().getData(), open.getStringExtra("id"));

    // the row of people to follow: one opens their page, "change" asks for others, follow follows
    int m = positionOf(data, 1701);
    View models = row(rv, m);
    assertTrue(text(models), text(models).contains("推荐关注"));
    RecyclerView users = models.findViewById(R.id.rv_user_item);
    advance(50);
    // The first master in the item's list matches the nested list's first holder, whose name, page
    // and follow control are checked.
    String userId = data.get(m).getFollowContent().getMasters().get(0).getUserId();
    assertTrue(text(users), text(users).contains(server.store().find("users", userId).get("name").getAsString()));
    users.findViewHolderForAdapterPosition(0).itemView.performClick();
    open = next();
    assertEquals(UserCenterActivity.class.getName(), open.getComponent().getClassName());
    assertEquals(userId, open.getStringExtra("id"));
    advance(100);
    // The follow control is inside the same holder, and waitFor polls until the store holds a
    // "user" follow for that id.
    users.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_follow_status_container).performClick();
    waitFor("the follow", () -> has("follows", "user", userId));
  }

  @Test
  public void followFeedSignedOutAsksToSignIn() {
    Activity main = main();
    // The recommended feed is loaded before switching, so the tab layout and its pages exist when
    // tab 0 is clicked.
    feed(main);
    tab(main, 0).performClick();
    advance(200);
    // A signed-out visitor sees a sign-in prompt inside the home pager instead of a feed, and it
    // leads to LoginActivity.
    View login = visible(main.findViewById(R.id.vp_sharing_index_fragment), R.id.tv_login_or_register);
    assertNotNull("the sign-in prompt", login);
    login.performClick();
    assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
  }

  @Test
  public void tagPickerSavesTheFollowedTags() {
    signIn();
    Activity main = main();
    followFeed(main);
    LinearLayout groups = main.findViewById(R.id.ll_tags);
    // The tag groups are added to ll_tags only after the tags arrive, so the picker is opened only
    // once they exist.
    waitFor("the tags", () -> groups.getChildCount() > 0);
    tab(main, 0).performClick(); // the follow tab again opens the picker
    advance(400);
    assertEquals(View.VISIBLE, main.findViewById(R.id.fl_tags_container).getVisibility());

    GridView grid = groups.getChildAt(0).findViewById(R.id.gv_follow_tags);
    com.melvodex.app.ydtcase.entity.CaseFilterEntity tag = null;
    int pos = 0;
    // The loop stops at the first tag whose status is "0", and the grid click below adds that tag.
    for (; pos < grid.getAdapter().getCount(); pos++) {
      tag = (com.melvodex.app.ydtcase.entity.CaseFilterEntity) grid.getAdapter().getItem(pos);
      if ("0".equals(tag.getStatus())) {
        break;
      }
    }
    String tagId = tag.getValue();
    grid.performItemClick(grid.getChildAt(pos), pos, pos);
    View save = groups.getChildAt(0).findViewById(R.id.tv_save);
    // The save button shows once the selection has changed.
    assertEquals(View.VISIBLE, save.getVisibility());
    save.performClick();
    waitFor("the saved tags", () -> has("follows", "tag", tagId));
    // Saving adds to the followed tags instead of replacing them, so the seeded tag 2701 stays.
    assertTrue("the tag followed before stays", has("follows", "tag", "2701"));
  }

  @Test
  public void followingNobodyShowsTheEmptyFeedTip() {
    // Only user 1's "user" follows are removed, so the tag follows remain while no followed person
    // has posts.
    server.store().remove("follows", f -> "1".equals(f.get("user_id").getAsString())
        && "user".equals(f.get("kind").getAsString()));
    signIn();
    Activity main = main();
    feed(main);
    tab(main, 0).performClick();
    String tip = org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.no_follow_flow);
    View page = main.findViewById(R.id.vp_sharing_index_fragment);
    waitFor("the empty tip", () -> {
      advance(100);
      return findText(page, tip) != null;
    });
  }

  @Test
  public void followFeedLoadMoreReportsTheNextPageAsInsertedRows() {
    for (int i = 0; i < 5; i++) { // eleven cards of followed people: a second page of one
      com.google.gson.JsonObject c = new com.google.gson.JsonObject();
      c.addProperty("user_id", "2");
      c.addProperty("title", "小院改造" + i);
      c.addProperty("content", "院子");
      c.addProperty("published", true);
      c.addProperty("created", 1600000000L + i);
      server.store().add("cases", c);
    }
    signIn();
    RecyclerView rv = followFeed(main());
    assertNextPageInserted(rv, ((FollowFlowAdapter) rv.getAdapter()).getData());
  }

  // ------------------------------------------------------------------

  /** Switches the home tab to its follow page and waits for the follow feed. */
  static RecyclerView followFeed(Activity main) {
    // The follow tab belongs to the home page's tab layout, which exists only after the
    // recommended feed has loaded.
    feed(main);
    tab(main, 0).performClick();
    RecyclerView rv = main.findViewById(R.id.recyclerview);
    waitFor("the follow feed", () -> {
      advance(50);
      // The wait needs more than one row, not just an adapter.
      return rv.getAdapter() != null && rv.getAdapter().getItemCount() > 1;
    });
    return rv;
  }

  static View tab(Activity main, int i) {
    // The tab's custom view is the view these tests click to switch tabs.
    AppTabLayout tabs = main.findViewById(R.id.tablayout);
    return tabs.getTabAt(i).getCustomView();
  }

  static int positionOf(List<FollowFlowItem> data, int type) {
    for (int i = 0; i < data.size(); i++) {
      if (data.get(i).getItemType() == type) {
        return i;
      }
    }
    // A missing type fails the test with the type named, instead of returning an index that is not
    // valid.
    throw new AssertionError("no row of type " + type);
  }
}
