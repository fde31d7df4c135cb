/*
 * Tests the question and answer screens against the test server's store: each test opens a screen
 * through a push Intent (type 1401 for the question list, 1402 for a question page, 1403 for an
 * answer detail) or directly, taps its views, then polls until the store's counts or the shown
 * text change. The tests rely on seeded records such as questions 501 and 502, answer 551 and
 * comment 606, and on user 1 being the signed-in user. The private helpers at the end build those
 * push Intents and find a list row by scrolling to it. The fixed screen qualifiers keep the number
 * of rows laid out at once the same from run to run.
 */
package com.melvodex.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvodex.app.App;
import com.melvodex.app.R;
import com.melvodex.app.common.db.YDTUserInfo;
import com.melvodex.app.common.push.PushIntentFactory;
import com.melvodex.app.module.base.ui.ShareCollectionActivity;
import com.melvodex.app.module.topic.adapter.TopicVpAdapter;
import com.melvodex.app.topics.ui.CommentDetailActivity;
import com.melvodex.app.topics.ui.SendCommentActivity;
import com.melvodex.app.topics.ui.TopicsCollectionActivity;
import com.melvodex.app.topics.ui.TopicsListActivity;
import com.melvodex.app.ui.LoginActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Questions and answers: the question page, the answer detail, question lists and sending. The lists
 * are read as the screens lay them out, scrolled row by row as a user would.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QuestionTest extends ScrollTestBase {

  @Test
  public void questionPageFromPushShowsTheQuestionAndAnswersAndTakesFollowFavouriteShare() {
    // Signing in first lets follow, favourite and sending reach the server as user 1; without it
    // these actions lead to the sign-in screen, as the last test shows.
    signIn();
    TopicsCollectionActivity page = openQuestion("501");
    RecyclerView list = page.findViewById(R.id.rv_topic);
    // The question and its answers are read with scrollText, since rows outside the screen are not
    // laid out and would not be found otherwise.
    await("the question and its answers", () -> {
      String shown = scrollText(list);
      return shown.contains("小户型客厅怎么放下大沙发？") && shown.contains("选模块沙发")
          && shown.contains("电视改成投影");
    });

    // the seed's user 1 follows this question: a tap asks before unfollowing, the next one follows again
    String followed = text(page.findViewById(R.id.followbutton));
    // The first tap only opens a confirmation dialog; tv_exit_edit in it confirms the unfollow.
    page.findViewById(R.id.followbutton).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit_edit).performClick();
    // The wait needs both the store's follow gone and the button's text changed, so the screen has
    // caught up before the second tap, which follows again without a dialog.
    await("the unfollow", () -> server.store().count("follows", f -> isMine(f, "question", "501")) == 0
        && !followed.equals(text(page.findViewById(R.id.followbutton))));
    page.findViewById(R.id.followbutton).performClick();
    await("the follow", () -> server.store().count("follows", f -> isMine(f, "question", "501")) == 1);

    // visible can give null, hence the check; rowShowing scrolls the answer's row into view first.
    View answerFav = visible(rowShowing(list, "选模块沙发"), R.id.fav_view);
    assertNotNull(answerFav);
    answerFav.performClick();
    await("the favourite", () -> server.store().count("favourites", f -> isMine(f, "answer", "551")) == 1);

    // The share menu item only starts ShareCollectionActivity; next() takes the Intent that was
    // started last.
    shadowOf(page).clickMenuItem(R.id.action_share);
    assertEquals(ShareCollectionActivity.class.getName(), next().getComponent().getClassName());

    // The hint bar opens the answer editor with the question's id under "id".
    page.findViewById(R.id.tv_hint).performClick();
    Intent send = next();
    assertEquals(SendCommentActivity.class.getName(), send.getComponent().getClassName());
    assertEquals("501", send.getStringExtra("id"));
  }

  @Test
  public void questionPagesNextAnswersGoInBelowTheFirstPage() {
    // eleven more answers: thirteen in all, ten on the first page and three on the next
    for (int i = 0; i < 11; i++) {
      JsonObject a = new JsonObject();
      a.addProperty("question_id", "501");
      a.addProperty("user_id", "2");
      a.addProperty("content", "沙发靠窗摆放的办法" + i);
      a.add("images", new com.google.gson.JsonArray());
      // Increasing created times order the new answers after the seeded ones, so the last three
      // land on the second page.
      a.addProperty("created", 1702100000L + i);
      server.store().add("answers", a);
    }
    TopicsCollectionActivity page = openQuestion("501");
    RecyclerView list = page.findViewById(R.id.rv_topic);
    await("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 10);
    // firstPage counts every row of the first load, footer included, so firstPage - 1 is the
    // footer's position.
    int firstPage = list.getAdapter().getItemCount();
    // The reports list keeps collecting the adapter's notifications after this point, so only
    // changes made by the next page show in it.
    List<String> reports = rowReports(list.getAdapter());

    // Each poll scrolls to the last row again, which asks for the next page until the count grows.
    await("the next page", () -> {
      list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
      // For instance, with firstPage = 12 the footer sits at 11, and the reports must read
      // "changed 11+1" and then "inserted 11+3".
      return list.getAdapter().getItemCount() > firstPage;
    });
    // the three answers go in where the footer was
    assertEquals(Arrays.asList("changed " + (firstPage - 1) + "+1", "inserted " + (firstPage - 1) + "+3"), reports);
  }

  @Test
  public void questionListsNextPageAddsItsQuestionsBelowTheFirstPage() {
    // ten more questions: twelve in all, ten on the first page and two on the next
    for (int i = 0; i < 10; i++) {
      JsonObject q = new JsonObject();
      q.addProperty("user_id", "4");
      q.addProperty("title", "卧室衣柜怎么选？" + i);
      q.addProperty("content", "衣柜选推拉门还是平开门？");
      q.addProperty("image", "/images/question-" + (520 + i) + "-800x450.png");
      q.addProperty("tagname", "卧室");
      q.addProperty("created", 1702200000L + i);
      server.store().add("questions", q);
    }
    // Push type 1401 with an empty data string opens the question list without a tag.
    Intent intent = PushIntentFactory.getIntent(RuntimeEnvironment.getApplication(), 1401, "{\"data\":\"\"}");
    TopicsListActivity lists = Robolectric.buildActivity(TopicsListActivity.class, intent).setup().get();
    ViewPager pager = lists.findViewById(R.id.viewpager);
    await("the first page", () -> {
      View shown = visible(pager, R.id.recyclerView);
      // 11 rows are the ten questions of the first page plus the footer at position 10.
      return shown != null && ((RecyclerView) shown).getAdapter().getItemCount() == 11;
    });
    RecyclerView list = (RecyclerView) visible(pager, R.id.recyclerView);
    List<String> reports = rowReports(list.getAdapter());

    // Scrolling to position 10, the footer, triggers loading of the second page.
    list.smoothScrollToPosition(10);
    // The footer at 10 changes twice (loading, then done) and the two questions are inserted at
    // 10, giving the three reports asserted below.
    await("the next page", () -> list.getAdapter().getItemCount() > 11);
    // the footer shows loading and stops; the two new questions go in where it was
    assertEquals(Arrays.asList("changed 10+1", "changed 10+1", "inserted 10+2"), reports);
  }

  @Test
  public void questionListShowsNoAvatarsOnQuestionsNobodyAnswered() {
    // twenty questions: the newest ten (the first page) answered, the ten of the next page not
    for (int i = 0; i < 20; i++) {
      JsonObject q = new JsonObject();
      q.addProperty("user_id", "4");
      // Titles with i < 10 go to the older, unanswered questions; those with i >= 10 are the
      // newest and get one answer each.
      q.addProperty("title", (i < 10 ? "阳台要不要封？" : "玄关柜做到顶吗？") + i);
      q.addProperty("content", "怎么选？");
      q.addProperty("tagname", "阳台");
      q.addProperty("created", 1703000000L + i);
      // add gives back the stored record, whose assigned id the answer needs as its question_id.
      String id = server.store().add("questions", q).get("id").getAsString();
      if (i >= 10) {
        JsonObject a = new JsonObject();
        a.addProperty("question_id", id);
        a.addProperty("user_id", "2");
        a.addProperty("content", "看需要");
        a.add("images", new com.google.gson.JsonArray());
        a.addProperty("created", 1703100000L + i);
        server.store().add("answers", a);
      }
    }
    Intent intent = PushIntentFactory.getIntent(RuntimeEnvironment.getApplication(), 1401, "{\"data\":\"\"}");
    TopicsListActivity lists = Robolectric.buildActivity(TopicsListActivity.class, intent).setup().get();
    ViewPager pager = lists.findViewById(R.id.viewpager);
    // Question 19 is the newest, so its title shows once the first page is in.
    await("the questions", () -> text(pager).contains("玄关柜做到顶吗？19"));
    RecyclerView list = (RecyclerView) visible(pager, R.id.recyclerView);
    // Question 0 is the oldest and only comes with the second page.
    await("the next page", () -> {
      list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
      return text(list).contains("阳台要不要封？0");
    });
    // the rows of the answered questions, scrolled out above, come back for the unanswered ones
    for (int i = 0; i < list.getChildCount(); i++) {
      // Only children currently attached are checked, that is, rows reused from the answered
      // questions scrolled out above.
      View row = list.getChildAt(i);
      if (text(row).contains("阳台要不要封？")) {
        for (int id : new int[] {R.id.iv_user_header_02, R.id.iv_user_header_03, R.id.iv_user_header_04}) {
          android.widget.ImageView avatar = row.findViewById(id);
          // Each avatar slot on an unanswered question must be hidden or empty; the row's text is
          // the failure message.
          assertTrue(text(row), !avatar.isShown() || avatar.getDrawable() == null);
        }
      }
    }
  }

  @Test
  public void answerDetailFromPushShowsTheAnswerWithCommentsAndTakesLikeFavouriteShare() {
    signIn();
    CommentDetailActivity detail = openAnswer("551");
    RecyclerView list = detail.findViewById(R.id.recyclerview);
    await("the answer and its comments", () -> {
      String shown = scrollText(list);
      return shown.contains("选模块沙发") && shown.contains("谢谢建议！");
    });
    // tv_from_quesiton shows the title of question 501, which answer 551 belongs to.
    assertEquals("小户型客厅怎么放下大沙发？", ((TextView) detail.findViewById(R.id.tv_from_quesiton)).getText().toString());

    // The like goes to comment 606, the seeded comment that says "谢谢建议！".
    visible(rowShowing(list, "谢谢建议！"), R.id.zanview).performClick();
    await("the like of the comment", () -> server.store().count("likes", f -> isMine(f, "comment", "606")) == 1);

    // The answer's row is taken once and used for both favourite and share.
    View answer = rowShowing(list, "选模块沙发");
    visible(answer, R.id.fav_view).performClick();
    await("the favourite", () -> server.store().count("favourites", f -> isMine(f, "answer", "551")) == 1);

    visible(answer, R.id.share_view).performClick();
    assertEquals(ShareCollectionActivity.class.getName(), next().getComponent().getClassName());
  }

  @Test
  public void anAnswersUnlikeThatFailsShowsTheLikeAndItsCountAgain() {
    signIn();
    CommentDetailActivity detail = openAnswer("551");
    RecyclerView list = detail.findViewById(R.id.recyclerview);
    await("the answer", () -> scrollText(list).contains("选模块沙发"));
    // The seeded answer shows one like before the tap.
    assertEquals("1", text(visible(rowShowing(list, "选模块沙发"), R.id.zanview)));

    // From here every request fails with status 500, so the unlike cannot reach the server.
    server.store().setFailStatus(500);
    visible(rowShowing(list, "选模块沙发"), R.id.zanview).performClick();
    // The expected toast is the server-error string followed by "(S0500)", for status 500.
    String error = RuntimeEnvironment.getApplication().getString(R.string.http_servererror) + "(S0500)";
    await("the error", () -> error.equals(ShadowToast.getTextOfLatestToast()));
    // After the failure the like view must show the count 1 again.
    await("the like shown again", () -> "1".equals(text(visible(rowShowing(list, "选模块沙发"), R.id.zanview))));
  }

  @Test
  public void answerDetailCommentsRepliesAndDeletesOnesOwnComment() {
    signIn();
    CommentDetailActivity detail = openAnswer("551");
    RecyclerView list = detail.findViewById(R.id.recyclerview);
    await("the comments", () -> scrollText(list).contains("谢谢建议！"));

    // The hint bar opens the comment dialog that send fills in.
    detail.findViewById(R.id.tv_hint).performClick();
    android.app.Dialog input = send("我也是这样摆的");
    // The wait also needs the dialog closed, so the next dialog taken by send is the reply's.
    await("the comment", () -> server.store().count("comments", c -> isComment(c, "我也是这样摆的", "551")) == 1
        && !input.isShowing());
    assertEquals(RuntimeEnvironment.getApplication().getString(R.string.comment_success), ShadowToast.getTextOfLatestToast());

    // A tap on a comment opens a popup; its tv_feedback starts a reply.
    rowShowing(list, "谢谢建议！").performClick();
    shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
        .findViewById(R.id.tv_feedback).performClick();
    android.app.Dialog reply = send("不客气");
    // A reply is stored as a comment on answer 551 whose quote_id is comment 606.
    await("the reply", () -> server.store().count("comments", c -> isComment(c, "不客气", "551")
        && "606".equals(c.get("quote_id").getAsString())) == 1 && !reply.isShowing());

    // the newest comments, from the server
    visible(rowShowing(list, RuntimeEnvironment.getApplication().getString(R.string.new_comment)), R.id.ll_by_time)
        .performClick();
    // Sorting by time reloads the comments from the server, so both new comments must show.
    await("the newest comments", () -> scrollText(list).contains("我也是这样摆的") && scrollText(list).contains("不客气"));

    // Deleting takes the popup's tv_del and then the confirmation dialog's tv_exit_edit.
    rowShowing(list, "我也是这样摆的").performClick();
    shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
        .findViewById(R.id.tv_del).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit_edit).performClick();
    await("the deletion", () -> server.store().count("comments", c -> isComment(c, "我也是这样摆的", "551")) == 0
        && !scrollText(list).contains("我也是这样摆的"));
    // Deleting one comment leaves the reply in the list.
    assertTrue(scrollText(list).contains("不客气"));
  }

  @Test
  public void questionListFromPushListsTheQuestionsAndOpensOne() {
    Intent intent = PushIntentFactory.getIntent(RuntimeEnvironment.getApplication(), 1401, "{\"data\":\"\"}");
    TopicsListActivity lists = Robolectric.buildActivity(TopicsListActivity.class, intent).setup().get();
    ViewPager pager = lists.findViewById(R.id.viewpager);
    await("the questions", () -> {
      String shown = text(pager);
      return shown.contains("小户型客厅怎么放下大沙发？") && shown.contains("厨房台面选石英石还是岩板？");
    });

    RecyclerView list = (RecyclerView) visible(pager, R.id.recyclerView);
    // A tap on a row opens that question's page, question 502 here.
    rowShowing(list, "厨房台面选石英石还是岩板？").performClick();
    Intent open = next();
    assertEquals(TopicsCollectionActivity.class.getName(), open.getComponent().getClassName());
    assertEquals("502", open.getStringExtra("id"));
  }

  @Test
  public void questionListFromPushWithATagShowsItsTabsAndTheTagsQuestions() {
    // The data value is itself a JSON string, so its quotes are escaped twice: once for JSON and
    // once for Java.
    Intent intent = PushIntentFactory.getIntent(RuntimeEnvironment.getApplication(), 1401,
        "{\"data\":\"{\\\"tagname\\\":\\\"厨房\\\"}\"}");
    TopicsListActivity lists = Robolectric.buildActivity(TopicsListActivity.class, intent).setup().get();
    ViewPager pager = lists.findViewById(R.id.viewpager);
    // The tabs exist only once the pager's adapter has become a TopicVpAdapter.
    await("the tabs", () -> pager.getAdapter() instanceof TopicVpAdapter);
    String tabs = text(lists.findViewById(R.id.tablayout));
    assertTrue(tabs, tabs.contains("客厅") && tabs.contains("厨房"));
    // The tab opened is the one named by the push's tagname.
    assertEquals("厨房", pager.getAdapter().getPageTitle(pager.getCurrentItem()).toString());

    TopicVpAdapter adapter = (TopicVpAdapter) pager.getAdapter();
    // The current tab's fragment may have no view yet, so the wait checks for null before reading
    // its text.
    await("the tag's questions", () -> adapter.getItem(pager.getCurrentItem()).getView() != null
        && text(adapter.getItem(pager.getCurrentItem()).getView()).contains("厨房台面选石英石还是岩板？"));
    RecyclerView list = adapter.getItem(pager.getCurrentItem()).getView().findViewById(R.id.recyclerView);
    // The living-room question must not appear in the kitchen tab.
    assertFalse(text(list).contains("小户型客厅怎么放下大沙发？"));
    rowShowing(list, "厨房台面选石英石还是岩板？").performClick();
    Intent open = next();
    assertEquals(TopicsCollectionActivity.class.getName(), open.getComponent().getClassName());
    assertEquals("502", open.getStringExtra("id"));
  }

  @Test
  public void sendingAnAnswerNeedsTextAndPostsItToTheQuestion() {
    signIn();
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendCommentActivity.class);
    intent.putExtra("id", "502");
    SendCommentActivity send = Robolectric.buildActivity(SendCommentActivity.class, intent).setup().get();

    // Sending with no text only toasts please_input_content, so the count taken after it is the
    // count before any post.
    send.findViewById(R.id.tv_send).performClick();
    assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_input_content),
        ShadowToast.getTextOfLatestToast());
    int before = server.store().count("answers", a -> "502".equals(a.get("question_id").getAsString()));

    ((EditText) send.findViewById(R.id.et_content)).setText("岩板做台面要注意边角");
    send.findViewById(R.id.tv_send).performClick();
    // The screen finishes once the answer is posted.
    await("the answer", send::isFinishing);
    assertEquals(before + 1, server.store().count("answers", a -> "502".equals(a.get("question_id").getAsString())));
    // Exactly one answer to question 502 has this text and was written by user 1.
    assertEquals(1, server.store().count("answers", a -> "502".equals(a.get("question_id").getAsString())
        && "岩板做台面要注意边角".equals(a.get("content").getAsString()) && "1".equals(a.get("user_id").getAsString())));
    // The editor hands back result code 200 to its caller.
    assertEquals(200, shadowOf(send).getResultCode());
  }

  @Test
  public void questionPageOnAServerErrorToastsAndItsRetryLoadsIt() {
    // The failure is set before opening, so the first load fails.
    server.store().setFailStatus(500);
    TopicsCollectionActivity page = openQuestion("501");
    String error = RuntimeEnvironment.getApplication().getString(R.string.http_servererror) + "(S0500)";
    await("the error", () -> error.equals(ShadowToast.getTextOfLatestToast()));
    // After the failed load the page shows its reload view.
    View retry = page.findViewById(R.id.reload);
    assertTrue(retry.isShown());

    // Status 0 ends the failures, so the retry succeeds.
    server.store().setFailStatus(0);
    retry.performClick();
    RecyclerView list = page.findViewById(R.id.rv_topic);
    await("the question", () -> scrollText(list).contains("小户型客厅怎么放下大沙发？"));
    // The reload view hides once the question has loaded.
    assertFalse(retry.isShown());
  }

  @Test
  public void answerActionsNeedSignInAndAnExpiredSignInLeadsBackToIt() {
    // No sign-in here, so the hint bar opens LoginActivity instead of the comment dialog.
    CommentDetailActivity detail = openAnswer("551");
    RecyclerView list = detail.findViewById(R.id.recyclerview);
    await("the answer", () -> scrollText(list).contains("选模块沙发"));
    detail.findViewById(R.id.tv_hint).performClick();
    assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

    // A stored user with an expired token, loaded through refreshToken, makes the next request
    // fail on its token.
    YDTUserInfo stale = new YDTUserInfo();
    stale.setUser_id("1");
    stale.setToken("expired-token");
    YDTUserInfo.insert(RuntimeEnvironment.getApplication(), stale);
    App.getInstance().refreshToken();
    visible(rowShowing(list, "选模块沙发"), R.id.fav_view).performClick();
    // The token error starts LoginActivity once the server's answer arrives, so the test waits for
    // a started activity.
    await("the sign-in", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    assertEquals(RuntimeEnvironment.getApplication().getString(R.string.token_error), ShadowToast.getTextOfLatestToast());
    assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    // The rejected favourite leaves nothing in the store.
    assertEquals(0, server.store().count("favourites", f -> isMine(f, "answer", "551")));
  }

  /**
   * Builds a type 1403 push whose data is the answer id and whose data_ext carries the same id as
   * pid; for id 551 the payload is {"data":"551","data_ext":"{\"pid\":\"551\"}"}.
   */
  private static CommentDetailActivity openAnswer(String id) {
    Intent intent = PushIntentFactory.getIntent(RuntimeEnvironment.getApplication(), 1403,
        "{\"data\":\"" + id + "\",\"data_ext\":\"{\\\"pid\\\":\\\"" + id + "\\\"}\"}");
    return Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
  }

  /** Types into the open comment dialog and sends; returns the dialog. */
  private static android.app.Dialog send(String words) {
    // Lets 500 ms of scheduled work run first, so the dialog opened by the preceding click is the
    // latest one when it is read.
    advance(500);
    android.app.Dialog dialog = ShadowDialog.getLatestDialog();
    ((EditText) dialog.findViewById(R.id.et_content)).append(words);
    dialog.findViewById(R.id.tv_send).performClick();
    // The dialog is returned so the caller can wait for it to close.
    return dialog;
  }

  /**
   * A comment matches when its content, target and author (user 1) all agree; a record missing any
   * of these fields makes get return null and getAsString throw.
   */
  private static boolean isComment(JsonObject c, String words, String target) {
    return words.equals(c.get("content").getAsString()) && target.equals(c.get("target_id").getAsString())
        && "1".equals(c.get("user_id").getAsString());
  }

  /**
   * Push type 1402 carries just the question id as its data.
   */
  private static TopicsCollectionActivity openQuestion(String id) {
    Intent intent = PushIntentFactory.getIntent(RuntimeEnvironment.getApplication(), 1402,
        "{\"data\":\"" + id + "\"}");
    return Robolectric.buildActivity(TopicsCollectionActivity.class, intent).setup().get();
  }

  /** The row of a list that shows the given words, scrolled into view. */
  private static View rowShowing(RecyclerView list, String words) {
    // The item count is read again on each pass, so rows added while scrolling are searched too;
    // the first row whose text contains the words wins.
    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
      scrollToRow(list, i);
      // findViewHolderForAdapterPosition finds only rows that are laid out, which is why each
      // position is scrolled to first.
      RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
      if (row != null && text(row.itemView).contains(words)) {
        return row.itemView;
      }
    }
    // When no row matches, the error lists the whole list's text.
    throw new AssertionError("no row shows " + words + ": " + scrollText(list));
  }
}
