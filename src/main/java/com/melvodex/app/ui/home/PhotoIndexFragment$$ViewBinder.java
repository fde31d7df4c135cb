/*
 * Binds the views and click handlers of PhotoIndexFragment from its inflated layout. bind looks up
 * each view by id and assigns the image view, pager, tab layout and root view to the fragment's
 * fields. It routes clicks on three views to the fragment's handler methods. unbind clears those
 * fields again.
 */
package com.melvodex.app.ui.home;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvodex.app.R;

// Generated code from Butter Knife. Do not modify!
public class PhotoIndexFragment$$ViewBinder<T extends PhotoIndexFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only feeds the exception thrown when the id is absent; castView then
    // narrows the same view to the ImageView field type.
    view = finder.findRequiredView(source, R.id.iv_change_lm, "field 'mIvLayoutManagerTarget' and method 'onLayoutChangeClick'");
    target.mIvLayoutManagerTarget = finder.castView(view, R.id.iv_change_lm, "field 'mIvLayoutManagerTarget'");
    // DebouncingOnClickListener drops a second click arriving before its reset is posted, so a
    // quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onLayoutChangeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.vp_photo_index_fragment, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp_photo_index_fragment, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tablayout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tablayout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.root_photoindex, "field 'mRootView'");
    // The field is a plain View, so no cast is needed.
    target.mRootView = view;
    // This view is looked up only to attach a listener; no field keeps it.
    view = finder.findRequiredView(source, R.id.layout_their_home, "method 'onTheirHomeClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onTheirHomeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_photo_more, "method 'onPhotoMoreClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onPhotoMoreClick();
      }
    });
  }

  /**
   * Only the four fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mIvLayoutManagerTarget = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mRootView = null;
  }
}
