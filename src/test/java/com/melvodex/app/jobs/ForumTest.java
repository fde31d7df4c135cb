/*
 * Drives the forum screens under Robolectric against the test server's store: the tag list, a
 * thread's detail, its comments screen and the post editor. Each test builds its starting intent
 * with thread, comments or ViewHelper.getJumpBBSIntent. It then polls with waitFor while the clock
 * advances, because the screens load asynchronously. Afterwards it checks the shown text, the
 * intents started and the rows written to or kept out of the store. A tab switch needs frames so
 * the pager settles before the new tag's list is read. Some tests set a failing status or an
 * expired token first, and that state must be in place before the screen opens.
 */
package com.melvodex.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvodex.app.App;
import com.melvodex.app.R;
import com.melvodex.app.common.db.YDTUserInfo;
import com.melvodex.app.ui.LoginActivity;
import com.melvodex.app.ui.community.CommunityCommentActivity;
import com.melvodex.app.ui.community.CommunityDetailActivity;
import com.melvodex.app.upload.UploadService;
import com.melvodex.app.widget.ViewHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The older forum (ui/community): threads by tag, a thread with its comments, writing a comment. */
public class ForumTest extends HomeTestBase {

  @Test
  public void theForumListsEachTagsThreadsAndOpensOne() {
    Activity forum = open(ViewHelper.getJumpBBSIntent(app, "2503"));
    View screen = forum.getWindow().getDecorView();
    waitFor("the first tag's threads", () -> shownAfter(100, screen, "北欧风软装搭配指南")); // the list redraws 300 ms later
    // Proves the first list holds only the first tag's threads, so the later match can only come
    // from the tab switch.
    assertFalse(text(screen).contains("小户型收纳的10个办法"));

    ((View) findText(screen, "收纳整理").getParent()).performClick(); // its tab
    // Without these frames the pager may not have settled, and the tapped tag's list would not be
    // read yet.
    frames(screen);
    waitFor("the storage tag's threads", () -> shownAfter(100, screen, "小户型收纳的10个办法 | 收纳整理 | 300 | 1"));
    clickText(screen, "小户型收纳的10个办法");
    // The tapped row starts the detail screen for thread 401, the same id the other tests open
    // directly through thread().
    Intent detail = next();
    assertEquals(CommunityDetailActivity.class.getName(), detail.getComponent().getClassName());
    assertEquals("401", detail.getStringExtra("id"));
  }

  @Test
  public void aThreadShowsItsBodyAndCommentsAndIsFavourited() {
    // The favourite toggles below must reach the store, so a signed-in user is set up first.
    signIn();
    Activity detail = open(thread("401"));
    RecyclerView rv = detail.findViewById(R.id.recyclerview_community_detail);
    waitFor("the thread", () -> rv.getAdapter().getItemCount() > 0);
    // Every adapter row's text is joined into one string, so each expected fragment is found
    // whichever row holds it.
    String shown = rows(rv);
    for (String s : new String[]{"小户型收纳的10个办法 | 编辑部", "洞洞板和层架", "多层收纳架 | 收藏 | ￥129", "共1条评论",
        "林小家 | 2023.12.08 | 很实用，马上去买洞洞板"}) {
      assertTrue(s + " in " + shown, shown.contains(s));
    }
    shadowOf(detail).clickMenuItem(R.id.action_favorite); // a favourite of the seed: taken back
    // The first tap removes the stored favourite, so the check waits for its absence; the second
    // tap adds it back, and each tap has its own toast.
    waitFor("the favourite taken back", () -> !has("favourites", "guide", "401"));
    waitFor("the toast", () -> app.getString(R.string.cancle_fav_success).equals(ShadowToast.getTextOfLatestToast()));
    shadowOf(detail).clickMenuItem(R.id.action_favorite);
    waitFor("the favourite", () -> has("favourites", "guide", "401"));
    waitFor("the toast", () -> app.getString(R.string.ad_fav_success).equals(ShadowToast.getTextOfLatestToast()));

    shadowOf(detail).clickMenuItem(R.id.action_comment);
    Activity comments = open(next()); // read-only: no input bar
    waitFor("the comments", () -> text(comments.findViewById(R.id.case_comment_rv)).contains("很实用，马上去买洞洞板"));
    // The comments opened from the thread menu hide the comment bar, unlike the writable screen
    // that comments() opens.
    assertFalse(comments.findViewById(R.id.comment_layout).isShown());
  }

  @Test
  public void aCommentAndAReplyAreSentButNotAnEmptyOne() {
    signIn();
    Activity a = open(comments("401"));
    RecyclerView rv = a.findViewById(R.id.case_comment_rv);
    waitFor("the comments", () -> text(rv).contains("很实用，马上去买洞洞板"));
    // Tapping the hint brings up the input, so the empty send below goes through the real send
    // button.
    click(a.findViewById(R.id.tv_hint));
    click(a.findViewById(R.id.iv_send)); // nothing typed: nothing is sent
    // Gives any request time to reach the store; thread 401 must still have exactly its one
    // comment.
    advance(500);
    assertEquals(1, server.store().count("comments", c -> "401".equals(c.get("target_id").getAsString())));

    ((EditText) a.findViewById(R.id.et_content)).setText("洞洞板在哪买的？");
    click(a.findViewById(R.id.iv_send));
    waitFor("the comment", () -> comment("洞洞板在哪买的？") != null);
    waitFor("the comment shown", () -> text(rv).contains("洞洞板在哪买的？"));

    clickText(row(rv, 1), "评论"); // reply to 林小家's comment
    EditText field = a.findViewById(R.id.et_content);
    // A reply prefills "@" and the author's name, and the appended text keeps that prefix.
    assertEquals("@林小家", field.getText().toString());
    field.append(" 宜家");
    click(a.findViewById(R.id.iv_send));
    waitFor("the reply", () -> comment("宜家") != null);
    // The reply's quote_id names the replied-to comment, 605 in the store.
    assertEquals("605", comment("宜家").get("quote_id").getAsString());
  }

  @Test
  public void aThreadWithoutCommentsShowsTheEmptyView() {
    // Thread 402 has no comments in the store, so the no-comment string must appear.
    Activity a = open(comments("402"));
    waitFor("the empty view", () -> text(a.getWindow().getDecorView()).contains(app.getString(R.string.status_no_comment)));
  }

  @Test
  public void anExpiredSignInLeadsToSignIn() {
    // A stored user with a token the server rejects; refreshToken makes the app's later requests
    // carry it.
    YDTUserInfo user = new YDTUserInfo();
    user.setUser_id("1");
    user.setToken("expired-token");
    YDTUserInfo.insert(app, user);
    App.getInstance().refreshToken();

    Activity detail = open(thread("402"));
    waitFor("the thread", () -> ((RecyclerView) detail.findViewById(R.id.recyclerview_community_detail)).getAdapter().getItemCount() > 0);
    shadowOf(detail).clickMenuItem(R.id.action_favorite);
    waitFor("the sign-in", () -> app.getString(R.string.token_error).equals(ShadowToast.getTextOfLatestToast()));
    // The refused favourite leads to the login screen and leaves no favourite row for 402.
    assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    assertFalse(has("favourites", "guide", "402"));

    Activity a = open(comments("401"));
    click(a.findViewById(R.id.tv_hint));
    ((EditText) a.findViewById(R.id.et_content)).setText("洞洞板在哪买的？");
    click(a.findViewById(R.id.iv_send));
    // Waits until an activity start is queued before next() reads it.
    waitFor("the sign-in", () -> shadowOf(app).peekNextStartedActivity() != null);
    assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    // The refused send stores no comment.
    assertNull(comment("洞洞板在哪买的？"));
  }

  @Test
  public void serverErrorShowsTheErrorAndRetryLoadsTheForum() {
    // The store answers every request with status 500 until setFailStatus(0) resets it.
    server.store().setFailStatus(500);
    Activity forum = open(ViewHelper.getJumpBBSIntent(app, "2501"));
    String error = app.getString(R.string.http_servererror) + "(S0500)";
    waitFor("the error", () -> error.equals(ShadowToast.getTextOfLatestToast()));
    View retry = forum.findViewById(R.id.reload);
    // The reload view must be visible for the retry below to be possible.
    assertTrue(retry.isShown());

    server.store().setFailStatus(0);
    click(retry);
    waitFor("the forum after the retry", () -> shownAfter(100, forum.getWindow().getDecorView(), "北欧风软装搭配指南"));
  }

  @Test
  public void anOlderPostWithAPhotoIsMadeFromItsForumAndShowsInTheList() throws Exception {
    signIn();
    // One camera photo, 400 by 300; its width is checked later on the uploaded file.
    PhotoPickTest.MediaRows.install();
    PhotoPickTest.MediaRows.add("Camera", 1001, 400, 300);
    Activity forum = forumTab("好物推荐", "这些灯具让家更温馨");
    // The fab id also occurs inside each tag's list in the pager, so outside skips the pager to
    // reach the forum's own button.
    click(outside(forum.getWindow().getDecorView(), R.id.fab, forum.findViewById(R.id.vp_community)));
    Activity editor = open(next());
    TextView tag = editor.findViewById(R.id.tv_tag_info);
    assertEquals("好物推荐", tag.getText().toString());
    assertTrue("the tag label shows", tag.getGlobalVisibleRect(new Rect()));

    // a photo of the phone from the picture panel, then the title and a text
    GridView photos = editor.findViewById(R.id.view_photo);
    // Polls, advancing 100 ms each time, until the grid has three children; the third, at position
    // 2, is then tapped.
    waitFor("the phone's photos", () -> {
      advance(100);
      return photos.getAdapter() != null && photos.getChildCount() == 3;
    });
    photos.performItemClick(photos.getChildAt(2), 2, 2);
    click(editor.findViewById(R.id.tv_selecte_num));
    ((EditText) editor.findViewById(R.id.title_et)).setText("旧灯罩改造");
    ViewGroup rich = editor.findViewById(R.id.richlayout);
    // The last block of the rich layout: its second child is tapped, then its first child, an
    // EditText, takes the text.
    ViewGroup block = (ViewGroup) rich.getChildAt(rich.getChildCount() - 1);
    block.getChildAt(1).performClick();
    ((EditText) block.getChildAt(0)).setText("换成了藤编灯罩");
    shadowOf(editor).clickMenuItem(R.id.action_ok);
    advance(300);
    // The editor hands the post to UploadService; the test builds and starts that service itself
    // so the upload runs.
    Intent upload = shadowOf(app).getNextStartedService();
    org.robolectric.Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
    waitFor("the post", () -> "发帖成功".equals(ShadowToast.getTextOfLatestToast()));
    JsonObject post = server.store().first("guides", g -> "旧灯罩改造".equals(str(g, "subject")));
    // The post is stored under 2502, the tag id behind the "好物推荐" tab.
    assertEquals("2502", str(post, "tag_id"));
    String picture = str(post, "cover");
    // images holds exactly one path, the cover, as a JSON array.
    assertEquals("[\"" + picture + "\"]", post.get("images").toString());
    JsonObject file = server.store().first("files", f -> picture.equals(str(f, "path")));
    assertEquals(400, file.get("width").getAsInt()); // the photo picked

    // the forum, opened again, lists the post with its picture
    View row = findText(forumTab("好物推荐", "旧灯罩改造").getWindow().getDecorView(), "旧灯罩改造");
    // Walks up from the title text until it reaches a view that is or contains layout_picture, the
    // post's row.
    while (row.getId() != R.id.layout_picture && row.findViewById(R.id.layout_picture) == null) {
      row = (View) row.getParent();
    }
    assertTrue(row.findViewById(R.id.layout_picture).isShown());
  }

  @Test
  public void theLastPageOfCommentsIsAddedBelowTheFirst() {
    for (int i = 0; i < 12; i++) { // 13 comments: a page of 10, then the last 3
      JsonObject c = new JsonObject();
      c.addProperty("kind", "guide");
      c.addProperty("target_id", "401");
      c.addProperty("user_id", "4");
      c.addProperty("content", "洞洞板要打孔吗" + i);
      c.addProperty("quote_id", "");
      c.addProperty("created", 1702060000L + i);
      server.store().add("comments", c);
    }
    Activity a = open(comments("401"));
    RecyclerView rv = a.findViewById(R.id.case_comment_rv);
    // 11 rows are the first 10 comments plus the load-more row; the store holds 13 in all, the
    // seeded one and the 12 added.
    waitFor("the first page and the load-more row", () -> rv.getAdapter().getItemCount() == 11);
    java.util.List<String> reports = rowReports(rv.getAdapter());
    rv.smoothScrollToPosition(10);
    waitFor("the last page", () -> {
      advance(100);
      return rv.getAdapter().getItemCount() == 13; // no load-more row after the last page
    });
    // the three comments go in above the load-more row, which then goes away
    assertEquals(java.util.Arrays.asList("changed 10+1", "inserted 10+3", "removed 13+1"), reports);
  }

  // ------------------------------------------------------------------

  /** A thread as the forum list, the search and the messages open it. */
  private Intent thread(String id) {
    return new Intent(app, CommunityDetailActivity.class).putExtra("id", id);
  }

  /** The comments as the older article detail opens them (writable). */
  private Intent comments(String id) {
    return new Intent(app, CommunityCommentActivity.class).putExtra("id", id);
  }

  private static JsonObject comment(String text) {
    // Finds the first stored comment by user 1 of kind guide whose content contains the text; null
    // when there is none.
    return server.store().first("comments", c -> c.get("content").getAsString().contains(text)
        && "1".equals(c.get("user_id").getAsString()) && "guide".equals(c.get("kind").getAsString()));
  }

  private static String rows(RecyclerView rv) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
      sb.append(text(row(rv, i))).append(" || ");
    }
    return sb.toString();
  }

  /** The forum with the tag's tab picked, once it lists the text. */
  private static Activity forumTab(String tag, String shown) {
    // Always opens tag 2501 from the application context, so the static helper needs no test
    // instance.
    Activity forum = open(ViewHelper.getJumpBBSIntent(RuntimeEnvironment.getApplication(), "2501"));
    View screen = forum.getWindow().getDecorView();
    waitFor("the first tag's threads", () -> shownAfter(100, screen, "北欧风软装搭配指南"));
    ((View) findText(screen, tag).getParent()).performClick();
    frames(screen);
    waitFor("the tag's threads", () -> shownAfter(100, screen, shown));
    return forum;
  }

  /** The view with the id outside the subtree (the forum's own button, not the hidden one of each tag's list). */
  private static View outside(View root, int id, View skip) {
    // A skipped subtree is pruned whole, so nothing inside it is returned even when its id
    // matches.
    if (root == skip) {
      return null;
    }
    if (root.getId() == id) {
      return root;
    }
    // Depth-first in child order, so the first match wins; a view that is not a ViewGroup ends the
    // loop at once.
    for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
      View v = outside(((ViewGroup) root).getChildAt(i), id, skip);
      if (v != null) {
        return v;
      }
    }
    return null;
  }

  /** Whether the screen shows the words once the clock has run on by the given time. */
  private static boolean shownAfter(long millis, View screen, String words) {
    // The clock runs first, so delayed redraws have happened before the text is read.
    advance(millis);
    return text(screen).contains(words);
  }

  /** Draws two frames, as the screen does while the pager settles on the tapped tab. */
  private static void frames(View screen) {
    for (int i = 0; i < 2; i++) {
      advance(500);
      // Draws into an offscreen bitmap of the screen's size; Bitmap.createBitmap throws if the
      // screen has zero width or height, so the screen must already be laid out.
      screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
    }
    advance(100);
  }
}
