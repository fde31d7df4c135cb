/*
 * Finds the single bio TextView, tv_bio, for a DesignerDescProvider holder and clears it again on
 * unbind; the lookup throws if the id is missing or is not a TextView.
 */
package com.melvodex.app.multitypeprovider;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class DesignerDescProvider$ViewHolder_ViewBinding implements Unbinder {
  private DesignerDescProvider.ViewHolder target;

  @UiThread
  public DesignerDescProvider$ViewHolder_ViewBinding(DesignerDescProvider.ViewHolder target,
      View source) {
    this.target = target;

    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_bio, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DesignerDescProvider.ViewHolder target = this.target;
    // unbind may run only once per binding; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDesc = null;
  }
}
