/*
 * Fills the seven fields of a DesignerRecordProvider holder from a user_record_item row and nulls
 * them on unbind. Some ids match the article row's but serve other roles: tv_desc_dynamic feeds
 * the time field and tv_dynamic_title the content field.
 */
package com.melvodex.app.multitypeprovider;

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

public class DesignerRecordProvider$ViewHolder_ViewBinding implements Unbinder {
  private DesignerRecordProvider.ViewHolder target;

  @UiThread
  public DesignerRecordProvider$ViewHolder_ViewBinding(DesignerRecordProvider.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_desc_dynamic, "field 'tvTime'", TextView.class);
    // In this layout tv_dynamic_title must be a HuatiTextView; a plain TextView would make the
    // typed lookup throw.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_title, "field 'tvContent'", HuatiTextView.class);
    // The image grid must be a LinearLayout here, because the provider reads its children by
    // index.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.ivAction = Utils.findRequiredViewAsType(source, R.id.iv_action, "field 'ivAction'", ImageView.class);
    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.mIvMoreMenu = Utils.findRequiredViewAsType(source, R.id.iv_more_menu, "field 'mIvMoreMenu'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DesignerRecordProvider.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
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
