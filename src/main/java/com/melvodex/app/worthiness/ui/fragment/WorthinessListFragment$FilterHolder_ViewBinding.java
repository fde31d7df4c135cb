/*
 * Finds a FilterHolder's five icon, five label and five container views in a given view tree and
 * stores them as three lists, then clears them again on unbind. The constructor looks up each id
 * under source and fails if a view is missing or has another type. unbind nulls the three lists
 * and drops the holder, so it can succeed only once per binding.
 */
package com.melvodex.app.worthiness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;

public class WorthinessListFragment$FilterHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null afterwards marks the binding as already released.
   */
  private WorthinessListFragment.FilterHolder target;

  @UiThread
  public WorthinessListFragment$FilterHolder_ViewBinding(WorthinessListFragment.FilterHolder target,
      View source) {
    this.target = target;

    // List order follows id order, so slot 1 is index 0 in every list; the fragment relies on
    // icon, label and container sharing one index for the same tag.
    target.imageViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.filter_icon_1, "field 'imageViews'", SimpleDraweeView.class), 
        Utils.findRequiredViewAsType(source, R.id.filter_icon_2, "field 'imageViews'", SimpleDraweeView.class), 
        Utils.findRequiredViewAsType(source, R.id.filter_icon_3, "field 'imageViews'", SimpleDraweeView.class), 
        Utils.findRequiredViewAsType(source, R.id.filter_icon_4, "field 'imageViews'", SimpleDraweeView.class), 
        Utils.findRequiredViewAsType(source, R.id.filter_icon_5, "field 'imageViews'", SimpleDraweeView.class));
    target.textViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.filter_tv_1, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.filter_tv_2, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.filter_tv_3, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.filter_tv_4, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.filter_tv_5, "field 'textViews'", TextView.class));
    target.layouts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.filter_1, "field 'layouts'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.filter_2, "field 'layouts'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.filter_3, "field 'layouts'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.filter_4, "field 'layouts'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.filter_5, "field 'layouts'", LinearLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    WorthinessListFragment.FilterHolder target = this.target;
    // A second unbind throws here rather than silently doing nothing, because target was nulled by
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the lists lets the header views be collected while the holder object itself lives
    // on.
    target.imageViews = null;
    target.textViews = null;
    target.layouts = null;
  }
}
