/*
 * Binds the case list screen's views and click handlers onto a CaseListActivity for ButterKnife.
 * bind looks up each required view id in source, stores the view in the matching field of target
 * and, for clickable ids, installs a ButterKnife DebouncingOnClickListener whose doClick forwards
 * to the activity's handler. unbind nulls the same fields afterwards. The ids and field names here
 * must stay in step with the @Bind and @OnClick declarations in the activity, since these lookups
 * are what fill them.
 */
package com.melvodex.app.ui.ydtcase;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvodex.app.R;

/**
 * T is bounded to CaseListActivity so this code can write the activity's package-visible fields
 * and call its handlers directly.
 */
public class CaseListActivity$$ViewBinder<T extends com.melvodex.app.ui.ydtcase.CaseListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error naming the quoted field or method when the id
   * is absent from source, so a layout lacking one of these ids stops binding at that view, with
   * the views assigned before it left set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_one, "field 'mTvOne'");
    target.mTvOne = finder.castView(view, R.id.tv_one, "field 'mTvOne'");
    view = finder.findRequiredView(source, R.id.tv_two, "field 'mTvTwo'");
    target.mTvTwo = finder.castView(view, R.id.tv_two, "field 'mTvTwo'");
    view = finder.findRequiredView(source, R.id.tv_three, "field 'mTvThree'");
    target.mTvThree = finder.castView(view, R.id.tv_three, "field 'mTvThree'");
    view = finder.findRequiredView(source, R.id.tv_four, "field 'mTvFour'");
    target.mTvFour = finder.castView(view, R.id.tv_four, "field 'mTvFour'");
    // The four panel containers are both fields and click targets, and all four route to
    // onEmptyCloseClick with the clicked view, so the handler can tell them apart from layout_more
    // by id.
    view = finder.findRequiredView(source, R.id.linear_one, "field 'mLinearOne' and method 'onEmptyCloseClick'");
    target.mLinearOne = finder.castView(view, R.id.linear_one, "field 'mLinearOne'");
    ((View)view).setOnClickListener(
      new DebouncingOnClickListener() {
        // doClick is the hook that DebouncingOnClickListener calls in place of onClick for the
        // clicks it passes on.
        @Override public void doClick(
          View p0
        ) {
          target.onEmptyCloseClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.linear_two, "field 'mLinearTwo' and method 'onEmptyCloseClick'");
    target.mLinearTwo = finder.castView(view, R.id.linear_two, "field 'mLinearTwo'");
    ((View)view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onEmptyCloseClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.linear_three, "field 'mLinearThree' and method 'onEmptyCloseClick'");
    target.mLinearThree = finder.castView(view, R.id.linear_three, "field 'mLinearThree'");
    ((View)view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onEmptyCloseClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.linear_four, "field 'mLinearFour' and method 'onEmptyCloseClick'");
    target.mLinearFour = finder.castView(view, R.id.linear_four, "field 'mLinearFour'");
    ((View)view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onEmptyCloseClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.scroll_one, "field 'mScrollOne'");
    target.mScrollOne = finder.castView(view, R.id.scroll_one, "field 'mScrollOne'");
    view = finder.findRequiredView(source, R.id.scroll_two, "field 'mScrollTwo'");
    target.mScrollTwo = finder.castView(view, R.id.scroll_two, "field 'mScrollTwo'");
    view = finder.findRequiredView(source, R.id.scroll_three, "field 'mScrollThree'");
    target.mScrollThree = finder.castView(view, R.id.scroll_three, "field 'mScrollThree'");
    view = finder.findRequiredView(source, R.id.scroll_four, "field 'mScrollFour'");
    target.mScrollFour = finder.castView(view, R.id.scroll_four, "field 'mScrollFour'");
    view = finder.findRequiredView(source, R.id.scroll_five, "field 'mScrollFive'");
    target.mScrollFive = finder.castView(view, R.id.scroll_five, "field 'mScrollFive'");
    // layout_filter, layout_empyt_place, content_container_photo and layout_reset are declared as
    // plain View in the activity, so the found view is stored without castView.
    view = finder.findRequiredView(source, R.id.layout_filter, "field 'mViewFilter'");
    target.mViewFilter = view;
    view = finder.findRequiredView(source, R.id.iv_more_filter, "field 'mIvMoreFilter' and method 'onMoreClick'");
    target.mIvMoreFilter = finder.castView(view, R.id.iv_more_filter, "field 'mIvMoreFilter'");
    ((View)view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // onMoreClick takes no argument, so the clicked view p0 is dropped here.
          target.onMoreClick();
        }
      });
    view = finder.findRequiredView(source, R.id.layout_empyt_place, "field 'mViewEmpty'");
    target.mViewEmpty = view;
    view = finder.findRequiredView(source, R.id.tag_sort_flowlayout, "field 'mFlowLayoutSort'");
    target.mFlowLayoutSort = finder.castView(view, R.id.tag_sort_flowlayout, "field 'mFlowLayoutSort'");
    view = finder.findRequiredView(source, R.id.tv_sort, "field 'mTvSort'");
    target.mTvSort = finder.castView(view, R.id.tv_sort, "field 'mTvSort'");
    view = finder.findRequiredView(source, R.id.content_container_photo, "field 'mContentContainer'");
    target.mContentContainer = view;
    view = finder.findRequiredView(source, R.id.layout_reset, "field 'mResetContainer'");
    target.mResetContainer = view;
    // The filter_one to filter_four tab buttons are bound for clicks only; no field receives them.
    view = finder.findRequiredView(source, R.id.filter_one, "method 'onClickOne'");
    ((View)view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickOne();
        }
      });
    view = finder.findRequiredView(source, R.id.filter_two, "method 'onClickTwo'");
    ((View)view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickTwo();
        }
      });
    view = finder.findRequiredView(source, R.id.filter_three, "method 'onClickThree'");
    ((View)view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickThree();
        }
      });
    view = finder.findRequiredView(source, R.id.filter_four, "method 'onClickFour'");
    ((View)view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickFour();
        }
      });
    // layout_more shares onEmptyCloseClick with the four panel containers but gets no field.
    view = finder.findRequiredView(source, R.id.layout_more, "method 'onEmptyCloseClick'");
    ((View)view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onEmptyCloseClick(p0);
        }
      });
  }

  /**
   * Clears the same set of fields that bind assigned, so the activity holds no view references
   * afterwards; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mTvOne = null;
    target.mTvTwo = null;
    target.mTvThree = null;
    target.mTvFour = null;
    target.mLinearOne = null;
    target.mLinearTwo = null;
    target.mLinearThree = null;
    target.mLinearFour = null;
    target.mScrollOne = null;
    target.mScrollTwo = null;
    target.mScrollThree = null;
    target.mScrollFour = null;
    target.mScrollFive = null;
    target.mViewFilter = null;
    target.mIvMoreFilter = null;
    target.mViewEmpty = null;
    target.mFlowLayoutSort = null;
    target.mTvSort = null;
    target.mContentContainer = null;
    target.mResetContainer = null;
  }
}
