/*
 * Shows a DesignerDesc as a one-text row. Each holder is inflated from designer_rio_item with its
 * text view bound by id, and each bind copies the item's desc text into it. The row has no click
 * handling and keeps no per-position state.
 */
package com.melvodex.app.multitypeprovider;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvodex.app.R;
import com.melvodex.app.entity.uc.DesignerDesc;

import me.drakeet.multitype.ItemViewProvider;

public class DesignerDescProvider extends
		ItemViewProvider<DesignerDesc, DesignerDescProvider.ViewHolder> {

	@NonNull
	@Override
	protected ViewHolder onCreateViewHolder(
			@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		return new ViewHolder(
		inflater.inflate(R.layout.designer_rio_item, parent, false));
	}

	@Override
	protected void onBindViewHolder(@NonNull ViewHolder holder,
                                    @NonNull DesignerDesc designerDesc) {
		// Setting the text on every bind overwrites whatever a recycled holder showed before.
		holder.tvDesc.setText(designerDesc.getDesc());
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.tv_bio)
		TextView tvDesc;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
