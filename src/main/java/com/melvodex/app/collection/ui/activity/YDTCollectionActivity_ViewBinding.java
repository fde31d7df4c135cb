/*
 * Binds the collection screen's views to fields on its activity, hooks up two click handlers, and
 * later clears all of it. The constructor finds each view by resource id under the source view and
 * assigns it to the target; the two clickable views are also kept in this object so that unbind
 * can remove their listeners. unbind may run only once after construction: it nulls every bound
 * field, and a second call throws.
 */
package com.melvodex.app.collection.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;
import com.melvodex.app.collection.view.YDTCollectionDetailLayout;
import com.melvodex.app.collection.view.YDTCollectionDragLayout;
import com.melvodex.app.widget.loadmore.LoadMoreScrollView;

public class YDTCollectionActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null here means the bindings are already cleared, which the guard in unbind
   * relies on.
   */
  private YDTCollectionActivity target;

  /**
   * The target has no field for this view; it is kept only so unbind can take its listener off
   * again.
   */
  private View layoutJoinInView;

  private View llChangeOptionView;

  @UiThread
  public YDTCollectionActivity_ViewBinding(YDTCollectionActivity target) {
    // Uses the window's decor view as the search root, so every bound id must be in the activity's
    // content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YDTCollectionActivity_ViewBinding(final YDTCollectionActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception if the id is absent or the view is not of the given
    // class; the quoted text names the field in that error.
    target.mDragLayout = Utils.findRequiredViewAsType(source, R.id.draglayout, "field 'mDragLayout'", YDTCollectionDragLayout.class);
    target.mDetailLayout = Utils.findRequiredViewAsType(source, R.id.dl_container, "field 'mDetailLayout'", YDTCollectionDetailLayout.class);
    target.mSvTop = Utils.findRequiredViewAsType(source, R.id.sv_top, "field 'mSvTop'", LoadMoreScrollView.class);
    target.mIvHeaderPic = Utils.findRequiredViewAsType(source, R.id.iv_headerbgpic, "field 'mIvHeaderPic'", SimpleDraweeView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'mTvIntroduction'", TextView.class);
    target.mLlSectionContainer = Utils.findRequiredViewAsType(source, R.id.ll_section_container, "field 'mLlSectionContainer'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    // Bound as a plain View, with no type check or cast.
    target.mTabContainer = Utils.findRequiredView(source, R.id.ll_tab_container, "field 'mTabContainer'");
    target.mViewBottom = Utils.findRequiredView(source, R.id.layout_bottom, "field 'mViewBottom'");
    target.mIvLayoutManagerTarget = Utils.findRequiredViewAsType(source, R.id.iv_change_lm, "field 'mIvLayoutManagerTarget'", ImageView.class);
    target.mTvChangeOption = Utils.findRequiredViewAsType(source, R.id.tv_change_option, "field 'mTvChangeOption'", TextView.class);
    // The description names the handler method rather than a field, because this view is bound
    // only for its click.
    view = Utils.findRequiredView(source, R.id.layout_join_in, "method 'onJoinInClick'");
    layoutJoinInView = view;
    // The debouncing listener suppresses rapid repeat taps, so one burst of taps does not run
    // onJoinInClick several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJoinInClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_option, "method 'onChangeLmClick'");
    llChangeOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeLmClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YDTCollectionActivity target = this.target;
    // Makes a repeated unbind fail at once instead of passing silently.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mDragLayout = null;
    target.mDetailLayout = null;
    target.mSvTop = null;
    target.mIvHeaderPic = null;
    target.mTvTitle = null;
    target.mTvIntroduction = null;
    target.mLlSectionContainer = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mTabContainer = null;
    target.mViewBottom = null;
    target.mIvLayoutManagerTarget = null;
    target.mTvChangeOption = null;

    // Removing the anonymous listeners drops their references to the target, so these views no
    // longer keep the activity reachable.
    layoutJoinInView.setOnClickListener(null);
    layoutJoinInView = null;
    llChangeOptionView.setOnClickListener(null);
    llChangeOptionView = null;
  }
}
