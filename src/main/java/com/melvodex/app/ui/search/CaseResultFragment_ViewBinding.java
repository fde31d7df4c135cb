/*
 * Binds the case list RecyclerView of a CaseResultFragment to its mRecyclerView field, failing if
 * the id is missing or is not a RecyclerView, and nulls it on unbind.
 */
package com.melvodex.app.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class CaseResultFragment_ViewBinding implements Unbinder {
  private CaseResultFragment target;

  @UiThread
  public CaseResultFragment_ViewBinding(CaseResultFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_case_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target cleared, calling unbind again throws instead of silently doing nothing.
    this.target = null;

    target.mRecyclerView = null;
  }
}
