/*
 * Looks up a ModelUserHolder's source-description text, change control and user RecyclerView in
 * its item view, and nulls those three fields on unbind. It extends no other binding, so its
 * constructor and unbind handle every field of the holder themselves.
 */
package com.melvodex.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class FollowFlowAdapter$ModelUserHolder_ViewBinding implements Unbinder {
  private FollowFlowAdapter.ModelUserHolder target;

  @UiThread
  public FollowFlowAdapter$ModelUserHolder_ViewBinding(FollowFlowAdapter.ModelUserHolder target,
      View source) {
    this.target = target;

    target.tvFromDesc = Utils.findRequiredViewAsType(source, R.id.tv_from_desc, "field 'tvFromDesc'", TextView.class);
    // viewChange is only looked up and not cast, because the field is a plain View.
    target.viewChange = Utils.findRequiredView(source, R.id.tv_change, "field 'viewChange'");
    target.rvUser = Utils.findRequiredViewAsType(source, R.id.rv_user_item, "field 'rvUser'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowFlowAdapter.ModelUserHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFromDesc = null;
    target.viewChange = null;
    target.rvUser = null;
  }
}
