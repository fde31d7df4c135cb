/*
 * Binds the views of the ShoppingGoodsDetailActivity layout to the activity's fields and click
 * handlers, and clears those fields again. bind looks up each id in source through the Finder and
 * requires the view to be present. It casts the view to the field's type and assigns it to target.
 * Three of the views also get debounced click listeners that call onFavClick, onBuy and
 * onShareClick on the target. unbind nulls the fourteen view fields that bind set.
 */
package com.melvodex.app.ui.shoppingdetail;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvodex.app.R;
import com.melvodex.app.view.RatioView;
import com.melvodex.app.view.SharingDetailDragLayout;
import com.melvodex.app.view.SharingDetialLayout;
import com.melvodex.app.widget.strip.CirclePageIndicator;

public class ShoppingGoodsDetailActivity$$ViewBinder<T extends ShoppingGoodsDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings given to findRequiredView and castView only name the field or method
   * in the error raised when the id is missing or the view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_layout, "field 'mDragLayout'");
    target.mDragLayout = (SharingDetailDragLayout) finder.castView(view, R.id.content_layout, "field 'mDragLayout'");
    view = finder.findRequiredView(source, R.id.sharingdetaillayout, "field 'mDetailLayout'");
    target.mDetailLayout = (SharingDetialLayout) finder.castView(view, R.id.sharingdetaillayout, "field 'mDetailLayout'");
    view = finder.findRequiredView(source, R.id.vp_banner, "field 'mViewPagerBanner'");
    target.mViewPagerBanner = (ViewPager) finder.castView(view, R.id.vp_banner, "field 'mViewPagerBanner'");
    view = finder.findRequiredView(source, R.id.circle_indicator, "field 'mPageIndicator'");
    target.mPageIndicator = (CirclePageIndicator) finder.castView(view, R.id.circle_indicator, "field 'mPageIndicator'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = (TextView) finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    // mViewTitleLayout and mTitleShadow are declared as plain View, so the found view is assigned
    // without a cast.
    view = finder.findRequiredView(source, R.id.layout_title, "field 'mViewTitleLayout'");
    target.mViewTitleLayout = view;
    view = finder.findRequiredView(source, R.id.title_shadow, "field 'mTitleShadow'");
    target.mTitleShadow = view;
    view = finder.findRequiredView(source, R.id.overlay, "field 'mOverlayView'");
    target.mOverlayView = (RatioView) finder.castView(view, R.id.overlay, "field 'mOverlayView'");
    view = finder.findRequiredView(source, R.id.vp_home_fragment, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.vp_home_fragment, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tablayout, "field 'mTabLayout'");
    target.mTabLayout = (TabLayout) finder.castView(view, R.id.tablayout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.iv_fav_state, "field 'mIvFavState'");
    target.mIvFavState = (ImageView) finder.castView(view, R.id.iv_fav_state, "field 'mIvFavState'");
    view = finder.findRequiredView(source, R.id.tv_fav_state, "field 'mTvFavState'");
    target.mTvFavState = (TextView) finder.castView(view, R.id.tv_fav_state, "field 'mTvFavState'");
    // fav_container is both stored in a field and given a click listener, so the description names
    // the field and the method.
    view = finder.findRequiredView(source, R.id.fav_container, "field 'mFavContainer' and method 'onFavClick'");
    target.mFavContainer = (LinearLayout) finder.castView(view, R.id.fav_container, "field 'mFavContainer'");
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still pending,
    // so a quick double tap calls onFavClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFavClick();
      }
    });
    // buy_tv and share_container are looked up only to attach listeners. No field keeps them, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.buy_tv, "method 'onBuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBuy();
      }
    });
    view = finder.findRequiredView(source, R.id.share_container, "method 'onShareClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShareClick();
      }
    });
  }

  /**
   * Clears only the fields set in bind. The click listeners stay on their views and still reach
   * target through the anonymous classes.
   */
  @Override public void unbind(T target) {
    target.mDragLayout = null;
    target.mDetailLayout = null;
    target.mViewPagerBanner = null;
    target.mPageIndicator = null;
    target.mTvTitle = null;
    target.mTvPrice = null;
    target.mViewTitleLayout = null;
    target.mTitleShadow = null;
    target.mOverlayView = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mIvFavState = null;
    target.mTvFavState = null;
    target.mFavContainer = null;
  }
}
