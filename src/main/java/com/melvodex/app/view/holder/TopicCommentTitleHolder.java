/*
 * Content row holder for a topic comment section title. It exposes the sort container, a time sort
 * and a hot sort option with their icons and labels, and a top padding view.
 */
package com.melvodex.app.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvodex.app.R;
import com.melvodex.app.adapter.AppBaseAdapter;

public class TopicCommentTitleHolder extends AppBaseAdapter.BaseContentHolder {

	/**
	 * The container and the two sort options are plain Views, so bind checks only their ids, not
	 * their classes.
	 */
	@BindView(R.id.ll_sort_container) public View sortContainer;
	@BindView(R.id.ll_by_time) public View timeSort;
	@BindView(R.id.ll_by_hot) public View hotSort;
	@BindView(R.id.iv_tiem_sort) public ImageView ivTimeSort;
	@BindView(R.id.iv_hot_sort) public ImageView ivHotSort;
	@BindView(R.id.tv_time_sort) public TextView tvTimeSort;
	@BindView(R.id.tv_hot_sort) public TextView tvHotSort;
	@BindView(R.id.ll_padding_top) public View paddingTop;

	public TopicCommentTitleHolder(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}
}
