/*
 * Connects OfficerTagActivity's view fields and click handlers to views in its layout, and undoes
 * that on unbind. The single-argument constructor searches the window's decor view. Taps on the
 * clear icon and on the cancel button pass through debouncing listeners to clearSearch and
 * onCancelClick. The two View fields hold those clicked views only so that unbind can remove their
 * listeners.
 */
package com.melvodex.app.ui.photose.tags;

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

public class OfficerTagActivity_ViewBinding implements Unbinder {
  private OfficerTagActivity target;

  private View view2131296671;

  private View view2131297217;

  @UiThread
  public OfficerTagActivity_ViewBinding(OfficerTagActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfficerTagActivity_ViewBinding(final OfficerTagActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails, naming the quoted field, if the id is missing or has another
    // type, so a layout change shows up at bind time.
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searview, "field 'mSearchView'", LinearLayout.class);
    target.mEtSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'mEtSearchContent'", EditText.class);
    // A single lookup serves both the clear-icon field and its click binding.
    view = Utils.findRequiredView(source, R.id.iv_clear_search, "field 'mIvClearSearch' and method 'clearSearch'");
    target.mIvClearSearch = Utils.castView(view, R.id.iv_clear_search, "field 'mIvClearSearch'", ImageView.class);
    view2131296671 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearSearch();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mViewSearchResultContainer = Utils.findRequiredView(source, R.id.ll_search_tagcontainer, "field 'mViewSearchResultContainer'");
    target.mRvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'mRvSearch'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.search_cancel, "method 'onCancelClick'");
    view2131297217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OfficerTagActivity target = this.target;
    // Unbinding works once; a second call throws because target is already null. Nulling the
    // fields releases the views, and removing the listeners stops the views from referring to the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchView = null;
    target.mEtSearchContent = null;
    target.mIvClearSearch = null;
    target.mRecyclerView = null;
    target.mViewSearchResultContainer = null;
    target.mRvSearch = null;

    view2131296671.setOnClickListener(null);
    view2131296671 = null;
    view2131297217.setOnClickListener(null);
    view2131297217 = null;
  }
}
