/*
 * Writes SearchResultsActivity's tab layout and view pager into its fields from the source view,
 * and nulls them again on unbind.
 */
package com.melvodex.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class SearchResultsActivity_ViewBinding implements Unbinder {
  private SearchResultsActivity target;

  @UiThread
  public SearchResultsActivity_ViewBinding(SearchResultsActivity target) {
    // Looks the views up under the window's decor view, so both ids must be in the activity's
    // window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultsActivity_ViewBinding(SearchResultsActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_search, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_search, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultsActivity target = this.target;
    // Allows a single unbind; calling it again throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
