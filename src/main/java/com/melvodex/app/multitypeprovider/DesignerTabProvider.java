/*
 * Renders a DesignerTab as a two-tab row. The left area opens UserArticlesActivity and the right
 * area opens UserPhotoActivity for the tab's user. Both intents carry the same extras: the item's
 * id as userid, fav and isme set to false, and type 1. Every bind sets new listeners and label
 * texts, so a recycled holder acts for the item it shows now.
 */
package com.melvodex.app.multitypeprovider;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.entity.uc.DesignerTab;
import com.melvodex.app.ui.usercenter.UserArticlesActivity;
import com.melvodex.app.ui.usercenter.UserPhotoActivity;

import me.drakeet.multitype.ItemViewProvider;

public class DesignerTabProvider extends
		ItemViewProvider<DesignerTab, DesignerTabProvider.ViewHolder> {

	@NonNull
	@Override
	protected ViewHolder onCreateViewHolder(
			@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		return new ViewHolder(
		inflater.inflate(R.layout.business_uc_tab, parent, false));
	}

	@Override
	protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final DesignerTab designerTab) {
		// The listener captures designerTab, so the id sent is that of the item bound when the
		// listener was set.
		holder.viewArticle.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				Intent intent = new Intent(holder.viewArticle.getContext(), UserArticlesActivity.class);
				intent.putExtra("userid", designerTab.getId());
				intent.putExtra("fav", false);
				intent.putExtra("isme", false);
				intent.putExtra("type", 1);
				holder.viewArticle.getContext().startActivity(intent);
			}
		});
		holder.viewImage.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// The photo tab also takes its context and calls startActivity through
				// viewArticle, not through the clicked view.
				Intent intent = new Intent(holder.viewArticle.getContext(), UserPhotoActivity.class);
				intent.putExtra("userid", designerTab.getId());
				intent.putExtra("fav", false);
				intent.putExtra("isme", false);
				intent.putExtra("type", 1);
				holder.viewArticle.getContext().startActivity(intent);
			}
		});
		// Both labels are set from string resources on every bind.
		holder.tvLeftTab.setText(R.string.relate_work);
		holder.tvRightTab.setText(R.string.picture);
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.ll_uc_article_tab)
		View viewArticle;
		@BindView(R.id.ll_uc_img_tab)
		View viewImage;
		@BindView(R.id.tv_left_tab)
		TextView tvLeftTab;
		@BindView(R.id.tv_right_tab)
		TextView tvRightTab;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
