/*
 * Connects CaseDetailPreviewActivity to its layout: it stores the floating menu view in the
 * activity and routes clicks on the menu content to onFloatingMenuContentClick, debounced. unbind
 * clears the field and listener, then the base bindings. A second unbind throws, because target is
 * nulled on the first call.
 */
package com.melvodex.app.ydtcase.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class CaseDetailPreviewActivity_ViewBinding extends BaseNewCaseDetailActivity_ViewBinding {
  private CaseDetailPreviewActivity target;

  private View view2131296502;

  @UiThread public CaseDetailPreviewActivity_ViewBinding(CaseDetailPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaseDetailPreviewActivity_ViewBinding(final CaseDetailPreviewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mViewFloatingMenu =
        Utils.findRequiredView(source, R.id.case_detail_floatingmenu, "field 'mViewFloatingMenu'");
    view2131296502 =
        Utils.findRequiredView(source, R.id.fl_floating_menu_content, "method 'onFloatingMenuContentClick'");
    view2131296502.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFloatingMenuContentClick();
      }
    });
  }

  @Override public void unbind() {
    CaseDetailPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewFloatingMenu = null;

    // The listener is removed before the view reference is dropped, so the view no longer holds
    // the activity.
    view2131296502.setOnClickListener(null);
    view2131296502 = null;

    super.unbind();
  }
}
