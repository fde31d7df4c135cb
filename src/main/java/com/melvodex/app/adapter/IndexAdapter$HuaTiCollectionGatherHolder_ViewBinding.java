/*
 * Binds a collection row's RecyclerView and three plain views (see-all container, top bar,
 * view_line) into the holder and clears them on unbind. The ID-to-field mapping is fixed, so the
 * holder's layout must contain all four IDs.
 */
package com.melvodex.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class IndexAdapter$HuaTiCollectionGatherHolder_ViewBinding implements Unbinder {
  private IndexAdapter.HuaTiCollectionGatherHolder target;

  @UiThread
  public IndexAdapter$HuaTiCollectionGatherHolder_ViewBinding(IndexAdapter.HuaTiCollectionGatherHolder target, View source) {
    this.target = target;

    target.rvYDTCollection = Utils.findRequiredViewAsType(source, R.id.rv_ydtcollection_togeter, "field 'rvYDTCollection'", RecyclerView.class);
    // findRequiredView returns a plain View with no type check. Only the ID has to exist, so any
    // widget type works here.
    target.viewSeeMore = Utils.findRequiredView(source, R.id.ll_seeall_container, "field 'viewSeeMore'");
    target.lyTopbar = Utils.findRequiredView(source, R.id.ly_topbar, "field 'lyTopbar'");
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexAdapter.HuaTiCollectionGatherHolder target = this.target;
    // Target is cleared before the fields, so only the first call clears the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvYDTCollection = null;
    target.viewSeeMore = null;
    target.lyTopbar = null;
    target.view_line = null;
  }
}
