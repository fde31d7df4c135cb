/*
 * Wires a footer holder's two views to its fields from an inflated row, and fails with a message
 * naming the field when an id is missing. unbind clears both fields and may run once per binding.
 * A second call throws IllegalStateException because target is already null.
 */
package com.melvodex.app.ui.editcase.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class GuideAdapter$FooterItemHolder_ViewBinding implements Unbinder {
  private GuideAdapter.FooterItemHolder target;

  @UiThread
  public GuideAdapter$FooterItemHolder_ViewBinding(GuideAdapter.FooterItemHolder target,
      View source) {
    this.target = target;

    target.container = Utils.findRequiredView(source, R.id.footer_container, "field 'container'");
    target.viewEditSort = Utils.findRequiredView(source, R.id.edit_sort, "field 'viewEditSort'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideAdapter.FooterItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.viewEditSort = null;
  }
}
