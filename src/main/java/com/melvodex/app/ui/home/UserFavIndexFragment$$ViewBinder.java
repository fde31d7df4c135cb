/*
 * Binds the favorites index fragment's views: the not-logged-in ViewStub, the root content
 * container held as mViewLogined, the pager and the tab strip, each found as a required view by id
 * and cast to its field type where needed; unbind nulls all four fields.
 */
package com.melvodex.app.ui.home;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;

import butterknife.ButterKnife;

import com.melvodex.app.R;

public class UserFavIndexFragment$$ViewBinder<T extends com.melvodex.app.ui.home.UserFavIndexFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.vs_nologin, "field 'mVsNoLogin'");
    target.mVsNoLogin = (ViewStub) finder.castView(view, R.id.vs_nologin, "field 'mVsNoLogin'");
    // The root_content id is stored in mViewLogined without a cast, since that field is a plain
    // View.
    view = (View) finder.findRequiredView(source, R.id.root_content, "field 'mViewLogined'");
    target.mViewLogined = view;
    view = (View) finder.findRequiredView(source, R.id.vp_sharing_index_fragment, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.vp_sharing_index_fragment, "field 'mViewPager'");
    view = (View) finder.findRequiredView(source, R.id.tablayout, "field 'mTabLayout'");
    target.mTabLayout = (TabLayout) finder.castView(view, R.id.tablayout, "field 'mTabLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mVsNoLogin = null;
    target.mViewLogined = null;
    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
