/*
 * ButterKnife binding for AppContextMenu. It finds the four menu buttons by id and gives each a
 * debouncing click listener that calls the matching handler on the target. It keeps each button so
 * unbind can detach its listener. Binding is marked for the UI thread, and unbind works only once;
 * a second call throws.
 */
package com.melvodex.app.widget.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class AppContextMenu_ViewBinding implements Unbinder {
  private AppContextMenu target;

  private View myFavView;
  private View myCommentView;
  private View myMsgView;
  private View myPubView;

  @UiThread
  public AppContextMenu_ViewBinding(AppContextMenu target) {
    // Uses the target view itself as the root in which the buttons are looked up.
    this(target, target);
  }

  @UiThread
  public AppContextMenu_ViewBinding(final AppContextMenu target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the string names the method that needed the
    // view, for the error message.
    view = Utils.findRequiredView(source, R.id.btn_myfav, "method 'onMyFavClick'");
    myFavView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has finished its
    // posted re-enable, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyFavClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mycomment, "method 'onMyCommentClick'");
    myCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyCommentClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mymsg, "method 'onMyMsgClick'");
    myMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyMsgClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mypub, "method 'onMyPubClick'");
    myPubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyPubClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target also serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners lets go of the anonymous classes that hold the target.
    myFavView.setOnClickListener(null);
    myFavView = null;
    myCommentView.setOnClickListener(null);
    myCommentView = null;
    myMsgView.setOnClickListener(null);
    myMsgView = null;
    myPubView.setOnClickListener(null);
    myPubView = null;
  }
}
