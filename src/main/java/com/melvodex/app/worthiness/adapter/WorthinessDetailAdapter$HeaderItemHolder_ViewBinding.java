/*
 * Binds the six views of the detail page header holder (title, author name, avatar view, follow
 * container, follow icon and follow label) by resource id from the header view, and unbind nulls
 * all six so the holder stops referencing the view tree. The constructor runs on the UI thread
 * with the inflated header layout as source.
 */
package com.melvodex.app.worthiness.adapter;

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

public class WorthinessDetailAdapter$HeaderItemHolder_ViewBinding implements Unbinder {
  private WorthinessDetailAdapter.HeaderItemHolder target;

  @UiThread
  public WorthinessDetailAdapter$HeaderItemHolder_ViewBinding(WorthinessDetailAdapter.HeaderItemHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has another type, so a
    // layout that drops one of these ids fails here, at bind time, rather than later when the
    // adapter uses the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_community_deital, "field 'tvTitle'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name_community_detail, "field 'tvUserName'", TextView.class);
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.uhv_auther, "field 'mHeaderView'", UserHeaderView.class);
    target.viewFollowContainer = Utils.findRequiredViewAsType(source, R.id.ll_follow_container, "field 'viewFollowContainer'", FollowButtonInToolbar.class);
    target.ivFollowStatus = Utils.findRequiredViewAsType(source, R.id.iv_follow_status, "field 'ivFollowStatus'", ImageView.class);
    target.tvFollowStatus = Utils.findRequiredViewAsType(source, R.id.tv_follow_status, "field 'tvFollowStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorthinessDetailAdapter.HeaderItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvUserName = null;
    target.mHeaderView = null;
    target.viewFollowContainer = null;
    target.ivFollowStatus = null;
    target.tvFollowStatus = null;
  }
}
