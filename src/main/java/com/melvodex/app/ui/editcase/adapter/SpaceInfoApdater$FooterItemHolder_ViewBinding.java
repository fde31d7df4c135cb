/*
 * Connects the footer row's views to FooterItemHolder. The constructor looks up each view in the
 * inflated row by resource ID and writes it into the holder's matching field, casting the
 * add-content label to TextView; unbind later clears those fields. If an ID is absent from the
 * layout, Utils.findRequiredView fails with a message naming the field.
 */
package com.melvodex.app.ui.editcase.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class SpaceInfoApdater$FooterItemHolder_ViewBinding implements Unbinder {
  private SpaceInfoApdater.FooterItemHolder target;

  @UiThread
  public SpaceInfoApdater$FooterItemHolder_ViewBinding(SpaceInfoApdater.FooterItemHolder target,
      View source) {
    this.target = target;

    target.footerContainer = Utils.findRequiredView(source, R.id.footer_container, "field 'footerContainer'");
    target.tvAddContent = Utils.findRequiredViewAsType(source, R.id.tv_add_content, "field 'tvAddContent'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.content_line, "field 'line'");
    target.lineTop = Utils.findRequiredView(source, R.id.content_linetop, "field 'lineTop'");
    target.viewAddImage = Utils.findRequiredView(source, R.id.add_picture, "field 'viewAddImage'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SpaceInfoApdater.FooterItemHolder target = this.target;
    // The holder reference is cleared before the fields, so unbind succeeds only once; a second
    // call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.footerContainer = null;
    target.tvAddContent = null;
    target.line = null;
    target.lineTop = null;
    target.viewAddImage = null;
  }
}
