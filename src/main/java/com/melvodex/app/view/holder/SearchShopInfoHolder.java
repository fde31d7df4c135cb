/*
 * Header holder for shop search results. It holds two order texts, a filter label and the filter
 * container, all bound from the item view when the holder is built.
 */
package com.melvodex.app.view.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvodex.app.R;
import com.melvodex.app.adapter.AppBaseAdapter;

public class SearchShopInfoHolder extends AppBaseAdapter.BaseHeaderHolder {

	@BindView(R.id.tv_order_default) public TextView tvOrderDefault;
	@BindView(R.id.tv_order_newest) public TextView tvOrderNewest;
	@BindView(R.id.tv_filter) public TextView tvFilter;
	/**
	 * Kept as a plain View, so any view type under ll_filter_container is accepted.
	 */
	@BindView(R.id.ll_filter_container) public View viewFilterContainer;

	public SearchShopInfoHolder(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}
}
