/*
 * Fills and later clears the one view field of a CommentTitleHolder: the constructor stores the
 * TextView with id tv_comment_num as tvCategoryTitle, and unbind sets that field back to null.
 */
package com.melvodex.app.topics.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class TopicCollectionAdapter$CommentTitleHolder_ViewBinding implements Unbinder {
  private TopicCollectionAdapter.CommentTitleHolder target;

  @UiThread
  public TopicCollectionAdapter$CommentTitleHolder_ViewBinding(TopicCollectionAdapter.CommentTitleHolder target,
      View source) {
    this.target = target;

    target.tvCategoryTitle = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCategoryTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicCollectionAdapter.CommentTitleHolder target = this.target;
    // The first unbind sets target to null, so a second call throws here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCategoryTitle = null;
  }
}
