/*
 * Connects SearchActivity's annotated fields and click handlers to the views in its layout, and
 * unbind undoes that work. The constructor looks up each id under the source view and stores the
 * views on the activity. It also attaches debounced click listeners that call the matching
 * activity methods. The four clickable views are kept here as well, so unbind can detach their
 * listeners.
 */
package com.melvodex.app.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View etSearchContentView;

  private View ivClearSearchView;

  private View searchCancelView;

  private View inputView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // When only the activity is given, ids are looked up from its window's decor view, which
    // covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if an id is missing, and the quoted text names the field or method
    // in that error.
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searview, "field 'mSearchView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.et_search_content, "field 'mEtSearchContent' and method 'onSearchEtClick'");
    target.mEtSearchContent = Utils.castView(view, R.id.et_search_content, "field 'mEtSearchContent'", EditText.class);
    etSearchContentView = view;
    // DebouncingOnClickListener ignores further clicks until a posted reset has run on the main
    // thread, so a fast double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchEtClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_search, "field 'mIvClearSearch' and method 'clearSearch'");
    target.mIvClearSearch = Utils.castView(view, R.id.iv_clear_search, "field 'mIvClearSearch'", ImageView.class);
    ivClearSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearSearch();
      }
    });
    // search_cancel and input are not stored on the activity; only their click handlers are bound.
    view = Utils.findRequiredView(source, R.id.search_cancel, "method 'onSearchCancelClick'");
    searchCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.input, "method 'onSearchOtherPlaceClick'");
    inputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchOtherPlaceClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchView = null;
    target.mEtSearchContent = null;
    target.mIvClearSearch = null;

    // Removing the listeners drops the references that the views hold back to the activity.
    etSearchContentView.setOnClickListener(null);
    etSearchContentView = null;
    ivClearSearchView.setOnClickListener(null);
    ivClearSearchView = null;
    searchCancelView.setOnClickListener(null);
    searchCancelView = null;
    inputView.setOnClickListener(null);
    inputView = null;
  }
}
