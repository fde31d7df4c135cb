/*
 * Attaches the case detail screen's views to a CaseDetailActivity. bind first lets the base binder
 * fill its own fields. It then looks up each required view by id in source, casts it into the
 * matching target field and attaches debounced click listeners that forward to the activity's
 * handlers. unbind runs the base unbind first and then nulls the same fields, leaving the click
 * listeners in place.
 */
package com.melvodex.app.ui.ydtcase;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.melvodex.app.BaseDetailActivity$$ViewBinder;
import com.melvodex.app.R;
import com.melvodex.app.view.RatioView;
import com.melvodex.app.view.UserHeaderView;

public class CaseDetailActivity$$ViewBinder<T extends CaseDetailActivity> extends BaseDetailActivity$$ViewBinder<T> {
  /**
   * findRequiredView fails with an error that includes the description string whenever an id is
   * missing from source, so every id listed here must exist in the screen's layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.recyclerview_case_detail, "field 'mRecyclerView'");
    target.mRecyclerView = (ObservableRecyclerView) finder.castView(view, R.id.recyclerview_case_detail, "field 'mRecyclerView'");
    // The header view needs both a field and a click handler, so this single lookup serves both
    // the cast and the listener.
    view = finder.findRequiredView(source, R.id.iv_header_case_detail, "field 'mIvHeader' and method 'onHeaderClick'");
    target.mIvHeader = (UserHeaderView) finder.castView(view, R.id.iv_header_case_detail, "field 'mIvHeader'");
    // DebouncingOnClickListener suppresses a click that arrives before it re-enables itself after
    // the previous one, so a fast double tap runs onHeaderClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onHeaderClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_headerbgpic_case_detail, "field 'mIvHeaderPic'");
    target.mIvHeaderPic = (ImageView) finder.castView(view, R.id.iv_headerbgpic_case_detail, "field 'mIvHeaderPic'");
    view = finder.findRequiredView(source, R.id.title_shadow, "field 'mViewShadow'");
    // The field is declared as a plain View, so the found view is assigned without a cast.
    target.mViewShadow = view;
    view = finder.findRequiredView(source, R.id.overlay, "field 'mOverlayView'");
    target.mOverlayView = (RatioView) finder.castView(view, R.id.overlay, "field 'mOverlayView'");
    view = finder.findRequiredView(source, R.id.sharing_number, "field 'mTvSharingNumber'");
    target.mTvSharingNumber = (TextView) finder.castView(view, R.id.sharing_number, "field 'mTvSharingNumber'");
    view = finder.findRequiredView(source, R.id.comment_number, "field 'mTvCommentNumber'");
    target.mTvCommentNumber = (TextView) finder.castView(view, R.id.comment_number, "field 'mTvCommentNumber'");
    view = finder.findRequiredView(source, R.id.iv_fav_state, "field 'mIvFavState'");
    target.mIvFavState = (ImageView) finder.castView(view, R.id.iv_fav_state, "field 'mIvFavState'");
    // The four container views are looked up only to receive listeners; they have no target field,
    // so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.sharing_container, "method 'onSharingClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSharingClick();
      }
    });
    view = finder.findRequiredView(source, R.id.fav_container, "method 'onFavClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFavClick();
      }
    });
    view = finder.findRequiredView(source, R.id.comment_container, "method 'onCommentClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCommentClick();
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
   * Only the fields are nulled here; the listeners set in bind stay on their views and still
   * capture the target.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mRecyclerView = null;
    target.mIvHeader = null;
    target.mIvHeaderPic = null;
    target.mViewShadow = null;
    target.mOverlayView = null;
    target.mTvSharingNumber = null;
    target.mTvCommentNumber = null;
    target.mIvFavState = null;
  }
}
