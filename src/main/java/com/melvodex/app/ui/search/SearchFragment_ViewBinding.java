/*
 * Links SearchFragment's four view fields to the views with matching ids in the given root view,
 * and clears them on unbind.
 */
package com.melvodex.app.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  @UiThread
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    target.mLayoutContainer = Utils.findRequiredViewAsType(source, R.id.filter_layout_container, "field 'mLayoutContainer'", LinearLayout.class);
    target.mContentView = Utils.findRequiredView(source, R.id.sv_content, "field 'mContentView'");
    target.mLvDropItem = Utils.findRequiredViewAsType(source, R.id.lv_drop_item, "field 'mLvDropItem'", ListView.class);
    target.mSearchResultContainer = Utils.findRequiredViewAsType(source, R.id.search_result_container, "field 'mSearchResultContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutContainer = null;
    target.mContentView = null;
    target.mLvDropItem = null;
    target.mSearchResultContainer = null;
  }
}
