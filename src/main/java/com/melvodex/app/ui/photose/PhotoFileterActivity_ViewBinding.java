/*
 * Connects PhotoFileterActivity to its layout. The constructor looks each view up by id under the
 * given root, which by default is the window's decor view, and stores it in the activity's fields.
 * It then installs click listeners that call the activity's handlers for the overlay, the four
 * tabs and the reset icon. Each listening view is also kept here, so unbind can detach its
 * listener before clearing every field; a second unbind is rejected.
 */
package com.melvodex.app.ui.photose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class PhotoFileterActivity_ViewBinding implements Unbinder {
  private PhotoFileterActivity target;

  private View viewEmpty;
  private View viewFilterOne;
  private View viewFilterTwo;
  private View viewFilterThree;
  private View viewFilterFour;
  private View viewReset;

  /**
   * Binds against the whole window, so the content view has to be set before this runs.
   */
  @UiThread
  public PhotoFileterActivity_ViewBinding(PhotoFileterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoFileterActivity_ViewBinding(final PhotoFileterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, quoting the given description, when a view is missing or has
    // the wrong type.
    target.mTvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'mTvOne'", TextView.class);
    target.mTvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'mTvTwo'", TextView.class);
    target.mTvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'mTvThree'", TextView.class);
    target.mTvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'mTvFour'", TextView.class);
    target.mGridViewOne = Utils.findRequiredViewAsType(source, R.id.gv_one, "field 'mGridViewOne'", GridView.class);
    target.mGridViewTwo = Utils.findRequiredViewAsType(source, R.id.gv_two, "field 'mGridViewTwo'", GridView.class);
    target.mGridViewThree = Utils.findRequiredViewAsType(source, R.id.gv_three, "field 'mGridViewThree'", GridView.class);
    target.mGridViewFour = Utils.findRequiredViewAsType(source, R.id.gv_four, "field 'mGridViewFour'", GridView.class);
    target.mViewFilter = Utils.findRequiredView(source, R.id.layout_filter, "field 'mViewFilter'");
    // The overlay is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.layout_empyt_place, "field 'mViewEmpty' and method 'onEmptyClick'");
    target.mViewEmpty = view;
    viewEmpty = view;
    // DebouncingOnClickListener drops clicks arriving in quick succession, so a rapid double tap
    // runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmptyClick();
      }
    });
    target.mViewReset = Utils.findRequiredView(source, R.id.layout_reset, "field 'mViewReset'");
    view = Utils.findRequiredView(source, R.id.filter_one, "method 'onClickOne'");
    viewFilterOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOne();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_two, "method 'onClickTwo'");
    viewFilterTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTwo();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_three, "method 'onClickThree'");
    viewFilterThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickThree();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_four, "method 'onClickFour'");
    viewFilterFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFour();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reset, "method 'onResetClick'");
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoFileterActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOne = null;
    target.mTvTwo = null;
    target.mTvThree = null;
    target.mTvFour = null;
    target.mGridViewOne = null;
    target.mGridViewTwo = null;
    target.mGridViewThree = null;
    target.mGridViewFour = null;
    target.mViewFilter = null;
    target.mViewEmpty = null;
    target.mViewReset = null;

    // Detaching listeners drops the references to the activity that the anonymous listener classes
    // hold.
    viewEmpty.setOnClickListener(null);
    viewEmpty = null;
    viewFilterOne.setOnClickListener(null);
    viewFilterOne = null;
    viewFilterTwo.setOnClickListener(null);
    viewFilterTwo = null;
    viewFilterThree.setOnClickListener(null);
    viewFilterThree = null;
    viewFilterFour.setOnClickListener(null);
    viewFilterFour = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
  }
}
