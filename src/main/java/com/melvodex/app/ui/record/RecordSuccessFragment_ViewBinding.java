/*
 * Connects a RecordSuccessFragment to its inflated layout using ButterKnife helpers. Five display
 * views go into the fragment's fields, and the finish and share views forward clicks to doFinihs
 * and onShareClick. Each lookup throws if a required id is absent or has the wrong type. The two
 * clickable views are kept so unbind can detach their listeners; unbind nulls everything and may
 * run only once.
 */
package com.melvodex.app.ui.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;

public class RecordSuccessFragment_ViewBinding implements Unbinder {
  private RecordSuccessFragment target;

  /**
   * Kept only so unbind can remove the finish view's click listener; the share view field below
   * serves the same purpose.
   */
  private View view2131297453;

  private View view2131297564;

  @UiThread
  public RecordSuccessFragment_ViewBinding(final RecordSuccessFragment target, View source) {
    this.target = target;

    View view;
    target.mIvBackgroud = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBackgroud'", SimpleDraweeView.class);
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", SimpleDraweeView.class);
    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_autor_item, "field 'mTvName'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'doFinihs'");
    view2131297453 = view;
    // The debouncing listener ignores further clicks until the main thread has finished handling
    // the first, so a double tap calls doFinihs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doFinihs();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onShareClick'");
    view2131297564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordSuccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above and throw.
    this.target = null;

    target.mIvBackgroud = null;
    target.mIvPic = null;
    target.mIvHeader = null;
    target.mTvName = null;
    target.mTvContent = null;

    view2131297453.setOnClickListener(null);
    view2131297453 = null;
    view2131297564.setOnClickListener(null);
    view2131297564 = null;
  }
}
