/*
 * Uses Butter Knife to bind the six views of SelectPictureActivity to its fields by id, and clears
 * them on unbind. The one-argument constructor searches the activity's decor view; unbind may run
 * only once.
 */
package com.melvodex.app.ui.editcase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lyft.android.scissors.CropView;
import com.melvodex.app.R;

public class SelectPictureActivity_ViewBinding implements Unbinder {
  private SelectPictureActivity target;

  @UiThread
  public SelectPictureActivity_ViewBinding(SelectPictureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPictureActivity_ViewBinding(SelectPictureActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or, for typed lookups, if the view has another
    // class; the quoted field name appears in that error.
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_info_cover, "field 'mIvCover'", CropView.class);
    target.mCoverContainer = Utils.findRequiredViewAsType(source, R.id.conver_container, "field 'mCoverContainer'", FrameLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'mTabLayout'", TabLayout.class);
    target.mTabContainer = Utils.findRequiredView(source, R.id.tab_container, "field 'mTabContainer'");
    target.mContentContainer = Utils.findRequiredView(source, R.id.content_container, "field 'mContentContainer'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_pic, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPictureActivity target = this.target;
    // A second call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCover = null;
    target.mCoverContainer = null;
    target.mTabLayout = null;
    target.mTabContainer = null;
    target.mContentContainer = null;
    target.mViewPager = null;
  }
}
