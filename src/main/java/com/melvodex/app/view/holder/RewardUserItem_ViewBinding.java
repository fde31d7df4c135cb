/*
 * Looks up the avatar scroll view and the count text view in a RewardUserItem's item view, stores
 * them in its fields, and clears both on unbind.
 */
package com.melvodex.app.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;
import com.melvodex.app.view.ScoreBusinessScrollView;

public class RewardUserItem_ViewBinding implements Unbinder {
  private RewardUserItem target;

  @UiThread
  public RewardUserItem_ViewBinding(RewardUserItem target, View source) {
    this.target = target;

    // Throws if sv_user is missing or is not a ScoreBusinessScrollView, and the message names
    // scrollView.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_user, "field 'scrollView'", ScoreBusinessScrollView.class);
    target.tvRewardUsers = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvRewardUsers'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardUserItem target = this.target;
    // Guards against a second unbind: the first call nulls target, so a repeat throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.tvRewardUsers = null;
  }
}
