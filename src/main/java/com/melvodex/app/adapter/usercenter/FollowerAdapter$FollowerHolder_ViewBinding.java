/*
 * Fills the five view fields of a follower row holder by looking up each id in the row view, and
 * clears them all on unbind. Each lookup throws if its id is missing or the view is not of the
 * field's type, so the row layout must carry all five views with matching types.
 */
package com.melvodex.app.adapter.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.widget.FollowButtonInToolbar;

public class FollowerAdapter$FollowerHolder_ViewBinding implements Unbinder {
  private FollowerAdapter.FollowerHolder target;

  @UiThread
  public FollowerAdapter$FollowerHolder_ViewBinding(FollowerAdapter.FollowerHolder target,
      View source) {
    this.target = target;

    target.userHeaderView = Utils.findRequiredViewAsType(source, R.id.uhv_header, "field 'userHeaderView'", UserHeaderView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvFollowerNum = Utils.findRequiredViewAsType(source, R.id.tv_follower_num, "field 'tvFollowerNum'", TextView.class);
    target.viewReadState = Utils.findRequiredView(source, R.id.iv_readstate, "field 'viewReadState'");
    // The layout's view for this id must be a FollowButtonInToolbar, since the field is typed that
    // way.
    target.viewFollowStatusContainer = Utils.findRequiredViewAsType(source, R.id.ll_follow_status_container, "field 'viewFollowStatusContainer'", FollowButtonInToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowerAdapter.FollowerHolder target = this.target;
    // The holder is dropped before its fields are nulled, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userHeaderView = null;
    target.tvName = null;
    target.tvFollowerNum = null;
    target.viewReadState = null;
    target.viewFollowStatusContainer = null;
  }
}
