/*
 * Wires the goods detail screen's views and click handlers into ShoppingGoodsDetailActivity for
 * ButterKnife. bind finds each view by resource id in the given source, casts it to the type of
 * the activity's field and stores it there. Two of the views also get debounced click listeners
 * that call back into the activity. unbind resets the same view fields to null, so the activity
 * stops holding them after the layout is released.
 */
package com.melvodex.app.ui.ydtcase;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvodex.app.R;
import com.melvodex.app.view.RatioView;
import com.melvodex.app.widget.loadmore.LoadMoreScrollView;
import com.melvodex.app.widget.strip.CirclePageIndicator;

public class ShoppingGoodsDetailActivity$$ViewBinder<T extends ShoppingGoodsDetailActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView fails with an error that names the quoted field or method when the id is not
   * in the layout, so every listed view must exist in the layout in use. castView converts the
   * found View to the field's declared type and uses the same description in its error if the
   * types do not match.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_banner, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp_banner, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.circle_indicator, "field 'mPageIndicator'");
    target.mPageIndicator = finder.castView(view, R.id.circle_indicator, "field 'mPageIndicator'");
    view = finder.findRequiredView(source, R.id.layout_content_goodsdetail, "field 'mLayoutContent'");
    target.mLayoutContent = finder.castView(view, R.id.layout_content_goodsdetail, "field 'mLayoutContent'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.sv_sharingdetail, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.sv_sharingdetail, "field 'mScrollView'");
    // A single lookup serves both the mLayoutDiscount field and its click handler, which is why
    // the description names both.
    view = finder.findRequiredView(source, R.id.layout_discount, "field 'mLayoutDiscount' and method 'onDiscount'");
    target.mLayoutDiscount = finder.castView(view, R.id.layout_discount, "field 'mLayoutDiscount'");
    // Taps on the discount layout reach onDiscount through ButterKnife's debouncing listener
    // rather than a plain OnClickListener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onDiscount();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_discount, "field 'mTvDiscount'");
    target.mTvDiscount = finder.castView(view, R.id.tv_discount, "field 'mTvDiscount'");
    view = finder.findRequiredView(source, R.id.iv_discount_icon, "field 'mIvDiscountIcon'");
    target.mIvDiscountIcon = finder.castView(view, R.id.iv_discount_icon, "field 'mIvDiscountIcon'");
    view = finder.findRequiredView(source, R.id.rv_relate, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_relate, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.layout_related, "field 'mLayoutRelated'");
    target.mLayoutRelated = finder.castView(view, R.id.layout_related, "field 'mLayoutRelated'");
    // Fields declared as plain View need no cast, so the found view is assigned directly. The same
    // holds for the next five lookups.
    view = finder.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mLine = view;
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'mLayoutBottom'");
    target.mLayoutBottom = view;
    view = finder.findRequiredView(source, R.id.layout_buy, "field 'mLayoutBuy'");
    target.mLayoutBuy = view;
    view = finder.findRequiredView(source, R.id.layout_photolist_end, "field 'mViewEnd'");
    target.mViewEnd = view;
    view = finder.findRequiredView(source, R.id.layout_title, "field 'mViewTitleLayout'");
    target.mViewTitleLayout = view;
    view = finder.findRequiredView(source, R.id.title_shadow, "field 'mTitleShadow'");
    target.mTitleShadow = view;
    view = finder.findRequiredView(source, R.id.overlay, "field 'mOverlayView'");
    target.mOverlayView = finder.castView(view, R.id.overlay, "field 'mOverlayView'");
    // buy_tv is not kept in a field. It is looked up only so that the onBuy click handler can be
    // attached to it.
    view = finder.findRequiredView(source, R.id.buy_tv, "method 'onBuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onBuy();
      }
    });
  }

  /**
   * Only the view fields are cleared here. The click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mPageIndicator = null;
    target.mLayoutContent = null;
    target.mTvTitle = null;
    target.mTvPrice = null;
    target.mScrollView = null;
    target.mLayoutDiscount = null;
    target.mTvDiscount = null;
    target.mIvDiscountIcon = null;
    target.mRecyclerView = null;
    target.mLayoutRelated = null;
    target.mLine = null;
    target.mLayoutBottom = null;
    target.mLayoutBuy = null;
    target.mViewEnd = null;
    target.mViewTitleLayout = null;
    target.mTitleShadow = null;
    target.mOverlayView = null;
  }
}
