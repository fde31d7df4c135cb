/*
 * Looks up the single TopicAnswerView in a TopicAnswerItemHolder's item view and stores it. unbind
 * nulls that field and the holder reference, and it can run only once.
 */
package com.melvodex.app.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;
import com.melvodex.app.view.comment.TopicAnswerView;

public class TopicAnswerItemHolder_ViewBinding implements Unbinder {
  private TopicAnswerItemHolder target;

  @UiThread
  public TopicAnswerItemHolder_ViewBinding(TopicAnswerItemHolder target, View source) {
    this.target = target;

    // Throws if the view found is not a TopicAnswerView or the id is missing, and the message
    // names mTopicAnswerView.
    target.mTopicAnswerView = Utils.findRequiredViewAsType(source, R.id.topicanswerview, "field 'mTopicAnswerView'", TopicAnswerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicAnswerItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopicAnswerView = null;
  }
}
