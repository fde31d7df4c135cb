/*
 * Binds the five view fields of an AddSharingListAdapter.SharingItemHolder from its inflated row
 * view by resource id, and nulls them again on unbind. The constructor has to run before the
 * holder's fields are read. Unbind works only once, because a second call finds the target already
 * cleared and throws.
 */
package com.melvodex.app.ui.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;
import com.melvodex.app.widget.fresco.SquareDraweeView;

public class AddSharingListAdapter$SharingItemHolder_ViewBinding implements Unbinder {
  private AddSharingListAdapter.SharingItemHolder target;

  @UiThread
  public AddSharingListAdapter$SharingItemHolder_ViewBinding(AddSharingListAdapter.SharingItemHolder target,
      View source) {
    this.target = target;

    // findRequiredView throws if the id is not found under source, so every id bound here must
    // exist in the row layout.
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.pictureDraweeView = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'pictureDraweeView'", SquareDraweeView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.viewDelete = Utils.findRequiredView(source, R.id.trash, "field 'viewDelete'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSharingListAdapter.SharingItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before nulling the fields is what makes a repeated unbind throw instead
    // of silently running again.
    this.target = null;

    target.container = null;
    target.pictureDraweeView = null;
    target.tvDesc = null;
    target.tvPrice = null;
    target.viewDelete = null;
  }
}
