/*
 * Wires a diary-record holder to its row. The constructor resolves seven required ids under source
 * and writes them into the holder. unbind clears target and then nulls the same fields, and it
 * throws IllegalStateException if it is called again.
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

public class UserDiaryHomeAdapter$RecordHolder_ViewBinding implements Unbinder {
  private UserDiaryHomeAdapter.RecordHolder target;

  @UiThread
  public UserDiaryHomeAdapter$RecordHolder_ViewBinding(UserDiaryHomeAdapter.RecordHolder target,
      View source) {
    this.target = target;

    // The record row reuses the tv_desc_dynamic and tv_dynamic_title ids of the publish row, but
    // here they hold the time text and a HuatiTextView for the content.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_desc_dynamic, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_title, "field 'tvContent'", HuatiTextView.class);
    // container is typed as a LinearLayout because the adapter walks its first nine children by
    // index and casts each one to FrameLayout.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.ivAction = Utils.findRequiredViewAsType(source, R.id.iv_action, "field 'ivAction'", ImageView.class);
    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.mIvMoreMenu = Utils.findRequiredViewAsType(source, R.id.iv_more_menu, "field 'mIvMoreMenu'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDiaryHomeAdapter.RecordHolder target = this.target;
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
