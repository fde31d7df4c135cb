/*
 * Butter Knife binding for UserAnswersFragment. The constructor looks up the RecyclerView and the
 * SwipeRefreshLayout by id in the inflated view and assigns them to the fragment's fields. unbind
 * sets those fields to null again.
 */
package com.melvodex.app.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class UserAnswersFragment_ViewBinding implements Unbinder {
  private UserAnswersFragment target;

  @UiThread
  public UserAnswersFragment_ViewBinding(UserAnswersFragment target, View source) {
    this.target = target;

    // Throws if a view is missing or has the wrong type; the string names the field in that
    // message.
    target.mRvArticles = Utils.findRequiredViewAsType(source, R.id.rv_user_articles, "field 'mRvArticles'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srfl_article, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAnswersFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvArticles = null;
    target.mSwipeRefreshLayout = null;
  }
}
