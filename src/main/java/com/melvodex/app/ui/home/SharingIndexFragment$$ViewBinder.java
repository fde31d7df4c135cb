/*
 * Binds a sharing index fragment's tab strip, pager and root content view from its layout and
 * clears them again: bind looks up each id as a required view and casts it to the field's type,
 * and unbind sets all three fields to null.
 */
package com.melvodex.app.ui.home;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.melvodex.app.R;

public class SharingIndexFragment$$ViewBinder<T extends com.melvodex.app.ui.home.SharingIndexFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.vp_sharing_index_fragment, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.vp_sharing_index_fragment, "field 'mViewPager'");
    view = (View) finder.findRequiredView(source, R.id.tablayout, "field 'mTabLayout'");
    target.mTabLayout = (TabLayout) finder.castView(view, R.id.tablayout, "field 'mTabLayout'");
    // The root content field is typed as plain View, so it takes the found view without a cast.
    view = (View) finder.findRequiredView(source, R.id.root_content, "field 'mRootContent'");
    target.mRootContent = view;
  }

  @Override
  public void unbind(T target) {
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mRootContent = null;
  }
}
