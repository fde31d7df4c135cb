/*
 * Binds the pager and tab layout of SearchResultVpFragment from its inflated view by id, throwing
 * if either view is missing or of the wrong type; unbind clears both fields again.
 */
package com.melvodex.app.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;
import com.melvodex.app.widget.tablayout.AppTabLayout;

public class SearchResultVpFragment_ViewBinding implements Unbinder {
  private SearchResultVpFragment target;

  @UiThread
  public SearchResultVpFragment_ViewBinding(SearchResultVpFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_search_result, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", AppTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultVpFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
