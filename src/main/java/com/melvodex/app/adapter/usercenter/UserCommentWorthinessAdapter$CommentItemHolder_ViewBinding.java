/*
 * Connects the five view fields of the worthiness comment row holder to views found by id under
 * the inflated row, and unbind clears them again.
 */
package com.melvodex.app.adapter.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class UserCommentWorthinessAdapter$CommentItemHolder_ViewBinding implements Unbinder {
  private UserCommentWorthinessAdapter.CommentItemHolder target;

  @UiThread
  public UserCommentWorthinessAdapter$CommentItemHolder_ViewBinding(
      UserCommentWorthinessAdapter.CommentItemHolder target, View source) {
    this.target = target;

    // Here the avatar is looked up as a plain ImageView. A missing id, or a view of an
    // incompatible type, makes the lookup throw with the field name.
    target.ivheader = Utils.findRequiredViewAsType(source, R.id.iv_header_user_comment, "field 'ivheader'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_user_comment, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time_user_comment, "field 'tvTime'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_user_comment, "field 'tvComment'", TextView.class);
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tv_comment_from, "field 'tvFrom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCommentWorthinessAdapter.CommentItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns a repeated unbind into the IllegalStateException above.
    this.target = null;

    target.ivheader = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvComment = null;
    target.tvFrom = null;
  }
}
