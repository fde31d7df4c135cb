/*
 * Binds a navigation row's pager and page indicator, reusing the banner row's IDs, and releases
 * them on unbind.
 */
package com.melvodex.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;
import com.melvodex.app.widget.strip.CirclePageIndicator;

public class IndexAdapter$NavHolder_ViewBinding implements Unbinder {
  private IndexAdapter.NavHolder target;

  @UiThread
  public IndexAdapter$NavHolder_ViewBinding(IndexAdapter.NavHolder target, View source) {
    this.target = target;

    // Same ID as the banner binding, but here the view only has to be a ViewPager. Each holder is
    // checked against its own type, not a shared one.
    target.pager = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'pager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.circle_indicator, "field 'indicator'", CirclePageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexAdapter.NavHolder target = this.target;
    // Throws on a second call because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.indicator = null;
  }
}
