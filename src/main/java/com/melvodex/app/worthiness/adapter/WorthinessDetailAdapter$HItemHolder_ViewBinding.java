/*
 * Finds the TextView with id tv_p inside the HItemHolder row's view and assigns it to the holder's
 * tvContent; unbind drops both that view reference and the holder itself.
 */
package com.melvodex.app.worthiness.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class WorthinessDetailAdapter$HItemHolder_ViewBinding implements Unbinder {
  private WorthinessDetailAdapter.HItemHolder target;

  @UiThread
  public WorthinessDetailAdapter$HItemHolder_ViewBinding(WorthinessDetailAdapter.HItemHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the layout has no tv_p or that view is not a TextView, so
    // the row layout must contain it.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_p, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorthinessDetailAdapter.HItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
