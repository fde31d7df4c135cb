/*
 * Binds a photo filter fragment's views by looking up each required view by resource id in the
 * given root and storing it in the fragment's fields. Five of those views also get debounced click
 * listeners that forward taps to the fragment's handlers. The constructor does all of the binding
 * at once. unbind later clears every field and listener, and it may run only once per binding.
 */
package com.melvodex.app.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class PhotoFilterIndexFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets this to null, and that null is how a second unbind call
   * is detected.
   */
  private PhotoFilterIndexFragment target;

  /**
   * The five views with click listeners are kept so that unbind can detach their listeners after
   * the fragment fields are cleared.
   */
  private View sharingOnlyClickView;

  private View tagsContainerClickView;

  private View multiClickView;

  private View singleClickView;

  private View moreClickView;

  @UiThread
  public PhotoFilterIndexFragment_ViewBinding(final PhotoFilterIndexFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type.
    // The quoted text only names the field in that error message.
    target.mFilterContainerLayout = Utils.findRequiredViewAsType(source, R.id.layout_filter, "field 'mFilterContainerLayout'", LinearLayout.class);
    // This view backs both a field and a click handler, so it is found once, cast for the field,
    // and then reused for the listener.
    view = Utils.findRequiredView(source, R.id.layout_sharing_only, "field 'mViewSharingOnly' and method 'onSharingOnlySel'");
    target.mViewSharingOnly = Utils.castView(view, R.id.layout_sharing_only, "field 'mViewSharingOnly'", LinearLayout.class);
    sharingOnlyClickView = view;
    // The listener is debounced, so rapid repeated taps do not call the handler again before the
    // previous click has settled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSharingOnlySel();
      }
    });
    target.mIvSharingOnly = Utils.findRequiredViewAsType(source, R.id.iv_selecte_sharing, "field 'mIvSharingOnly'", ImageView.class);
    target.mViewEmpty = Utils.findRequiredView(source, R.id.layout_empyt_place, "field 'mViewEmpty'");
    target.mSvTagContainer = Utils.findRequiredViewAsType(source, R.id.sv_tagscontainer, "field 'mSvTagContainer'", ScrollView.class);
    target.mSvTagMore = Utils.findRequiredViewAsType(source, R.id.scroll_more, "field 'mSvTagMore'", ScrollView.class);
    // The tags container and layout_more both call onEmptyCloseClick. Passing the clicked view p0
    // is the only way the handler learns which of the two was tapped.
    view = Utils.findRequiredView(source, R.id.ll_tagscontainer, "field 'mLlTagsContainer' and method 'onEmptyCloseClick'");
    target.mLlTagsContainer = Utils.castView(view, R.id.ll_tagscontainer, "field 'mLlTagsContainer'", LinearLayout.class);
    tagsContainerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmptyCloseClick(p0);
      }
    });
    target.mLlFilterBar = Utils.findRequiredViewAsType(source, R.id.ll_filter_bar, "field 'mLlFilterBar'", LinearLayout.class);
    target.mContentContainer = Utils.findRequiredView(source, R.id.content_container_photo, "field 'mContentContainer'");
    target.mTvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'mTvSort'", TextView.class);
    target.mFlowLayoutSort = Utils.findRequiredViewAsType(source, R.id.tag_sort_flowlayout, "field 'mFlowLayoutSort'", LinearLayout.class);
    target.mTvMulti = Utils.findRequiredViewAsType(source, R.id.tv_mult, "field 'mTvMulti'", TextView.class);
    target.mTvSingle = Utils.findRequiredViewAsType(source, R.id.tv_single, "field 'mTvSingle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_mult, "field 'mLayoutMulti' and method 'onChangeToMulti'");
    target.mLayoutMulti = Utils.castView(view, R.id.layout_mult, "field 'mLayoutMulti'", LinearLayout.class);
    multiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeToMulti();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_single, "field 'mLayoutSingle' and method 'onChangeToSingle'");
    target.mLayoutSingle = Utils.castView(view, R.id.layout_single, "field 'mLayoutSingle'", LinearLayout.class);
    singleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeToSingle();
      }
    });
    // layout_more is bound only for its click and has no field on the fragment, so only its
    // listener view is kept.
    view = Utils.findRequiredView(source, R.id.layout_more, "method 'onEmptyCloseClick'");
    moreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmptyCloseClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoFilterIndexFragment target = this.target;
    // A second unbind fails fast instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFilterContainerLayout = null;
    target.mViewSharingOnly = null;
    target.mIvSharingOnly = null;
    target.mViewEmpty = null;
    target.mSvTagContainer = null;
    target.mSvTagMore = null;
    target.mLlTagsContainer = null;
    target.mLlFilterBar = null;
    target.mContentContainer = null;
    target.mTvSort = null;
    target.mFlowLayoutSort = null;
    target.mTvMulti = null;
    target.mTvSingle = null;
    target.mLayoutMulti = null;
    target.mLayoutSingle = null;

    // Each anonymous listener captures the final target, so clearing the listeners drops the
    // views' last references to the fragment.
    sharingOnlyClickView.setOnClickListener(null);
    sharingOnlyClickView = null;
    tagsContainerClickView.setOnClickListener(null);
    tagsContainerClickView = null;
    multiClickView.setOnClickListener(null);
    multiClickView = null;
    singleClickView.setOnClickListener(null);
    singleClickView = null;
    moreClickView.setOnClickListener(null);
    moreClickView = null;
  }
}
