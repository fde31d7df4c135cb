/*
 * Binds the HomeFragment layout to its fields and click handlers through ButterKnife's Finder.
 * bind looks up each view by resource id in source, casts it to the target field's type and stores
 * it; four views also get a DebouncingOnClickListener that calls a fragment method.
 * findRequiredView fails at bind time if an id is missing from the layout, so every id here must
 * exist in the inflated view. unbind clears the view fields only; the listeners stay on the views.
 */
package com.melvodex.app.ui.home;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvodex.app.R;
import com.melvodex.app.view.HomeDragLayout;
import com.melvodex.app.view.RatioRoundedImageView;
import com.melvodex.app.view.RoundRectView;
import com.melvodex.app.widget.strip.CirclePageIndicator;

public class HomeFragment$$ViewBinder<T extends com.melvodex.app.ui.home.HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the view tree to search; the quoted description is the text used in the error raised
   * when a view is missing or of the wrong type, so renaming a field means keeping these strings
   * in step.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_home_fragment, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp_home_fragment, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tablayout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tablayout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.iv_today_wuzhu, "field 'mIvWuzhu'");
    target.mIvWuzhu = finder.castView(view, R.id.iv_today_wuzhu, "field 'mIvWuzhu'");
    view = finder.findRequiredView(source, R.id.iv_wuzhu_header, "field 'mIvWuzhuHeader'");
    target.mIvWuzhuHeader = finder.castView(view, R.id.iv_wuzhu_header, "field 'mIvWuzhuHeader'");
    view = finder.findRequiredView(source, R.id.tv_wuzhu_name, "field 'mTvMasterName'");
    target.mTvMasterName = finder.castView(view, R.id.tv_wuzhu_name, "field 'mTvMasterName'");
    view = finder.findRequiredView(source, R.id.tv_today_topic, "field 'mTvMasterTopic'");
    target.mTvMasterTopic = finder.castView(view, R.id.tv_today_topic, "field 'mTvMasterTopic'");
    view = finder.findRequiredView(source, R.id.vp_banner, "field 'mVpBanner'");
    target.mVpBanner = finder.castView(view, R.id.vp_banner, "field 'mVpBanner'");
    view = finder.findRequiredView(source, R.id.circle_indicator, "field 'mPageIndicator'");
    target.mPageIndicator = finder.castView(view, R.id.circle_indicator, "field 'mPageIndicator'");
    view = finder.findRequiredView(source, R.id.layout_top, "field 'mTopView'");
    // mTopView is typed as plain View, so the found view is assigned without castView.
    target.mTopView = view;
    view = finder.findRequiredView(source, R.id.content_layout, "field 'mHomeLayout'");
    target.mHomeLayout = finder.castView(view, R.id.content_layout, "field 'mHomeLayout'");
    // R.id.iv_change_lm is both a bound field and a click target, so one lookup feeds both and its
    // description names both.
    view = finder.findRequiredView(source, R.id.iv_change_lm, "field 'mIvLayoutManagerTarget' and method 'onLayoutChangeClick'");
    target.mIvLayoutManagerTarget = finder.castView(view, R.id.iv_change_lm, "field 'mIvLayoutManagerTarget'");
    // DebouncingOnClickListener ignores a click that arrives while a previous click is still being
    // handled, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLayoutChangeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.today_bg, "field 'mCircleView'");
    target.mCircleView = finder.castView(view, R.id.today_bg, "field 'mCircleView'");
    // These three views are click targets only; no field holds them, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.layout_their_home, "method 'onTheirHomeClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTheirHomeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_photo_more, "method 'onPhotoMoreClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPhotoMoreClick();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_master, "method 'onMasterClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMasterClick();
      }
    });
  }

  /**
   * Nulls every bound field so the fragment no longer holds the view tree; the click listeners set
   * in bind are not removed.
   */
  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mIvWuzhu = null;
    target.mIvWuzhuHeader = null;
    target.mTvMasterName = null;
    target.mTvMasterTopic = null;
    target.mVpBanner = null;
    target.mPageIndicator = null;
    target.mTopView = null;
    target.mHomeLayout = null;
    target.mIvLayoutManagerTarget = null;
    target.mCircleView = null;
  }
}
