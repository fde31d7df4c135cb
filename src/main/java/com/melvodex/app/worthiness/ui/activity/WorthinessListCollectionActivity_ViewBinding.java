/*
 * Finds the tab layout, view pager and content container under a root view and assigns them to the
 * activity's fields, then nulls them again on unbind. The one-argument constructor uses the
 * window's decor view as that root.
 */
package com.melvodex.app.worthiness.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;
import com.melvodex.app.widget.tablayout.AppTabLayout;

public class WorthinessListCollectionActivity_ViewBinding implements Unbinder {
  private WorthinessListCollectionActivity target;

  @UiThread
  public WorthinessListCollectionActivity_ViewBinding(WorthinessListCollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorthinessListCollectionActivity_ViewBinding(WorthinessListCollectionActivity target,
      View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws if the id is missing or, for the typed calls, if
    // the view has another type.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", AppTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mContentView = Utils.findRequiredView(source, R.id.ll_content_container, "field 'mContentView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WorthinessListCollectionActivity target = this.target;
    // Calling unbind twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mContentView = null;
  }
}
