/*
 * Binds the detail screen's views and click handlers onto a WorthinessDetailActivity after its
 * base class binder has run. bind looks up each required view by id in source, stores the ones
 * that back a field on the target (casting where the field is not a plain View), and attaches
 * debounced click listeners that forward to the target's handler methods. unbind clears the same
 * fields after the base class unbinds its own.
 */
package com.melvodex.app.ui.worthiness;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvodex.app.BaseDetailActivity$$ViewBinder;
import com.melvodex.app.R;

public class WorthinessDetailActivity$$ViewBinder<T extends com.melvodex.app.ui.worthiness.WorthinessDetailActivity> extends BaseDetailActivity$$ViewBinder<T> {
  /**
   * Runs the base binder first so the views it binds for the base activity are in place before
   * this screen's fields are filled; each findRequiredView fails with the quoted description if
   * the layout lacks that id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.recyclerview_worthiness_detail, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview_worthiness_detail, "field 'mRecyclerView'");
    // One lookup serves both the header field and its click handler, so the listener goes on the
    // same view instance that is stored in mIvHeader.
    view = finder.findRequiredView(source, R.id.iv_header_worthiness_detail, "field 'mIvHeader' and method 'onHeaderClick'");
    target.mIvHeader = finder.castView(view, R.id.iv_header_worthiness_detail, "field 'mIvHeader'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap runs onHeaderClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onHeaderClick();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_headerbgpic_worthiness_detail, "field 'mIvHeaderPic'");
    target.mIvHeaderPic = finder.castView(view, R.id.iv_headerbgpic_worthiness_detail, "field 'mIvHeaderPic'");
    view = finder.findRequiredView(source, R.id.overlay, "field 'mOverlayView'");
    target.mOverlayView = finder.castView(view, R.id.overlay, "field 'mOverlayView'");
    // The shadow field is declared as a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.title_shadow, "field 'mViewShadow'");
    target.mViewShadow = view;
    view = finder.findRequiredView(source, R.id.sharing_number, "field 'mTvSharingNumber'");
    target.mTvSharingNumber = finder.castView(view, R.id.sharing_number, "field 'mTvSharingNumber'");
    view = finder.findRequiredView(source, R.id.comment_number, "field 'mTvCommentNumber'");
    target.mTvCommentNumber = finder.castView(view, R.id.comment_number, "field 'mTvCommentNumber'");
    view = finder.findRequiredView(source, R.id.iv_fav_state, "field 'mIvFavState'");
    target.mIvFavState = finder.castView(view, R.id.iv_fav_state, "field 'mIvFavState'");
    // These containers have no field on the target; they are looked up only to receive a click
    // listener.
    view = finder.findRequiredView(source, R.id.share_container, "method 'onShareClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onShareClick();
        }
      });
    view = finder.findRequiredView(source, R.id.comment_container, "method 'onCommentClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onCommentClick();
        }
      });
    view = finder.findRequiredView(source, R.id.fav_container, "method 'onFavClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onFavClick();
        }
      });
    view = finder.findRequiredView(source, R.id.sharing_container, "method 'onSharingClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSharingClick();
        }
      });
  }

  /**
   * Clears only the fields set in bind; the click listeners stay on their views, which go away
   * with the activity's view tree.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mRecyclerView = null;
    target.mIvHeader = null;
    target.mIvHeaderPic = null;
    target.mOverlayView = null;
    target.mViewShadow = null;
    target.mTvSharingNumber = null;
    target.mTvCommentNumber = null;
    target.mIvFavState = null;
  }
}
