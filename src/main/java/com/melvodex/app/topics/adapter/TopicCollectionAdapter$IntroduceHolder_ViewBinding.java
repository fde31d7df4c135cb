/*
 * Binds the tvIntro field of an IntroduceHolder to the TextView with id tv_topic_intro, which the
 * adapter fills with the item's introduction, and clears the field again on unbind.
 */
package com.melvodex.app.topics.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class TopicCollectionAdapter$IntroduceHolder_ViewBinding implements Unbinder {
  private TopicCollectionAdapter.IntroduceHolder target;

  @UiThread
  public TopicCollectionAdapter$IntroduceHolder_ViewBinding(TopicCollectionAdapter.IntroduceHolder target,
      View source) {
    this.target = target;

    // The quoted field name only labels the error raised when the view is missing from the layout.
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_topic_intro, "field 'tvIntro'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicCollectionAdapter.IntroduceHolder target = this.target;
    // Unbinding twice throws, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIntro = null;
  }
}
