/*
 * Binds the seven views of a record row to a RecordHolder, including the LinearLayout that holds
 * the picture slots and the more-menu icon, and clears them on unbind. The time and content fields
 * are read from the same description and title ids that the published-content layout uses.
 */
package com.melvodex.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;
import com.melvodex.app.widget.huati.HuatiTextView;

public class DesignerUserCenterAdapter$RecordHolder_ViewBinding implements Unbinder {
  private DesignerUserCenterAdapter.RecordHolder target;

  @UiThread
  public DesignerUserCenterAdapter$RecordHolder_ViewBinding(
      DesignerUserCenterAdapter.RecordHolder target, View source) {
    this.target = target;

    // The field is tvTime, but it is looked up under the tv_desc_dynamic id.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_desc_dynamic, "field 'tvTime'", TextView.class);
    // The title view must be a HuatiTextView here, or the typed lookup throws.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_title, "field 'tvContent'", HuatiTextView.class);
    // container must be a LinearLayout; the adapter reads its FrameLayout children by index.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.ivAction = Utils.findRequiredViewAsType(source, R.id.iv_action, "field 'ivAction'", ImageView.class);
    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.mIvMoreMenu = Utils.findRequiredViewAsType(source, R.id.iv_more_menu, "field 'mIvMoreMenu'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DesignerUserCenterAdapter.RecordHolder target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvContent = null;
    target.container = null;
    target.ivAction = null;
    target.topLine = null;
    target.bottomLine = null;
    target.mIvMoreMenu = null;
  }
}
