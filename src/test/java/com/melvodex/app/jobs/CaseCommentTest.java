/*
 * Exercises a case's comment screen against the server's store: comments opens it for a case id,
 * list waits until the adapter holds more than one item, and each test taps rows, popups and
 * dialogs, then waits for the store to record the change and the list to show it. Rows are found
 * by comment id through the adapter's data (positionOf) and read by scrolling to each position in
 * turn (allRows), because a row has a view holder only once it is laid out. Tests that write sign
 * in first; the signed-out test only checks that writing starts the sign-in screen. The paging
 * test adds ten comments and checks the adapter's change reports when the second page arrives.
 */
package com.melvodex.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.melvodex.app.R;
import com.melvodex.app.adapter.CaseCommentAdapter;
import com.melvodex.app.entity.CommentCase;
import com.melvodex.app.ui.LoginActivity;
import com.melvodex.app.ui.ydtcase.CaseCommentActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A case's comments (CaseCommentActivity, opened by the detail's comment tab): list, write, reply, like, delete. */
public class CaseCommentTest extends HomeTestBase {

  @Test
  public void commentsAreListedAndANewOneIsSentButNotAnEmptyOne() {
    signIn();
    Activity a = comments("101");
    RecyclerView rv = list(a);
    String shown = allRows(rv);
    // All three seeded comments of case 101 must appear somewhere in the scrolled rows.
    for (String c : new String[]{"好漂亮的客厅！", "沙发是哪里买的？", "第一张图里有商品链接"}) {
      assertTrue(c + " in " + shown, shown.contains(c));
    }
    // The count is taken before any send, so the empty send can be shown to store nothing.
    int before = caseComments("101");

    a.findViewById(R.id.add_comment).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    dialog.findViewById(R.id.tv_send).performClick(); // nothing typed: nothing is sent
    // advance gives any request from the empty send time to reach the store before the counts are
    // compared.
    advance(500);
    assertEquals(before, caseComments("101"));

    ((EditText) dialog.findViewById(R.id.et_content)).append("收纳柜是定制的吗？");
    dialog.findViewById(R.id.tv_send).performClick();
    // The new comment must be stored with user 1, the signed-in user, and case 101 as its target,
    // and then appear among the rows.
    waitFor("the new comment", () -> server.store().first("comments",
        c -> "收纳柜是定制的吗？".equals(c.get("content").getAsString()) && "1".equals(c.get("user_id").getAsString())
            && "101".equals(c.get("target_id").getAsString())) != null);
    waitFor("the new comment shown", () -> allRows(rv).contains("收纳柜是定制的吗？"));
  }

  @Test
  public void aCommentIsAnsweredAndLiked() {
    signIn();
    Activity a = comments("101");
    RecyclerView rv = list(a);
    int answer = positionOf(rv, "603"); // 王设计's answer, not liked yet
    // The like view of the answer's row sends a like that the store records against the comment,
    // keyed by the comment id.
    row(rv, answer).findViewById(R.id.zanview).performClick();
    waitFor("the like", () -> has("likes", "comment", "603"));

    int other = positionOf(rv, "602"); // 阿美's question

    // A tap on another user's comment opens a popup menu whose feedback entry opens the reply
    // dialog.
    row(rv, other).findViewById(R.id.commentview).performClick();
    PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    menu.getContentView().findViewById(R.id.tv_feedback).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    ((EditText) dialog.findViewById(R.id.et_content)).append("在宜家买的");
    dialog.findViewById(R.id.tv_send).performClick();
    // The stored reply's content ends with the typed words, so text placed before them still
    // matches, and its quote_id is the id of the comment answered.
    waitFor("the answer", () -> {
      JsonObject c = server.store().first("comments", x -> x.get("content").getAsString().endsWith("在宜家买的"));
      return c != null && "602".equals(c.get("quote_id").getAsString());
    });
  }

  @Test
  public void oneDeletesOnesOwnComment() {
    signIn();
    Activity a = comments("101");
    RecyclerView rv = list(a);
    // Comment 601 belongs to the signed-in user, so its menu offers delete; tv_exit_edit on the
    // confirm dialog confirms, the store loses the row and the list loses its text.
    int mine = positionOf(rv, "601");
    row(rv, mine).findViewById(R.id.commentview).performClick();
    PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    menu.getContentView().findViewById(R.id.tv_del).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit_edit).performClick();
    waitFor("the comment deleted", () -> server.store().find("comments", "601") == null);
    waitFor("the comment gone", () -> !allRows(rv).contains("好漂亮的客厅！"));
  }

  @Test
  public void writingSignedOutAsksToSignIn() {
    Activity a = comments("101");
    // Waiting for the comments first makes the tap land on a loaded screen.
    list(a);
    a.findViewById(R.id.add_comment).performClick();
    assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
  }

  @Test
  public void theNextPageOfCommentsIsAddedBelowTheFirst() {
    for (int i = 0; i < 10; i++) { // 13 comments: a page of 10, then 3
      JsonObject c = new JsonObject();
      c.addProperty("kind", "case");
      c.addProperty("target_id", "101");
      c.addProperty("user_id", "4");
      c.addProperty("content", "想问问窗帘" + i);
      c.addProperty("quote_id", "");
      c.addProperty("created", 1702050000L + i);
      server.store().add("comments", c);
    }
    RecyclerView rv = list(comments("101"));
    CaseCommentAdapter adapter = (CaseCommentAdapter) rv.getAdapter();
    int before = adapter.getItemCount();
    java.util.List<String> reports = rowReports(adapter);
    // Scrolling to the last item makes the list ask for the next page; each check advances 100 ms
    // until the adapter holds exactly three more items.
    rv.smoothScrollToPosition(before - 1);
    waitFor("the next page", () -> {
      advance(100);
      return adapter.getItemCount() == before + 3;
    });
    // The order is part of the check: with before items, position before-1 is first changed once,
    // then three items are inserted from that position, e.g. before 11 gives "changed 10+1" then
    // "inserted 10+3".
    assertEquals(java.util.Arrays.asList("changed " + (before - 1) + "+1", "inserted " + (before - 1) + "+3"), reports);
  }

  // ------------------------------------------------------------------

  /** The comments as the case detail's comment tab opens them. */
  static Activity comments(String caseId) {
    // The case id goes in the "id" extra, the same extra the detail's comment tab sets in
    // CaseDetailTest.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaseCommentActivity.class);
    intent.putExtra("id", caseId);
    return open(intent);
  }

  static RecyclerView list(Activity a) {
    RecyclerView rv = a.findViewById(R.id.case_comment_rv);
    // More than one item means comments have arrived; advance lets the rows lay out before the
    // caller reads them.
    waitFor("the comments", () -> rv.getAdapter().getItemCount() > 1);
    advance(100);
    return rv;
  }

  /**
   * Only comments whose kind is "case" and whose target is the given id are counted.
   */
  static int caseComments(String id) {
    return server.store().count("comments", c -> "case".equals(c.get("kind").getAsString())
        && id.equals(c.get("target_id").getAsString()));
  }

  /**
   * A linear search of the adapter's data by post id; an absent id throws an AssertionError naming
   * it, so the test fails with that id.
   */
  static int positionOf(RecyclerView rv, String postId) {
    java.util.List<CommentCase> data = ((CaseCommentAdapter) rv.getAdapter()).getData();
    for (int i = 0; i < data.size(); i++) {
      if (postId.equals(data.get(i).getPostId())) {
        return i;
      }
    }
    throw new AssertionError("no comment " + postId);
  }

  static String allRows(RecyclerView rv) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
      // Scrolling to each position and advancing 20 ms lets that row lay out; a position whose
      // holder is still null is skipped, so its missing text shows up as a failed contains, not as
      // an exception.
      rv.scrollToPosition(i);
      advance(20);
      RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
      if (h != null) {
        sb.append(text(h.itemView)).append(" || ");
      }
    }
    return sb.toString();
  }
}
