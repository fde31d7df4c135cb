/*
 * Looks up the reward row's user scroll view (sv_user) and its count label (tv_count) in the row
 * view and stores them on the holder, which the adapter fills with the reward user list and that
 * list's size; unbind clears both fields and the target.
 */
package com.melvodex.app.worthiness.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;
import com.melvodex.app.view.ScoreBusinessScrollView;

public class WorthinessDetailAdapter$RewardUserItem_ViewBinding implements Unbinder {
  private WorthinessDetailAdapter.RewardUserItem target;

  @UiThread
  public WorthinessDetailAdapter$RewardUserItem_ViewBinding(WorthinessDetailAdapter.RewardUserItem target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_user, "field 'scrollView'", ScoreBusinessScrollView.class);
    target.tvRewardUsers = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvRewardUsers'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorthinessDetailAdapter.RewardUserItem target = this.target;
    // A second unbind throws, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.tvRewardUsers = null;
  }
}
