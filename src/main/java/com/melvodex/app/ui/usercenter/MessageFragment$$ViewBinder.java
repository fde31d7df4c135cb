/*
 * Wires MessageFragment's swipe-refresh layout: bind looks up the required view with id
 * refleshlayout and casts it into mRefreshLayout, and unbind sets that field back to null so the
 * fragment stops holding the view.
 */
package com.melvodex.app.ui.usercenter;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.melvodex.app.R;

public class MessageFragment$$ViewBinder<T extends MessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view = finder.findRequiredView(source, R.id.refleshlayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refleshlayout, "field 'mRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.mRefreshLayout = null;
  }
}
