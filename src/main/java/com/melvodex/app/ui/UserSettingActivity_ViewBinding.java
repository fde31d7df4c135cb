/*
 * Connects a UserSettingActivity to its layout. The constructor looks up required views by id into
 * the activity's fields and attaches debounced click listeners to five views, each calling the
 * matching activity method. unbind reverses this by nulling the fields and listeners, and may run
 * only once.
 */
package com.melvodex.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class UserSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private UserSettingActivity target;

  /**
   * The five clickable views are kept in fields only so unbind can remove their listeners.
   */
  private View layoutUserTargetView;

  private View layoutAlterHeaderView;

  private View layoutBioView;

  private View layoutGenderView;

  private View layoutAlterNameView;

  @UiThread
  public UserSettingActivity_ViewBinding(UserSettingActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSettingActivity_ViewBinding(final UserSettingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is absent, and the quoted text names the field or method in that
    // error.
    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", ImageView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    // This view is both stored in a field and given a click handler, hence the combined
    // description.
    view = Utils.findRequiredView(source, R.id.layout_usertarget, "field 'mViewUserTarget' and method 'onUserTarget'");
    target.mViewUserTarget = view;
    layoutUserTargetView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls
    // onUserTarget once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserTarget();
      }
    });
    target.mIvUserRoleIcon = Utils.findRequiredViewAsType(source, R.id.appiv_userrole, "field 'mIvUserRoleIcon'", AppCompatImageView.class);
    target.mTvRoleName = Utils.findRequiredViewAsType(source, R.id.tv_userrole, "field 'mTvRoleName'", TextView.class);
    target.mTvBio = Utils.findRequiredViewAsType(source, R.id.tv_bio, "field 'mTvBio'", TextView.class);
    target.mIvGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIvGender'", ImageView.class);
    target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    // The remaining views are only wired to handlers, not stored on the activity.
    view = Utils.findRequiredView(source, R.id.layout_alter_header, "method 'onUpdateHeaderPic'");
    layoutAlterHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateHeaderPic();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_bio, "method 'onBioClick'");
    layoutBioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBioClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_gender, "method 'onGenderClick'");
    layoutGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGenderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_alter_name, "method 'onAlterNameClick'");
    layoutAlterNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlterNameClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSettingActivity target = this.target;
    // A second call throws instead of touching the already cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeader = null;
    target.mEtName = null;
    target.mTvName = null;
    target.mViewUserTarget = null;
    target.mIvUserRoleIcon = null;
    target.mTvRoleName = null;
    target.mTvBio = null;
    target.mIvGender = null;
    target.tv_ok = null;

    // Listeners are removed before the references are dropped, so these views stop calling into
    // the activity.
    layoutUserTargetView.setOnClickListener(null);
    layoutUserTargetView = null;
    layoutAlterHeaderView.setOnClickListener(null);
    layoutAlterHeaderView = null;
    layoutBioView.setOnClickListener(null);
    layoutBioView = null;
    layoutGenderView.setOnClickListener(null);
    layoutGenderView = null;
    layoutAlterNameView.setOnClickListener(null);
    layoutAlterNameView = null;
  }
}
