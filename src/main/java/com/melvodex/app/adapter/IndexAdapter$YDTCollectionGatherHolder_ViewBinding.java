/*
 * Binds a collection row's RecyclerView and see-all container and releases them on unbind. The two
 * IDs match the other collection bindings, so changing an ID in the shared layout affects all of
 * them.
 */
package com.melvodex.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class IndexAdapter$YDTCollectionGatherHolder_ViewBinding implements Unbinder {
  private IndexAdapter.YDTCollectionGatherHolder target;

  @UiThread
  public IndexAdapter$YDTCollectionGatherHolder_ViewBinding(IndexAdapter.YDTCollectionGatherHolder target,
      View source) {
    this.target = target;

    // The rv_ydtcollection_togeter view must be a RecyclerView, or the typed lookup throws.
    target.rvYDTCollection = Utils.findRequiredViewAsType(source, R.id.rv_ydtcollection_togeter, "field 'rvYDTCollection'", RecyclerView.class);
    target.viewSeeMore = Utils.findRequiredView(source, R.id.ll_seeall_container, "field 'viewSeeMore'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexAdapter.YDTCollectionGatherHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeated unbind throw instead of clearing the fields again.
    this.target = null;

    target.rvYDTCollection = null;
    target.viewSeeMore = null;
  }
}
