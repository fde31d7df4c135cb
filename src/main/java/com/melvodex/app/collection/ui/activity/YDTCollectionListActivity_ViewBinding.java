/*
 * Binds the list screen's tab layout, pager and content container to fields on its activity,
 * searching the window's decor view when no source view is given. Each lookup fails with an
 * exception if the id is missing or the view has the wrong type. unbind nulls the three fields and
 * may run only once; a second call throws because the target reference is already gone.
 */
package com.melvodex.app.collection.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;
import com.melvodex.app.widget.tablayout.AppTabLayout;

public class YDTCollectionListActivity_ViewBinding implements Unbinder {
  private YDTCollectionListActivity target;

  @UiThread
  public YDTCollectionListActivity_ViewBinding(YDTCollectionListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YDTCollectionListActivity_ViewBinding(YDTCollectionListActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", AppTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    // Bound as a plain View, with no type check.
    target.mContentView = Utils.findRequiredView(source, R.id.ll_content_container, "field 'mContentView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    YDTCollectionListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mContentView = null;
  }
}
