/*
 * Finds the fragment's list view and swipe-refresh layout in its root view and assigns them to the
 * fragment's fields, failing if either id is missing or has another type. unbind nulls both fields
 * and drops the fragment, so a second unbind throws.
 */
package com.melvodex.app.worthiness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class WorthinessListFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private WorthinessListFragment target;

  @UiThread
  public WorthinessListFragment_ViewBinding(WorthinessListFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_worthiness_list, "field 'mListView'", ListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_worthiness_list, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorthinessListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's list and refresh fields are null, so any code that touches them
    // later would fail.
    target.mListView = null;
    target.mRefreshLayout = null;
  }
}
