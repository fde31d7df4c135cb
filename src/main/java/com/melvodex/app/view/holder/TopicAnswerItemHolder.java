/*
 * Content row holder that wraps a single TopicAnswerView, bound from the item view when the holder
 * is built.
 */
package com.melvodex.app.view.holder;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvodex.app.R;
import com.melvodex.app.adapter.AppBaseAdapter;
import com.melvodex.app.view.comment.TopicAnswerView;

public class TopicAnswerItemHolder extends AppBaseAdapter.BaseContentHolder {

	@BindView(R.id.topicanswerview) public TopicAnswerView mTopicAnswerView;

	/**
	 * Binding throws if the item view lacks topicanswerview, so every constructed instance holds a
	 * non-null view.
	 */
	public TopicAnswerItemHolder(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}
}
