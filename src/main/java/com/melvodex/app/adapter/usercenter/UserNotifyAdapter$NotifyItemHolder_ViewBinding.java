/*
 * Wires the four views of a notification list row into a UserNotifyAdapter.NotifyItemHolder and
 * later releases them. ButterKnife.bind in the holder's constructor finds this class and runs its
 * constructor, which looks up each view by id inside the row; unbind then nulls those fields so
 * the holder stops referencing the row's views.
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

public class UserNotifyAdapter$NotifyItemHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; set to null by unbind so that a second unbind call can be detected.
   */
  private UserNotifyAdapter.NotifyItemHolder target;

  @UiThread
  public UserNotifyAdapter$NotifyItemHolder_ViewBinding(UserNotifyAdapter.NotifyItemHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent from the row or the
    // view is of another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_notify_title, "field 'tvTitle'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageView'", SimpleDraweeView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivReadState = Utils.findRequiredViewAsType(source, R.id.iv_readstate, "field 'ivReadState'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserNotifyAdapter.NotifyItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.imageView = null;
    target.tvTime = null;
    target.ivReadState = null;
  }
}
