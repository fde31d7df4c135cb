// Generated code from Butter Knife. Do not modify!
package com.melvodex.app.ydtcase.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.melvodex.app.R;
import com.melvodex.app.view.ScoreBusinessScrollView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Butter Knife binding for RewardUserItem: tvRewardUsers comes from R.id.tv_count, and scrollView,
 * a ScoreBusinessScrollView, from R.id.sv_user.
 */
public class NewCaseDetailAdapter$RewardUserItem_ViewBinding implements Unbinder {
  private NewCaseDetailAdapter.RewardUserItem target;

  @UiThread
  public NewCaseDetailAdapter$RewardUserItem_ViewBinding(NewCaseDetailAdapter.RewardUserItem target,
      View source) {
    this.target = target;

    target.tvRewardUsers = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvRewardUsers'", TextView.class);
    // scrollView must be a ScoreBusinessScrollView or a subclass. Either lookup throws
    // IllegalStateException with its field name when the id is missing or the class is wrong.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_user, "field 'scrollView'", ScoreBusinessScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCaseDetailAdapter.RewardUserItem target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRewardUsers = null;
    target.scrollView = null;
  }
}
