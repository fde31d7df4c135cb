/*
 * Content row holder for a recommendation item. ButterKnife fills its annotated fields from the
 * item view as soon as the holder is built.
 */
package com.melvodex.app.view.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;
import com.melvodex.app.adapter.AppBaseAdapter;
import com.melvodex.app.view.IndexNumberView;
import com.melvodex.app.view.UserHeaderView;

public class RecommendViewHolder extends AppBaseAdapter.BaseContentHolder {

	/**
	 * Root is bound as a plain View, so only the id is checked, not the class as for the typed
	 * fields below.
	 */
	@BindView(R.id.recomment_root) public View root;
	@BindView(R.id.tv_title) public TextView tvTitle;
	@BindView(R.id.iv_pic) public SimpleDraweeView ivPic;
	@BindView(R.id.tv_desc) public TextView tvDesc;
	@BindView(R.id.iv_userheader) public UserHeaderView ivAuthorPic;
	@BindView(R.id.tv_autor_item) public TextView tvAutor;
	@BindView(R.id.numberview) public IndexNumberView numberView;
	@BindView(R.id.tv_tag) public TextView tvTag;

	/**
	 * Passes itemView to the base holder first, then binds. The fields stay null until bind
	 * returns, and bind throws if any annotated id is missing from itemView.
	 */
	public RecommendViewHolder(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}
}
