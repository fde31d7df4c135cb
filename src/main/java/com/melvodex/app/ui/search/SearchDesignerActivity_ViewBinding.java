/*
 * Binds the activity's views by id: four fields are looked up from the decor view or a given
 * source view, and the cancel button gets a debounced click listener that calls
 * onSearchCancelClick. unbind clears those fields and the listener, and it throws if called a
 * second time.
 */
package com.melvodex.app.ui.search;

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

public class SearchDesignerActivity_ViewBinding implements Unbinder {
  private SearchDesignerActivity target;

  /**
   * Keeps the cancel button so unbind can remove its listener.
   */
  private View view2131297217;

  @UiThread
  public SearchDesignerActivity_ViewBinding(SearchDesignerActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchDesignerActivity_ViewBinding(final SearchDesignerActivity target, View source) {
    this.target = target;

    View view;
    // These lookups throw if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searview, "field 'mSearchView'", LinearLayout.class);
    target.mEtSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'mEtSearchContent'", EditText.class);
    target.mIvClearSearch = Utils.findRequiredViewAsType(source, R.id.iv_clear_search, "field 'mIvClearSearch'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_shopinfo, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.search_cancel, "method 'onSearchCancelClick'");
    view2131297217 = view;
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
    SearchDesignerActivity target = this.target;
    // A second call finds target null and throws, so the bindings are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchView = null;
    target.mEtSearchContent = null;
    target.mIvClearSearch = null;
    target.mRecyclerView = null;

    view2131297217.setOnClickListener(null);
    view2131297217 = null;
  }
}
