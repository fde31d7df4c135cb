/*
 * Connects MainActivity's fields and click handlers to views found under a root view, and later
 * undoes it. The constructor looks up each required view by id, stores it in a field of the
 * activity, and gives clickable views a DebouncingOnClickListener that forwards to a method on the
 * activity. Each clickable view is also kept in a private field, so unbind can find it and remove
 * its listener. unbind must follow the constructor exactly once, because a second call throws.
 */
package com.melvodex.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. It is set to null in unbind, and that null is how a repeated
   * unbind is detected.
   */
  private MainActivity target;

  /**
   * This field and the other view fields each hold one view that got a click listener, so unbind
   * can detach that listener. The field names are used as they stand.
   */
  private View view2131297155;

  private View view2131296959;

  private View view2131296851;

  private View view2131296957;

  private View view2131296956;

  private View view2131296958;

  private View view2131296983;

  private View view2131296985;

  private View view2131296981;

  private View view2131296984;

  private View view2131296965;

  private View view2131296986;

  private View view2131296672;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so ids resolve against the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is missing under source, and the
    // description string goes into that message. This view is both stored in mDebugView and wired
    // to onDebugToolsClick.
    view = Utils.findRequiredView(source, R.id.rl_debug_tool, "field 'mDebugView' and method 'onDebugToolsClick'");
    target.mDebugView = view;
    view2131297155 = view;
    // The anonymous listener captures target, so the view holds the activity until unbind clears
    // the listener. DebouncingOnClickListener drops rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDebugToolsClick();
      }
    });
    // findRequiredViewAsType also fails with IllegalStateException when the found view is not a
    // LinearLayout.
    target.mLayoutTopBarContainer = Utils.findRequiredViewAsType(source, R.id.ll_topbar_container, "field 'mLayoutTopBarContainer'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'mViewPager'", ViewPager.class);
    target.mViewRedDogDecorating = Utils.findRequiredView(source, R.id.view_reddog_decorating, "field 'mViewRedDogDecorating'");
    target.mViewRedDogArticleTip1 = Utils.findRequiredView(source, R.id.view_reddog_article_tip1, "field 'mViewRedDogArticleTip1'");
    target.mViewRedDogArticleTip2 = Utils.findRequiredView(source, R.id.view_reddog_article_tip2, "field 'mViewRedDogArticleTip2'");
    target.mViewRedPointTab4 = Utils.findRequiredView(source, R.id.viewRedPointTab4, "field 'mViewRedPointTab4'");
    view = Utils.findRequiredView(source, R.id.ll_publish_root, "field 'mPublishView' and method 'onPublisContainer'");
    target.mPublishView = view;
    view2131296959 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublisContainer();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_message, "field 'mMsgContainer' and method 'onMessageClick'");
    target.mMsgContainer = view;
    view2131296851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMessageClick();
      }
    });
    target.mMsgIvReadState = Utils.findRequiredView(source, R.id.iv_readstate, "field 'mMsgIvReadState'");
    target.mMsgTvReadState = Utils.findRequiredViewAsType(source, R.id.tv_readstate, "field 'mMsgTvReadState'", TextView.class);
    // ll_publish_case is bound only for its click handler, not stored on the activity. It is kept
    // in view2131296957 only so that unbind can clear the listener.
    view = Utils.findRequiredView(source, R.id.ll_publish_case, "method 'onPublishCaseClick'");
    view2131296957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublishCaseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_publish_article, "method 'onPublishArticle'");
    view2131296956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublishArticle();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_publish_record, "method 'onPublishRecordClick'");
    view2131296958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublishRecordClick();
      }
    });
    // All four tab containers (index, photos, fav, mine) call the same onTabClick. They pass the
    // clicked view p0, so the activity can tell which tab was pressed.
    view = Utils.findRequiredView(source, R.id.ll_tab_index, "method 'onTabClick'");
    view2131296983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_photos, "method 'onTabClick'");
    view2131296985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_fav, "method 'onTabClick'");
    view2131296981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_mine, "method 'onTabClick'");
    view2131296984 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search_container, "method 'onSearchClick'");
    view2131296965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
    // The publish tab is not one of the four tabs routed to onTabClick, and it is not in mIvTabs
    // or mTvTabs.
    view = Utils.findRequiredView(source, R.id.ll_tab_publish, "method 'onPublishClick'");
    view2131296986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublishClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClose'");
    view2131296672 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    // The list order is index, photos, fav, mine, and mTvTabs below uses the same order. So
    // mIvTabs.get(2) and mTvTabs.get(2) are both the fav tab's icon and label.
    target.mIvTabs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.iv_tab_index, "field 'mIvTabs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_tab_photos, "field 'mIvTabs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_tab_fav, "field 'mIvTabs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_tab_mine, "field 'mIvTabs'", ImageView.class));
    target.mTvTabs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_tab_index, "field 'mTvTabs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_tab_photos, "field 'mTvTabs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_tab_fav, "field 'mTvTabs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_tab_mine, "field 'mTvTabs'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target is checked and cleared before any other work. A second unbind therefore fails with a
    // clear message instead of reaching the already nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views once it is unbound.
    target.mDebugView = null;
    target.mLayoutTopBarContainer = null;
    target.mViewPager = null;
    target.mViewRedDogDecorating = null;
    target.mViewRedDogArticleTip1 = null;
    target.mViewRedDogArticleTip2 = null;
    target.mViewRedPointTab4 = null;
    target.mPublishView = null;
    target.mMsgContainer = null;
    target.mMsgIvReadState = null;
    target.mMsgTvReadState = null;
    target.mIvTabs = null;
    target.mTvTabs = null;

    // Clearing each listener drops the view's reference to the anonymous listener, and through it
    // the reference to the activity.
    view2131297155.setOnClickListener(null);
    view2131297155 = null;
    view2131296959.setOnClickListener(null);
    view2131296959 = null;
    view2131296851.setOnClickListener(null);
    view2131296851 = null;
    view2131296957.setOnClickListener(null);
    view2131296957 = null;
    view2131296956.setOnClickListener(null);
    view2131296956 = null;
    view2131296958.setOnClickListener(null);
    view2131296958 = null;
    view2131296983.setOnClickListener(null);
    view2131296983 = null;
    view2131296985.setOnClickListener(null);
    view2131296985 = null;
    view2131296981.setOnClickListener(null);
    view2131296981 = null;
    view2131296984.setOnClickListener(null);
    view2131296984 = null;
    view2131296965.setOnClickListener(null);
    view2131296965 = null;
    view2131296986.setOnClickListener(null);
    view2131296986 = null;
    view2131296672.setOnClickListener(null);
    view2131296672 = null;
  }
}
