/*
 * Connects an ItemHolder of FollowFlowUserAdapter to the header, name, gender and follow-button
 * views of its item layout as a ButterKnife Unbinder, and releases them on unbind.
 */
package com.melvodex.app.ui.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.widget.FollowButtonInToolbar;

public class FollowFlowUserAdapter$ItemHolder_ViewBinding implements Unbinder {
  private FollowFlowUserAdapter.ItemHolder target;

  @UiThread
  public FollowFlowUserAdapter$ItemHolder_ViewBinding(FollowFlowUserAdapter.ItemHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or if the view has another type. The
    // quoted field name goes into that error message.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.iv_userheader, "field 'headerView'", UserHeaderView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
    target.followStatusContainer = Utils.findRequiredViewAsType(source, R.id.ll_follow_status_container, "field 'followStatusContainer'", FollowButtonInToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowFlowUserAdapter.ItemHolder target = this.target;
    // target is nulled first, so a repeated unbind throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.tvName = null;
    target.ivGender = null;
    target.followStatusContainer = null;
  }
}
