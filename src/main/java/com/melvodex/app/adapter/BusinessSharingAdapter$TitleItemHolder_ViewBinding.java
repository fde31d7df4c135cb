/*
 * Binds the single title TextView of a BusinessSharingAdapter.TitleItemHolder by id, and fails if
 * the id is absent. unbind nulls it and throws IllegalStateException when called again.
 */
package com.melvodex.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class BusinessSharingAdapter$TitleItemHolder_ViewBinding implements Unbinder {
  private BusinessSharingAdapter.TitleItemHolder target;

  @UiThread
  public BusinessSharingAdapter$TitleItemHolder_ViewBinding(
      BusinessSharingAdapter.TitleItemHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessSharingAdapter.TitleItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
