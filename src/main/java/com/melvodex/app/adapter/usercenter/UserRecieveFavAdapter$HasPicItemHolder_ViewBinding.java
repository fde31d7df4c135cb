/*
 * Connects UserRecieveFavAdapter.HasPicItemHolder to its item layout for ButterKnife: the
 * constructor looks up each view by id in the given root view and stores it in the matching holder
 * field, and unbind() sets those fields back to null. unbind() works once per binding; a second
 * call throws.
 */
package com.melvodex.app.adapter.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;
import com.melvodex.app.view.UserHeaderView;

public class UserRecieveFavAdapter$HasPicItemHolder_ViewBinding implements Unbinder {
  private UserRecieveFavAdapter.HasPicItemHolder target;

  @UiThread
  public UserRecieveFavAdapter$HasPicItemHolder_ViewBinding(UserRecieveFavAdapter.HasPicItemHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent from the layout
    // or the view has another type.
    target.userHeaderView = Utils.findRequiredViewAsType(source, R.id.iv_user_header, "field 'userHeaderView'", UserHeaderView.class);
    target.tvMsgTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'tvMsgTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_zan_img, "field 'ivPic'", SimpleDraweeView.class);
    target.ivReadState = Utils.findRequiredViewAsType(source, R.id.iv_readstate, "field 'ivReadState'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRecieveFavAdapter.HasPicItemHolder target = this.target;
    // A null target means unbind() already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userHeaderView = null;
    target.tvMsgTitle = null;
    target.tvTime = null;
    target.ivPic = null;
    target.ivReadState = null;
  }
}
