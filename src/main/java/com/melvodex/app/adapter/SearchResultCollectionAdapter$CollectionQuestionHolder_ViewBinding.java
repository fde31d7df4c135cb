/*
 * Butter Knife binding that gives SearchResultCollectionAdapter.CollectionQuestionHolder the row's
 * question title and description TextViews and releases them on a single unbind.
 */
package com.melvodex.app.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class SearchResultCollectionAdapter$CollectionQuestionHolder_ViewBinding implements Unbinder {
  private SearchResultCollectionAdapter.CollectionQuestionHolder target;

  @UiThread
  public SearchResultCollectionAdapter$CollectionQuestionHolder_ViewBinding(final SearchResultCollectionAdapter.CollectionQuestionHolder target, View source) {
    this.target = target;

    // Either id missing from source, or not a TextView, makes construction throw.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_question_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_question_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local before nulling this.target lets the fields still be cleared while
    // later calls throw.
    SearchResultCollectionAdapter.CollectionQuestionHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDesc = null;
  }
}
