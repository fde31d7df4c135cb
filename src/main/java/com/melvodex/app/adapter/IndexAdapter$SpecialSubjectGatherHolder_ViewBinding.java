/*
 * Binds a special-subject row's RecyclerView and see-all container and clears them on unbind. The
 * IDs are the same ones the collection holders use, so the same item layout can serve this holder
 * too.
 */
package com.melvodex.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class IndexAdapter$SpecialSubjectGatherHolder_ViewBinding implements Unbinder {
  private IndexAdapter.SpecialSubjectGatherHolder target;

  @UiThread
  public IndexAdapter$SpecialSubjectGatherHolder_ViewBinding(IndexAdapter.SpecialSubjectGatherHolder target,
      View source) {
    this.target = target;

    // The lookup throws unless this ID names a RecyclerView.
    target.rvYDTCollection = Utils.findRequiredViewAsType(source, R.id.rv_ydtcollection_togeter, "field 'rvYDTCollection'", RecyclerView.class);
    target.viewSeeMore = Utils.findRequiredView(source, R.id.ll_seeall_container, "field 'viewSeeMore'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexAdapter.SpecialSubjectGatherHolder target = this.target;
    // Only the first unbind passes; target is nulled before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvYDTCollection = null;
    target.viewSeeMore = null;
  }
}
