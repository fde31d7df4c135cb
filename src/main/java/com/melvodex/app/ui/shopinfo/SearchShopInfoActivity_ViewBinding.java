/*
 * Looks up SearchShopInfoActivity's search bar, input box, clear icon and result list by id and
 * assigns them to its fields. It also routes clicks on the cancel button to onSearchCancelClick.
 * On unbind it clears those fields and detaches the click listener.
 */
package com.melvodex.app.ui.shopinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class SearchShopInfoActivity_ViewBinding implements Unbinder {
  private SearchShopInfoActivity target;

  private View searchCancelView;

  @UiThread
  public SearchShopInfoActivity_ViewBinding(SearchShopInfoActivity target) {
    // Searches the window decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchShopInfoActivity_ViewBinding(final SearchShopInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searview, "field 'mSearchView'", LinearLayout.class);
    target.mEtSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'mEtSearchContent'", EditText.class);
    target.mIvClearSearch = Utils.findRequiredViewAsType(source, R.id.iv_clear_search, "field 'mIvClearSearch'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_shopinfo, "field 'mRecyclerView'", RecyclerView.class);
    // The cancel view is kept so unbind can later detach its listener.
    view = Utils.findRequiredView(source, R.id.search_cancel, "method 'onSearchCancelClick'");
    searchCancelView = view;
    // The debouncing listener drops rapid repeat taps, so onSearchCancelClick does not run twice
    // for one gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchShopInfoActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchView = null;
    target.mEtSearchContent = null;
    target.mIvClearSearch = null;
    target.mRecyclerView = null;

    // Detaching the listener stops the view from holding the activity through the anonymous click
    // handler.
    searchCancelView.setOnClickListener(null);
    searchCancelView = null;
  }
}
