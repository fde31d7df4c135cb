/*
 * Connects the views of BaseNewCaseDetailActivity to its bound fields and routes clicks on the
 * content container to onEmptyClick. The constructor looks up each view by id and throws if one is
 * missing or of the wrong type. unbind clears those fields and the container's click listener,
 * then lets the parent binding release its own. A second unbind throws, so the call pairs
 * one-to-one with construction.
 */
package com.melvodex.app.ydtcase.ui.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.melvodex.app.BaseDetailActivity_ViewBinding;
import com.melvodex.app.R;
import com.melvodex.app.view.RatioView;

public class BaseNewCaseDetailActivity_ViewBinding extends BaseDetailActivity_ViewBinding {
  private BaseNewCaseDetailActivity target;

  private View llDetailContentContainerView;

  @UiThread
  public BaseNewCaseDetailActivity_ViewBinding(BaseNewCaseDetailActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseNewCaseDetailActivity_ViewBinding(final BaseNewCaseDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_case_detail, "field 'mRecyclerView'", ObservableRecyclerView.class);
    target.mOverlayView = Utils.findRequiredViewAsType(source, R.id.overlay, "field 'mOverlayView'", RatioView.class);
    target.mIvHeaderPic = Utils.findRequiredViewAsType(source, R.id.iv_headerbgpic_case_detail, "field 'mIvHeaderPic'", SimpleDraweeView.class);
    target.mViewShadow = Utils.findRequiredView(source, R.id.title_shadow, "field 'mViewShadow'");
    target.mLvTableOfContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'mLvTableOfContent'", ListView.class);
    target.mDrawalayout = Utils.findRequiredViewAsType(source, R.id.drawerlayout, "field 'mDrawalayout'", DrawerLayout.class);
    target.mDrawerView = Utils.findRequiredView(source, R.id.drawerview, "field 'mDrawerView'");
    View view = Utils.findRequiredView(source, R.id.ll_detail_content_container, "method 'onEmptyClick'");
    // Kept in a field so unbind can remove the click listener it attaches.
    llDetailContentContainerView = view;
    // The debouncing listener filters rapid repeat clicks before calling onEmptyClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmptyClick();
      }
    });
  }

  @Override
  public void unbind() {
    BaseNewCaseDetailActivity target = this.target;
    // target is nulled on the first unbind, so a second call fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mOverlayView = null;
    target.mIvHeaderPic = null;
    target.mViewShadow = null;
    target.mLvTableOfContent = null;
    target.mDrawalayout = null;
    target.mDrawerView = null;

    llDetailContentContainerView.setOnClickListener(null);
    llDetailContentContainerView = null;

    // Parent bindings are released last, after this class's own fields and listener.
    super.unbind();
  }
}
