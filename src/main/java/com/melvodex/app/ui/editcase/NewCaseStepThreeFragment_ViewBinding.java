package com.melvodex.app.ui.editcase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;
import com.melvodex.app.view.slidinguppanel.SlidingUpPanelLayout;

public class NewCaseStepThreeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind clears it first, so a repeat call throws.
   */
  private NewCaseStepThreeFragment target;

  private View view2131755803;

  private View view2131755804;

  private View view2131756379;

  private View view2131756381;

  private View view2131756383;

  @UiThread
  public NewCaseStepThreeFragment_ViewBinding(final NewCaseStepThreeFragment target, View source) {
    this.target = target;

    View view;
    // The cover view is stored as a SimpleDraweeView and is also made clickable. castView throws
    // if the view under iv_info_cover is another type.
    view = Utils.findRequiredView(source, R.id.iv_info_cover, "field 'mIvInfoConver' and method 'onChooseCoverClick'");
    target.mIvInfoConver = Utils.castView(view, R.id.iv_info_cover, "field 'mIvInfoConver'", SimpleDraweeView.class);
    view2131755803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseCoverClick();
      }
    });
    target.mSlidingUpPanelLayout = Utils.findRequiredViewAsType(source, R.id.newcase_root, "field 'mSlidingUpPanelLayout'", SlidingUpPanelLayout.class);
    // Both cover containers are bound as plain View with no cast. has_cover_set_container also
    // gets a listener, so its reference is copied into view2131755804 as well.
    target.mNoCoverSetContainer = Utils.findRequiredView(source, R.id.no_cover_set_container, "field 'mNoCoverSetContainer'");
    view = Utils.findRequiredView(source, R.id.has_cover_set_container, "field 'mHasCoverSetContainer' and method 'onChangeCoverClick'");
    target.mHasCoverSetContainer = view;
    view2131755804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeCoverClick();
      }
    });
    target.mStepOneTwoContainer = Utils.findRequiredView(source, R.id.step_one_two_container, "field 'mStepOneTwoContainer'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_guide, "field 'mRecyclerView'", RecyclerView.class);
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_info_title, "field 'mEtTitle'", EditText.class);
    // The tip views are kept as plain View, so the fragment can call only View methods on them
    // without casting.
    target.pullDownView = Utils.findRequiredView(source, R.id.pull_down_tip, "field 'pullDownView'");
    target.pullUpView = Utils.findRequiredView(source, R.id.pull_up_tip, "field 'pullUpView'");
    target.dragToSortTip = Utils.findRequiredView(source, R.id.sort_tip, "field 'dragToSortTip'");
    target.mEtPre = Utils.findRequiredViewAsType(source, R.id.et_info_pre, "field 'mEtPre'", EditText.class);
    target.mScCopyright = Utils.findRequiredViewAsType(source, R.id.sc_copyright, "field 'mScCopyright'", SwitchCompat.class);
    // The three containers below bind click methods only, and nothing is stored in the fragment
    // for them.
    view = Utils.findRequiredView(source, R.id.personal_info_container, "method 'onPersonalInfoClick'");
    view2131756381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPersonalInfoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.house_info_container, "method 'onHouseInfoClick'");
    view2131756379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHouseInfoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_copyright_container, "method 'onCopyrightClick'");
    view2131756383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyrightClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCaseStepThreeFragment target = this.target;
    // Calling unbind again after this point throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twelve fields set in the constructor are nulled, including the cover image and the
    // has-cover container, which also carry listeners.
    target.mIvInfoConver = null;
    target.mSlidingUpPanelLayout = null;
    target.mNoCoverSetContainer = null;
    target.mHasCoverSetContainer = null;
    target.mStepOneTwoContainer = null;
    target.mRecyclerView = null;
    target.mEtTitle = null;
    target.pullDownView = null;
    target.pullUpView = null;
    target.dragToSortTip = null;
    target.mEtPre = null;
    target.mScCopyright = null;

    // Detaching each of the five listeners releases the fragment they captured. The view
    // references are then dropped as well.
    view2131755803.setOnClickListener(null);
    view2131755803 = null;
    view2131755804.setOnClickListener(null);
    view2131755804 = null;
    view2131756381.setOnClickListener(null);
    view2131756381 = null;
    view2131756379.setOnClickListener(null);
    view2131756379 = null;
    view2131756383.setOnClickListener(null);
    view2131756383 = null;
  }
}
