/*
 * Binds the PItemHolder row's tvContent to the TextView with id tv_p in its view, the same id that
 * HItemHolder binds; unbind clears it.
 */
package com.melvodex.app.worthiness.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class WorthinessDetailAdapter$PItemHolder_ViewBinding implements Unbinder {
  private WorthinessDetailAdapter.PItemHolder target;

  @UiThread
  public WorthinessDetailAdapter$PItemHolder_ViewBinding(WorthinessDetailAdapter.PItemHolder target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_p, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorthinessDetailAdapter.PItemHolder target = this.target;
    // Throws if unbind runs twice, because the first call sets target to null before clearing the
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
