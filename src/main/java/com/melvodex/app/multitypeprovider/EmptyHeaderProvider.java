/*
 * Supplies a placeholder row for EmptyHeader items. It inflates item_header_placeholder_layout and
 * fills in no data, so the row's look comes entirely from that layout.
 */
package com.melvodex.app.multitypeprovider;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.melvodex.app.R;
import com.melvodex.app.entity.uc.EmptyHeader;

import me.drakeet.multitype.ItemViewProvider;

public class EmptyHeaderProvider extends
		ItemViewProvider<EmptyHeader, EmptyHeaderProvider.ViewHolder> {

	@NonNull
	@Override
	protected ViewHolder onCreateViewHolder(
			@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		return new ViewHolder(
		inflater.inflate(R.layout.item_header_placeholder_layout, parent, false));
	}

	/**
	 * Left empty because EmptyHeader carries nothing that changes the row, so a recycled holder
	 * needs no reset.
	 */
	@Override
	protected void onBindViewHolder(@NonNull ViewHolder holder,
                                    @NonNull EmptyHeader emptyHeader) {
	}

	static class ViewHolder extends RecyclerView.ViewHolder {

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
