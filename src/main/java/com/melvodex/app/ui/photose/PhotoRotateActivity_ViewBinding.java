/*
 * Binds the views of a PhotoRotateActivity to its fields and connects its rotate and OK buttons to
 * the activity's click handlers, then undoes all of it in unbind. The constructor looks up each
 * required view under the given root and casts it where the field has a specific type. It keeps
 * the two clickable views so their listeners can be detached later. A binding can be unbound once;
 * a second call throws because target is already cleared.
 */
package com.melvodex.app.ui.photose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvodex.app.R;
import com.melvodex.app.view.RatioImageView;
import com.melvodex.app.view.SharingTagLayout;

public class PhotoRotateActivity_ViewBinding implements Unbinder {
  private PhotoRotateActivity target;

  /**
   * Kept only so unbind can remove the rotate button's listener; the same view is also stored in
   * target.mIvRotate.
   */
  private View view2131296752;

  private View view2131296340;

  @UiThread
  public PhotoRotateActivity_ViewBinding(PhotoRotateActivity target) {
    // The search root is the window's decor view, so the activity's content must be set before
    // this runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoRotateActivity_ViewBinding(final PhotoRotateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing under source or the view has another
    // type; the quoted text names the field in that error.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'mImageView'", RatioImageView.class);
    target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.sharing_tag_layout, "field 'mTagLayout'", SharingTagLayout.class);
    target.mLayoutTipOthers = Utils.findRequiredView(source, R.id.layout_tip_for_others, "field 'mLayoutTipOthers'");
    target.mTvTipXianfu = Utils.findRequiredViewAsType(source, R.id.tv_tip_xianfu, "field 'mTvTipXianfu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_rotate, "field 'mIvRotate' and method 'onRotateClick'");
    target.mIvRotate = Utils.castView(view, R.id.iv_rotate, "field 'mIvRotate'", ImageView.class);
    view2131296752 = view;
    // A DebouncingOnClickListener ignores a repeat click that lands before it re-enables itself on
    // the main thread, so a fast double tap reaches onRotateClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRotateClick();
      }
    });
    target.mViewNoSharingTip = Utils.findRequiredView(source, R.id.no_sharing_tip, "field 'mViewNoSharingTip'");
    // btn_ok has no field on the activity; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onOkClick'");
    view2131296340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onOkClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoRotateActivity target = this.target;
    // Clearing target before anything else makes a second unbind fail at once instead of nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTagLayout = null;
    target.mLayoutTipOthers = null;
    target.mTvTipXianfu = null;
    target.mIvRotate = null;
    target.mViewNoSharingTip = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the activity.
    view2131296752.setOnClickListener(null);
    view2131296752 = null;
    view2131296340.setOnClickListener(null);
    view2131296340 = null;
  }
}
