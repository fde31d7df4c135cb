/*
 * Binds CaseListFilterActivity's view fields by id from a root view and wires two debounced click
 * targets, ll_tagscontainer and layout_more, to onEmptyCloseClick. Two private fields keep those
 * views so that unbind can remove their listeners; unbind then nulls the activity's fields and may
 * run only once.
 */
package com.melvodex.app.ydtcase.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvodex.app.R;
import com.melvodex.app.view.filtertag.FilterMoreLayout;
import com.melvodex.app.view.filtertag.FilterSongTagsLayout;
import com.melvodex.app.view.filtertag.FilterTabContainerLayout;

public class CaseListFilterActivity_ViewBinding implements Unbinder {
  private CaseListFilterActivity target;

  private View view2131296989;

  private View view2131296852;

  @UiThread
  public CaseListFilterActivity_ViewBinding(CaseListFilterActivity target) {
    // With only the activity given, lookups start from the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaseListFilterActivity_ViewBinding(final CaseListFilterActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, naming the
    // field in the message.
    target.mFilterContainerLayout = Utils.findRequiredViewAsType(source, R.id.layout_filter, "field 'mFilterContainerLayout'", FilterTabContainerLayout.class);
    target.mLlFilterBar = Utils.findRequiredViewAsType(source, R.id.ll_filter_bar, "field 'mLlFilterBar'", LinearLayout.class);
    target.mFilteMoreLayout = Utils.findRequiredViewAsType(source, R.id.filter_more_layout, "field 'mFilteMoreLayout'", FilterMoreLayout.class);
    // ll_tagscontainer is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.ll_tagscontainer, "field 'mFilterSongTagsLayout' and method 'onEmptyCloseClick'");
    target.mFilterSongTagsLayout = Utils.castView(view, R.id.ll_tagscontainer, "field 'mFilterSongTagsLayout'", FilterSongTagsLayout.class);
    view2131296989 = view;
    // The debounced listener drops a click that arrives while a previous click is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmptyCloseClick(p0);
      }
    });
    target.mViewEmpty = Utils.findRequiredView(source, R.id.layout_empyt_place, "field 'mViewEmpty'");
    target.mSvTagContainer = Utils.findRequiredViewAsType(source, R.id.sv_tagscontainer, "field 'mSvTagContainer'", ScrollView.class);
    target.mSvTagMore = Utils.findRequiredViewAsType(source, R.id.scroll_more, "field 'mSvTagMore'", ScrollView.class);
    target.mContentContainer = Utils.findRequiredView(source, R.id.content_container_photo, "field 'mContentContainer'");
    view = Utils.findRequiredView(source, R.id.layout_more, "method 'onEmptyCloseClick'");
    view2131296852 = view;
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
    CaseListFilterActivity target = this.target;
    // A second unbind throws, because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFilterContainerLayout = null;
    target.mLlFilterBar = null;
    target.mFilteMoreLayout = null;
    target.mFilterSongTagsLayout = null;
    target.mViewEmpty = null;
    target.mSvTagContainer = null;
    target.mSvTagMore = null;
    target.mContentContainer = null;

    // Listeners are removed so the views stop calling into the released activity.
    view2131296989.setOnClickListener(null);
    view2131296989 = null;
    view2131296852.setOnClickListener(null);
    view2131296852 = null;
  }
}
