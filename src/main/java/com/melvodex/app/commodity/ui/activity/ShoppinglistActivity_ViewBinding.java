/*
 * Looks up the tab strip and pager of ShoppinglistActivity under a root view and stores them in
 * its fields. The one-argument constructor uses the window's decor view as that root. unbind
 * clears the fields and can run only once.
 */
package com.melvodex.app.commodity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class ShoppinglistActivity_ViewBinding implements Unbinder {
  private ShoppinglistActivity target;

  @UiThread
  public ShoppinglistActivity_ViewBinding(ShoppinglistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoppinglistActivity_ViewBinding(ShoppinglistActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, so the layout must contain
    // both views.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_shoppinglist, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_shoppinglist, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppinglistActivity target = this.target;
    // Clearing the target after this check makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
