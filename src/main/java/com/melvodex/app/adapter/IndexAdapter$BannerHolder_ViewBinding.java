/*
 * Looks up the banner row's pager and page indicator in an inflated item view, stores them in the
 * holder, and clears them again on unbind. The constructor runs on the UI thread once the view
 * exists. Each binding can be unbound only once.
 */
package com.melvodex.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;
import com.melvodex.app.view.loopviewpager.LoopViewPager;
import com.melvodex.app.widget.strip.CirclePageIndicator;

public class IndexAdapter$BannerHolder_ViewBinding implements Unbinder {
  private IndexAdapter.BannerHolder target;

  @UiThread
  public IndexAdapter$BannerHolder_ViewBinding(IndexAdapter.BannerHolder target, View source) {
    this.target = target;

    // Throws if the view has no child with this ID or if that child is not a LoopViewPager. The
    // quoted field name only feeds that error message.
    target.pager = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'pager'", LoopViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.circle_indicator, "field 'indicator'", CirclePageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexAdapter.BannerHolder target = this.target;
    // Nulling target before the fields are cleared means any second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.indicator = null;
  }
}
