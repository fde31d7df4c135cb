/*
 * Looks up the fragment's view fields by id and routes debounced taps on the tags container to
 * onCloseFollowTagClick. unbind nulls those fields and detaches that listener.
 */
package com.melvodex.app.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvodex.app.R;
import com.melvodex.app.widget.tablayout.AppTabLayout;

public class IndexVpFragment_ViewBinding implements Unbinder {
  private IndexVpFragment target;

  /**
   * Kept only so unbind can remove the click listener from the container.
   */
  private View view2131296510;

  @UiThread
  public IndexVpFragment_ViewBinding(final IndexVpFragment target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_sharing_index_fragment, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", AppTabLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_tags_container, "field 'mViewTagsContainer' and method 'onCloseFollowTagClick'");
    target.mViewTagsContainer = view;
    view2131296510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseFollowTagClick();
      }
    });
    target.mViewTags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'mViewTags'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexVpFragment target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.mViewTagsContainer = null;
    target.mViewTags = null;

    view2131296510.setOnClickListener(null);
    view2131296510 = null;
  }
}
