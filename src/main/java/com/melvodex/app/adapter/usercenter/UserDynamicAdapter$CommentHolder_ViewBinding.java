/*
 * Connects the six view fields of the dynamic comment holder to views looked up by id under the
 * inflated row, and unbind releases them once.
 */
package com.melvodex.app.adapter.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;
import com.melvodex.app.view.UserHeaderView;

public class UserDynamicAdapter$CommentHolder_ViewBinding implements Unbinder {
  private UserDynamicAdapter.CommentHolder target;

  @UiThread
  public UserDynamicAdapter$CommentHolder_ViewBinding(UserDynamicAdapter.CommentHolder target,
      View source) {
    this.target = target;

    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_desc, "field 'tvDesc'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time_dynamic, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_comment_content, "field 'tvContent'", TextView.class);
    target.tvfrom = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_from, "field 'tvfrom'", TextView.class);
    // Every lookup throws, naming the field, if the id is absent under source or the view has an
    // incompatible type.
    target.ivCommentPic = Utils.findRequiredViewAsType(source, R.id.iv_quote_img, "field 'ivCommentPic'", SimpleDraweeView.class);
    // ivUserHeader must be a UserHeaderView, because the adapter calls setHeaderUrl on it.
    target.ivUserHeader = Utils.findRequiredViewAsType(source, R.id.iv_user_header, "field 'ivUserHeader'", UserHeaderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDynamicAdapter.CommentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind fail at the null check instead of
    // nulling again.
    this.target = null;

    target.tvDesc = null;
    target.tvTime = null;
    target.tvContent = null;
    target.tvfrom = null;
    target.ivCommentPic = null;
    target.ivUserHeader = null;
  }
}
