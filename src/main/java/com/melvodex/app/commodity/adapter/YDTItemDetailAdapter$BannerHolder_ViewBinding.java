/*
 * Binds BannerHolder's pager and indicator fields to views in the row's layout, and sets both
 * fields back to null on unbind.
 */
package com.melvodex.app.commodity.adapter;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;
import com.melvodex.app.widget.strip.CirclePageIndicator;

public class YDTItemDetailAdapter$BannerHolder_ViewBinding implements Unbinder {
  private YDTItemDetailAdapter.BannerHolder target;

  @UiThread
  public YDTItemDetailAdapter$BannerHolder_ViewBinding(final YDTItemDetailAdapter.BannerHolder target, View source) {
    this.target = target;

    // This throws if source has no view with this id or the view has another type. The quoted
    // field name only appears in that error.
    target.pager = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'pager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.circle_indicator, "field 'indicator'", CirclePageIndicator.class);
  }

  @Override
  public void unbind() {
    YDTItemDetailAdapter.BannerHolder target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.indicator = null;
  }
}
