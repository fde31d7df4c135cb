// Generated code from Butter Knife. Do not modify!
package com.melvodex.app.ui.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.melvodex.app.R;
import com.melvodex.app.publish.PhotoSelectLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Looks up the photo picker layout and the list view of RecordSelectPicActivity once and hands
 * them to its fields; unbind sets both back to null.
 */
public class RecordSelectPicActivity_ViewBinding implements Unbinder {
  private RecordSelectPicActivity target;

  @UiThread
  public RecordSelectPicActivity_ViewBinding(RecordSelectPicActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordSelectPicActivity_ViewBinding(RecordSelectPicActivity target, View source) {
    this.target = target;

    // Both views are required: a missing id or a view of another class throws, and the message
    // names the field.
    target.mPhotoSelectLayout = Utils.findRequiredViewAsType(source, R.id.publishlayout, "field 'mPhotoSelectLayout'", PhotoSelectLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordSelectPicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means that unbinding twice throws instead of running again.
    this.target = null;

    target.mPhotoSelectLayout = null;
    target.mRecyclerView = null;
  }
}
