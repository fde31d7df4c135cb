/*
 * Binds the tvTitle field of a TitleHolder to the TextView with id tv_topic_title, where the
 * adapter writes the topic title, and nulls it again on unbind.
 */
package com.melvodex.app.topics.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class TopicCollectionAdapter$TitleHolder_ViewBinding implements Unbinder {
  private TopicCollectionAdapter.TitleHolder target;

  @UiThread
  public TopicCollectionAdapter$TitleHolder_ViewBinding(TopicCollectionAdapter.TitleHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_topic_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicCollectionAdapter.TitleHolder target = this.target;
    // A repeat unbind fails here because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
