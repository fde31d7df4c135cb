/*
 * Drives the home tab's recommended feed against the test server's seeded store and checks which
 * cards show and which screen each tap starts. Each test starts the main activity and waits for
 * the feed list. It finds a row by its item type in the adapter's data, clicks a view in that row,
 * and checks the class and "id" extra of the next started intent. Other tests cover like and
 * favourite requests reaching the store, sign-in prompts for signed-out or stale sessions, paging,
 * refresh, error and retry, and reuse of a photo row's view. Server failures are switched on
 * through the store's fail status, and the tests that set it clear it again before they expect
 * success.
 */
package com.melvodex.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.melvodex.app.R;
import com.melvodex.app.adapter.IndexAdapter;
import com.melvodex.app.collection.ui.activity.YDTCollectionActivity;
import com.melvodex.app.module.index.model.IndexItem;
import com.melvodex.app.subject.ui.SpecialSubjectIndexActivity;
import com.melvodex.app.topics.ui.CommentDetailActivity;
import com.melvodex.app.topics.ui.TopicsCollectionActivity;
import com.melvodex.app.ui.LoginActivity;
import com.melvodex.app.ui.selection.SpecialSubjectActivity;
import com.melvodex.app.worthiness.ui.activity.WorthinessDetailActivity;
import com.melvodex.app.ydtcase.ui.activity.NewCaseDetailActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The home tab's recommended feed (IndexFragment and IndexAdapter). */
public class HomeFeedTest extends HomeTestBase {

  @Test
  public void recommendedFeedShowsTheServersCardsAndEachCardOpensItsScreen() {
    Activity main = main();
    RecyclerView rv = feed(main);
    // The adapter's data list is indexed like the rows, so a position found in it is passed
    // straight to row().
    List<IndexItem> data = ((IndexAdapter) rv.getAdapter()).getData();
    // The first two rows are fixed: the banner row at 0 and the navigation row at 1, and cards
    // follow after them.
    assertEquals(8196, data.get(0).getType()); // banners on top, then the navigation
    assertEquals(8197, data.get(1).getType());
    assertTrue(text(row(rv, 1)).contains("案例"));

    // a banner opens what it shows (the seed's: case 101, article 401)
    android.support.v4.view.ViewPager banners = findPager(row(rv, 0));
    // Either of the seeded banner targets may be on the pager's first child, so the branch below
    // accepts a case or an article with its matching id.
    banners.getChildAt(0).performClick();
    Intent banner = next();
    if (NewCaseDetailActivity.class.getName().equals(banner.getComponent().getClassName())) {
      assertEquals("101", banner.getStringExtra("id"));
    } else {
      assertEquals(WorthinessDetailActivity.class.getName(), banner.getComponent().getClassName());
      assertEquals("401", banner.getStringExtra("id"));
    }

    // a case card: its title, then its detail
    int c = position(rv, 8194);
    // For a case card, the recommend's data field is the case id, which is looked up in the store
    // to get the title the card must show.
    String caseId = data.get(c).getRecommend().getData();
    String title = server.store().find("cases", caseId).get("title").getAsString();
    View card = row(rv, c);
    assertTrue(text(card), text(card).contains(title));
    // The click goes to the card's recomment_root view, not to the row view itself.
    card.findViewById(R.id.recomment_root).performClick();
    Intent open = next();
    assertEquals(NewCaseDetailActivity.class.getName(), open.getComponent().getClassName());
    assertEquals(caseId, open.getStringExtra("id"));

    // an article card opens the article
    int g = position(rv, 8195);
    row(rv, g).findViewById(R.id.recomment_root).performClick();
    open = next();
    assertEquals(WorthinessDetailActivity.class.getName(), open.getComponent().getClassName());
    assertEquals(data.get(g).getRecommend().getData(), open.getStringExtra("id"));

    // an answer opens the answer
    int a = position(rv, 1403);
    // Unlike case and article cards, the answer row takes the click on its own root view.
    row(rv, a).performClick();
    open = next();
    assertEquals(CommentDetailActivity.class.getName(), open.getComponent().getClassName());
    assertEquals(data.get(a).getRecommend().getData(), open.getStringExtra("id"));

    // a subject of the subjects row (PushIntentFactory) and the row's "see all"
    int s = position(rv, 8201);
    RecyclerView subjects = row(rv, s).findViewById(R.id.rv_ydtcollection_togeter);
    // Advancing lets the nested list lay out its children, so findViewHolderForAdapterPosition(0)
    // has a holder to return.
    advance(50);
    subjects.findViewHolderForAdapterPosition(0).itemView.performClick();
    open = next();
    assertEquals(SpecialSubjectActivity.class.getName(), open.getComponent().getClassName());
    // The subject opened is the first entry of the store's "specials" collection.
    assertEquals(server.store().all("specials").get(0).get("id").getAsString(), open.getStringExtra("id"));
    row(rv, s).findViewById(R.id.ll_seeall_container).performClick();
    assertEquals(SpecialSubjectIndexActivity.class.getName(), next().getComponent().getClassName());

    // a collection of the collections row
    int k = position(rv, 8200);
    RecyclerView collections = row(rv, k).findViewById(R.id.rv_ydtcollection_togeter);
    advance(50);
    collections.findViewHolderForAdapterPosition(0).itemView.performClick();
    open = next();
    assertEquals(YDTCollectionActivity.class.getName(), open.getComponent().getClassName());
    // The collection screen gets its key in the "huati" extra, not "id", and only its presence is
    // checked.
    assertTrue(open.getStringExtra("huati").length() > 0);

    // a question of the topics row
    int t = position(rv, 8208);
    RecyclerView topics = row(rv, t).findViewById(R.id.rv_ydtcollection_togeter);
    advance(50);
    topics.findViewHolderForAdapterPosition(0).itemView.performClick();
    open = next();
    assertEquals(TopicsCollectionActivity.class.getName(), open.getComponent().getClassName());
  }

  @Test
  public void likeAndFavouriteOnACaseCardReachTheServer() {
    // Signing in first makes the taps send requests; the signed-out test shows that the favourite
    // tap opens sign-in otherwise.
    signIn();
    Activity main = main();
    RecyclerView rv = feed(main);
    int c = position(rv, 8194);
    String caseId = ((IndexAdapter) rv.getAdapter()).getData().get(c).getRecommend().getData();

    row(rv, c).findViewById(R.id.zanview).performClick();
    // The request finishes asynchronously, so waitFor polls the store until it holds a like of
    // kind "case" for this id.
    waitFor("the like", () -> has("likes", "case", caseId));
    row(rv, c).findViewById(R.id.fav_view).performClick();
    waitFor("the favourite", () -> has("favourites", "case", caseId));
    // a second tap takes the favourite back
    advance(100);
    row(rv, c).findViewById(R.id.fav_view).performClick();
    waitFor("the favourite taken back", () -> !has("favourites", "case", caseId));
  }

  @Test
  public void favouriteAndCommentSignedOutAskToSignIn() {
    Activity main = main();
    RecyclerView rv = feed(main);
    int c = position(rv, 8194);
    row(rv, c).findViewById(R.id.fav_view).performClick();
    // Signed out, favourite and comment both start LoginActivity instead of sending anything.
    assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    advance(100);
    row(rv, c).findViewById(R.id.discuss_view).performClick();
    assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
  }

  @Test
  public void favouriteWithAnExpiredSessionAsksToSignInAgain() {
    // a user row whose token the server no longer knows
    com.melvodex.app.common.db.YDTUserInfo user = new com.melvodex.app.common.db.YDTUserInfo();
    // A user row is written to the app database, and the app re-reads its token, so the app counts
    // as signed in but sends a token the server rejects.
    user.setUser_id("1");
    user.setToken("expired-token");
    com.melvodex.app.common.db.YDTUserInfo.insert(RuntimeEnvironment.getApplication(), user);
    com.melvodex.app.App.getInstance().refreshToken();

    Activity main = main();
    RecyclerView rv = feed(main);
    int c = position(rv, 8194);
    String caseId = ((IndexAdapter) rv.getAdapter()).getData().get(c).getRecommend().getData();
    row(rv, c).findViewById(R.id.fav_view).performClick();
    String tokenError = RuntimeEnvironment.getApplication().getString(R.string.token_error);
    // The rejection shows the token_error string as a toast before LoginActivity starts, and no
    // favourite is stored.
    waitFor("the sign-in", () -> tokenError.equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    assertTrue(!has("favourites", "case", caseId));
  }

  @Test
  public void loadMoreAddsTheNextPageAndRefreshBringsNewCardsOnTop() {
    Activity main = main();
    RecyclerView rv = feed(main);
    IndexAdapter adapter = (IndexAdapter) rv.getAdapter();
    int before = adapter.getData().size();

    // Scrolling to the last row triggers load-more, and waitFor advances the clock until the data
    // grows past its first size.
    rv.smoothScrollToPosition(adapter.getItemCount() - 1);
    waitFor("the next page", () -> {
      advance(100);
      return adapter.getData().size() > before;
    });
    String lastTitle = adapter.getData().get(adapter.getData().size() - 1).getRecommend().getTitle();
    List<com.google.gson.JsonObject> oldest = server.store().all("guides");
    // The next page mixes cases and guides, so the last card's title must match either a case's
    // "title" or a guide's "subject".
    assertTrue(lastTitle, server.store().first("cases", x -> lastTitle.equals(x.get("title").getAsString())) != null
        || oldest.stream().anyMatch(x -> lastTitle.equals(x.get("subject").getAsString())));

    // a new case on the server; tapping the home tab again refreshes the feed
    JsonObject c = new JsonObject();
    // A large "created" value is meant to make this case come first among the cards after the
    // refresh.
    c.addProperty("user_id", "2");
    c.addProperty("title", "刚发布的小阁楼");
    c.addProperty("content", "阁楼改造");
    c.addProperty("published", true);
    c.addProperty("created", 1900000000L);
    server.store().add("cases", c);
    // Index 2 is the first card after banners and navigation; the test keeps it to find the
    // divider row once new cards are above it.
    IndexItem oldFirst = adapter.getData().get(2);
    // Tapping the home bottom tab while it is already showing reloads the feed from the top.
    main.findViewById(R.id.ll_tab_index).performClick();
    waitFor("the new card on top", () -> {
      advance(100);
      IndexItem third = adapter.getData().get(2);
      return third.getRecommend() != null && "刚发布的小阁楼".equals(third.getRecommend().getTitle());
    });
    // After the refresh, the banners still lead the list, with new cards placed below the fixed
    // rows.
    assertEquals(8196, adapter.getData().get(0).getType());
    // the bar "seen up to here" stands right before the earlier first card
    assertEquals(8198, adapter.getData().get(adapter.getData().indexOf(oldFirst) - 1).getType());
  }

  @Test
  public void loadMoreThatFailsLoadsTheNextPageOnTheNextScroll() {
    Activity main = main();
    RecyclerView rv = feed(main);
    IndexAdapter adapter = (IndexAdapter) rv.getAdapter();
    int before = adapter.getData().size();

    // With status 500, every store answer fails, and the toast shows the server-error string
    // followed by "(S0500)".
    server.store().setFailStatus(500);
    rv.smoothScrollToPosition(adapter.getItemCount() - 1);
    String error = RuntimeEnvironment.getApplication().getString(R.string.http_servererror) + "(S0500)";
    waitFor("the error toast", () -> {
      advance(100);
      return error.equals(ShadowToast.getTextOfLatestToast());
    });
    // A failed page adds nothing, so the size equals the one before the scroll.
    assertEquals(before, adapter.getData().size());

    server.store().setFailStatus(0);
    long end = System.currentTimeMillis() + 1100; // the scroll listener spaces its calls by the real clock
    waitFor("a second", () -> System.currentTimeMillis() >= end);
    // Scrolling to the top and back to the end gives the scroll listener a fresh arrival at the
    // bottom, now that its time spacing has passed.
    rv.smoothScrollToPosition(0);
    advance(500);
    rv.smoothScrollToPosition(adapter.getItemCount() - 1);
    waitFor("the next page", () -> {
      advance(100);
      return adapter.getData().size() > before;
    });
  }

  @Test
  public void serverErrorShowsItAndRetryLoadsTheFeed() {
    // The failure is set before the activity starts, so the very first feed load fails.
    server.store().setFailStatus(500);
    Activity main = main();
    String error = RuntimeEnvironment.getApplication().getString(R.string.http_servererror) + "(S0500)";
    waitFor("the error toast", () -> error.equals(ShadowToast.getTextOfLatestToast()));
    View page = main.findViewById(R.id.lv_index).getRootView();
    // The retry button is searched for within the main pager, and only a visible one counts.
    View retry = visible(main.findViewById(R.id.vp_main), R.id.reload);
    assertNotNull("the retry button", retry);
    server.store().setFailStatus(0);
    retry.performClick();
    RecyclerView rv = feed(main);
    // After retry, a case card has text, which shows the feed loaded this time.
    assertTrue(text(row(rv, position(rv, 8194))).length() > 0);
  }

  @Test
  public void loadMoreReportsTheNextPagesCardsAsInsertedRows() {
    RecyclerView rv = feed(main());
    assertNextPageInserted(rv, ((IndexAdapter) rv.getAdapter()).getData());
  }

  @Test
  public void aPhotoRowWithoutASourceTitleKeepsNoTapOfTheTitledPhotoShownBeforeInItsView() {
    // Only photo 208 gets a "from_title", so every other photo row (type 1002) has none.
    server.store().find("photos", "208").addProperty("from_title", "阳台改造");
    RecyclerView rv = feed(main());
    List<IndexItem> data = ((IndexAdapter) rv.getAdapter()).getData();
    int titled = -1;
    int untitled = -1;
    // The loop keeps the last index of each kind; the seed must hold a titled and an untitled
    // photo row for both indexes to be set.
    for (int i = 0; i < data.size(); i++) {
      if (data.get(i).getType() == 1002 && "208".equals(data.get(i).getRecommend().getData())) {
        titled = i;
      } else if (data.get(i).getType() == 1002) {
        untitled = i;
      }
    }
    View shown = row(rv, titled);
    assertTrue(text(shown), text(shown).contains("阳台改造"));
    // down the feed and back up to the other photo, which the titled photo's view now shows
    for (int i = titled + 1; i < data.size(); i++) {
      row(rv, i);
    }
    View other = row(rv, untitled);
    assertSame(shown, other);
    // performClick returns false only when the view has no click listener, so no tap from the
    // titled photo is left on the reused view.
    assertFalse(other.performClick());
  }

  /**
   * Searches the tree depth-first, starting with the view itself, and returns the first ViewPager
   * it finds, or null when there is none.
   */
  static android.support.v4.view.ViewPager findPager(View v) {
    if (v instanceof android.support.v4.view.ViewPager) {
      return (android.support.v4.view.ViewPager) v;
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        android.support.v4.view.ViewPager p = findPager(((ViewGroup) v).getChildAt(i));
        if (p != null) {
          return p;
        }
      }
    }
    return null;
  }
}
