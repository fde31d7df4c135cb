/*
 * Binds the question header holder's one title TextView by id when the holder is created, and
 * clears it on unbind. As with the answer binding, unbind may run only once: a second call throws
 * IllegalStateException.
 */
package com.melvodex.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class CommentDetailAdapter$QuestionHeaderHolder_ViewBinding implements Unbinder {
  private CommentDetailAdapter.QuestionHeaderHolder target;

  @UiThread
  public CommentDetailAdapter$QuestionHeaderHolder_ViewBinding(
      CommentDetailAdapter.QuestionHeaderHolder target, View source) {
    this.target = target;

    target.tvQuestionTitle = Utils.findRequiredViewAsType(source, R.id.tv_from_quesiton, "field 'tvQuestionTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDetailAdapter.QuestionHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQuestionTitle = null;
  }
}
