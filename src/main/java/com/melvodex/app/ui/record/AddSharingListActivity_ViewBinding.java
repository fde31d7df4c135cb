/*
 * Wires AddSharingListActivity with ButterKnife. The OK text, recycler view and add-label view are
 * stored in the activity's fields, and clicks on the OK text and on the ll_add_sharing container
 * go to onOkClick and onAddSharing. The views must already be in the activity's layout when the
 * binding is built. unbind clears everything and can run only once.
 */
package com.melvodex.app.ui.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class AddSharingListActivity_ViewBinding implements Unbinder {
  private AddSharingListActivity target;

  private View viewOk;

  private View viewAddSharing;

  @UiThread
  public AddSharingListActivity_ViewBinding(AddSharingListActivity target) {
    // Looks the views up from the window's decor view, so the content view has to be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSharingListActivity_ViewBinding(final AddSharingListActivity target, View source) {
    this.target = target;

    View view;
    // tv_ok is both a field and a click target, so the view is kept in viewOk to remove its
    // listener later.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mTvOk' and method 'onOkClick'");
    target.mTvOk = Utils.castView(view, R.id.tv_ok, "field 'mTvOk'", TextView.class);
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvAddSharing = Utils.findRequiredViewAsType(source, R.id.tv_addsharing, "field 'mTvAddSharing'", TextView.class);
    // ll_add_sharing only gets a click listener and no field; viewAddSharing is kept solely so
    // unbind can detach it.
    view = Utils.findRequiredView(source, R.id.ll_add_sharing, "method 'onAddSharing'");
    viewAddSharing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddSharing();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSharingListActivity target = this.target;
    // Throws on a second call, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOk = null;
    target.mRecyclerView = null;
    target.mTvAddSharing = null;

    // Removing the listeners drops their references to the activity, which otherwise stay held
    // through the views.
    viewOk.setOnClickListener(null);
    viewOk = null;
    viewAddSharing.setOnClickListener(null);
    viewAddSharing = null;
  }
}
