/*
 * Binds a TitleItemHolder's single title text view from the title row layout and clears it in
 * unbind. unbind may run only once, because target is nulled and a second call throws.
 */
package com.melvodex.app.common.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class OfflineShopSharingAdapter$TitleItemHolder_ViewBinding implements Unbinder {
  private OfflineShopSharingAdapter.TitleItemHolder target;

  @UiThread
  public OfflineShopSharingAdapter$TitleItemHolder_ViewBinding(
      OfflineShopSharingAdapter.TitleItemHolder target, View source) {
    this.target = target;

    // Binding fails if the id is missing or the view is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineShopSharingAdapter.TitleItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
