/*
 * Header holder for search results. It exposes two order choices, a count and a category
 * description as text views bound from the item view.
 */
package com.melvodex.app.view.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvodex.app.R;
import com.melvodex.app.adapter.AppBaseAdapter;

/**
 * Extends the header base, not the content base that RecommendViewHolder uses.
 */
public class SearchInfoHolder extends AppBaseAdapter.BaseHeaderHolder {

	@BindView(R.id.tv_order_default) public TextView tvOrderDefault;
	@BindView(R.id.tv_order_newest) public TextView tvOrderNewest;
	@BindView(R.id.tv_count) public TextView tvCount;
	@BindView(R.id.tv_category_desc) public TextView tvCateGoryDesc;

	public SearchInfoHolder(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}
}
