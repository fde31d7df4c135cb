/*
 * Wires the comment-count row holder to its TextView: the constructor finds the view by id in the
 * row and stores it in tvCommentNum, and unbind clears that field and the target so the holder no
 * longer keeps the view.
 */
package com.melvodex.app.worthiness.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class WorthinessDetailAdapter$CommentNumItemHolder_ViewBinding implements Unbinder {
  private WorthinessDetailAdapter.CommentNumItemHolder target;

  @UiThread
  public WorthinessDetailAdapter$CommentNumItemHolder_ViewBinding(WorthinessDetailAdapter.CommentNumItemHolder target,
      View source) {
    this.target = target;

    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorthinessDetailAdapter.CommentNumItemHolder target = this.target;
    // Reading target into a local and nulling the field first means a second unbind finds null and
    // throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommentNum = null;
  }
}
