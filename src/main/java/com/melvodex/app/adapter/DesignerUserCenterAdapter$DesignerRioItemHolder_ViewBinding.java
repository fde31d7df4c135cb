/*
 * Finds the bio text view in a bio-row item view, assigns it to the holder's tvBio field and sets
 * that field back to null on unbind.
 */
package com.melvodex.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class DesignerUserCenterAdapter$DesignerRioItemHolder_ViewBinding implements Unbinder {
  private DesignerUserCenterAdapter.DesignerRioItemHolder target;

  @UiThread
  public DesignerUserCenterAdapter$DesignerRioItemHolder_ViewBinding(
      DesignerUserCenterAdapter.DesignerRioItemHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or if the view found is not a TextView.
    target.tvBio = Utils.findRequiredViewAsType(source, R.id.tv_bio, "field 'tvBio'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DesignerUserCenterAdapter.DesignerRioItemHolder target = this.target;
    // Unbinding twice throws here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBio = null;
  }
}
