/*
 * Extends the base binding for CommentDetailActivity: after the base class binds the footer views,
 * it fills four more required view fields and sends taps on ll_topicdes_in_toolbar to
 * onTopicClick. unbind clears this class's fields and listener first and then calls the base
 * unbind, so one call releases both levels.
 */
package com.melvodex.app.topics.ui;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.melvodex.app.R;

public class CommentDetailActivity_ViewBinding extends BaseSimpleFootCommentActivity_ViewBinding {
  private CommentDetailActivity target;

  private View llTopicdesInToolbarView;

  @UiThread
  public CommentDetailActivity_ViewBinding(CommentDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentDetailActivity_ViewBinding(final CommentDetailActivity target, View source) {
    // Base fields and footer click handlers are bound before the detail views, so a missing
    // tv_hint or iv_send fails here first.
    super(target, source);

    // Keeps its own typed reference, separate from the base class's private target, so each level
    // checks and clears its own.
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", ObservableRecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mTvQuestionTip = Utils.findRequiredViewAsType(source, R.id.tv_question_tip, "field 'mTvQuestionTip'", TextView.class);
    target.mTvFromQuestion = Utils.findRequiredViewAsType(source, R.id.tv_from_quesiton, "field 'mTvFromQuestion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_topicdes_in_toolbar, "method 'onTopicClick'");
    llTopicdesInToolbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopicClick();
      }
    });
  }

  @Override
  public void unbind() {
    CommentDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mTvQuestionTip = null;
    target.mTvFromQuestion = null;

    llTopicdesInToolbarView.setOnClickListener(null);
    llTopicdesInToolbarView = null;

    // Runs last, after this level is cleared; a repeated unbind throws at this class's own check
    // before reaching the base one.
    super.unbind();
  }
}
