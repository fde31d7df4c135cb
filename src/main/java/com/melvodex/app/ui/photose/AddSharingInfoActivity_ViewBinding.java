/*
 * Binds the sharing-info screen's views into the fields of AddSharingInfoActivity and wires three
 * of them to its click handlers. unbind undoes both the field bindings and the listeners. The
 * constructor runs on the UI thread once the layout exists, because each lookup throws if its id
 * is missing or has the wrong type. unbind may be called only once.
 */
package com.melvodex.app.ui.photose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class AddSharingInfoActivity_ViewBinding implements Unbinder {
  private AddSharingInfoActivity target;

  /**
   * These views are kept here, apart from the target's fields, so that unbind can still detach
   * their listeners after those fields are nulled.
   */
  private View tvOkView;
  private View ivClearNameView;
  private View ivClearLinkView;

  /**
   * For activities, this searches the whole window's decor view, so the content view must already
   * be set.
   */
  @UiThread
  public AddSharingInfoActivity_ViewBinding(AddSharingInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every view bound here must exist under source with the stated type, or the lookup throws.
   */
  @UiThread
  public AddSharingInfoActivity_ViewBinding(final AddSharingInfoActivity target, View source) {
    this.target = target;

    target.mIvGuideOne = Utils.findRequiredViewAsType(source, R.id.iv_guide_one, "field 'mIvGuideOne'", ImageView.class);
    target.mIvGuideTwo = Utils.findRequiredViewAsType(source, R.id.iv_guide_two, "field 'mIvGuideTwo'", ImageView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mTvSupport = Utils.findRequiredViewAsType(source, R.id.tv_support, "field 'mTvSupport'", TextView.class);
    target.mLayoutNameContainer = Utils.findRequiredViewAsType(source, R.id.layout_name, "field 'mLayoutNameContainer'", LinearLayout.class);
    View view;
    // One lookup serves both the field and the click handler, and the description string names
    // both so that a missing view reports each.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mTvOk' and method 'onOkClick'");
    target.mTvOk = Utils.castView(view, R.id.tv_ok, "field 'mTvOk'", TextView.class);
    tvOkView = view;
    // DebouncingOnClickListener suppresses repeated clicks fired in quick succession, so a double
    // tap does not call onOkClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick();
      }
    });
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtLink = Utils.findRequiredViewAsType(source, R.id.et_link, "field 'mEtLink'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_name, "field 'mIvClearName' and method 'onClearName'");
    target.mIvClearName = Utils.castView(view, R.id.iv_clear_name, "field 'mIvClearName'", ImageView.class);
    ivClearNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearName();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_link, "field 'mIvClearLink' and method 'onClearLink'");
    target.mIvClearLink = Utils.castView(view, R.id.iv_clear_link, "field 'mIvClearLink'", ImageView.class);
    ivClearLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearLink();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSharingInfoActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvGuideOne = null;
    target.mIvGuideTwo = null;
    target.mTvTip = null;
    target.mTvSupport = null;
    target.mLayoutNameContainer = null;
    target.mTvOk = null;
    target.mEtName = null;
    target.mEtLink = null;
    target.mIvClearName = null;
    target.mIvClearLink = null;

    // The listeners are removed from the saved views, because each anonymous listener still holds
    // the activity.
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    ivClearNameView.setOnClickListener(null);
    ivClearNameView = null;
    ivClearLinkView.setOnClickListener(null);
    ivClearLinkView = null;
  }
}
