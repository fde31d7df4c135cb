/*
 * Assigns PushSettingActivity's three switch fields from a source view, by default the window's
 * decor view, and clears them in unbind. No click listeners are set here because the activity
 * registers itself as the change listener in onCreate, so unbind has no listeners to detach.
 */
package com.melvodex.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class PushSettingActivity_ViewBinding implements Unbinder {
  private PushSettingActivity target;

  @UiThread
  public PushSettingActivity_ViewBinding(PushSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushSettingActivity_ViewBinding(PushSettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or is not a SwitchCompat.
    target.mSwitchContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'mSwitchContent'", SwitchCompat.class);
    target.mSwitchComment = Utils.findRequiredViewAsType(source, R.id.sv_comment, "field 'mSwitchComment'", SwitchCompat.class);
    target.mSwitchFav = Utils.findRequiredViewAsType(source, R.id.sv_fav, "field 'mSwitchFav'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushSettingActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchContent = null;
    target.mSwitchComment = null;
    target.mSwitchFav = null;
  }
}
