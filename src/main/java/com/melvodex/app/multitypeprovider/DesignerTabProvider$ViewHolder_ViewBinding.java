/*
 * Binds the two clickable tab areas and the two tab labels of a DesignerTabProvider holder, then
 * drops all four references on unbind. viewArticle and viewImage are bound as plain Views, so any
 * view type with those ids works; the labels must be TextViews.
 */
package com.melvodex.app.multitypeprovider;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class DesignerTabProvider$ViewHolder_ViewBinding implements Unbinder {
  private DesignerTabProvider.ViewHolder target;

  @UiThread
  public DesignerTabProvider$ViewHolder_ViewBinding(DesignerTabProvider.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the row.
    target.viewArticle = Utils.findRequiredView(source, R.id.ll_uc_article_tab, "field 'viewArticle'");
    target.viewImage = Utils.findRequiredView(source, R.id.ll_uc_img_tab, "field 'viewImage'");
    target.tvLeftTab = Utils.findRequiredViewAsType(source, R.id.tv_left_tab, "field 'tvLeftTab'", TextView.class);
    target.tvRightTab = Utils.findRequiredViewAsType(source, R.id.tv_right_tab, "field 'tvRightTab'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DesignerTabProvider.ViewHolder target = this.target;
    // unbind works once; a second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewArticle = null;
    target.viewImage = null;
    target.tvLeftTab = null;
    target.tvRightTab = null;
  }
}
