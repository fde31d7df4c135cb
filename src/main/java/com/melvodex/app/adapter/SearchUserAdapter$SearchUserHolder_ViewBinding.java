/*
 * Attaches the seven view fields of a SearchUserAdapter.SearchUserHolder to children of an item
 * view, casting five of them to concrete widget types, including the custom UserHeaderView and
 * FollowButtonInToolbar. unbind nulls every field so the holder no longer references the views,
 * and it can be called only once per binding.
 */
package com.melvodex.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.widget.FollowButtonInToolbar;

public class SearchUserAdapter$SearchUserHolder_ViewBinding implements Unbinder {
  private SearchUserAdapter.SearchUserHolder target;

  @UiThread
  public SearchUserAdapter$SearchUserHolder_ViewBinding(SearchUserAdapter.SearchUserHolder target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.iv_header_case_detail, "field 'headerView'", UserHeaderView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvName'", TextView.class);
    target.tvCaseNum = Utils.findRequiredViewAsType(source, R.id.tv_casenum, "field 'tvCaseNum'", TextView.class);
    target.tvWorthinessNum = Utils.findRequiredViewAsType(source, R.id.tv_worthinessnum, "field 'tvWorthinessNum'", TextView.class);
    // These two containers are only shown or hidden by the adapter, so they are looked up as plain
    // View without a type check.
    target.viewSperote = Utils.findRequiredView(source, R.id.view_sperote, "field 'viewSperote'");
    target.viewArticleNumContainer = Utils.findRequiredView(source, R.id.ll_articlenum_container, "field 'viewArticleNumContainer'");
    target.viewFollowStatusContainer = Utils.findRequiredViewAsType(source, R.id.ll_follow_status_container, "field 'viewFollowStatusContainer'", FollowButtonInToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchUserAdapter.SearchUserHolder target = this.target;
    // Guards against a double unbind: the first call nulls target, so a second one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.tvName = null;
    target.tvCaseNum = null;
    target.tvWorthinessNum = null;
    target.viewSperote = null;
    target.viewArticleNumContainer = null;
    target.viewFollowStatusContainer = null;
  }
}
