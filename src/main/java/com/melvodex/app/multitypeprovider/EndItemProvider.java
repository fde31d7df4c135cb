/*
 * Supplies the row view for an EndItem in a multitype RecyclerView list. It inflates
 * layout_list_end and binds nothing to it, so every EndItem shows the same fixed layout.
 */
package com.melvodex.app.multitypeprovider;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvodex.app.R;
import com.melvodex.app.entity.uc.EndItem;

import me.drakeet.multitype.ItemViewProvider;

public class EndItemProvider extends ItemViewProvider<EndItem, EndItemProvider.ViewHolder> {


  @NonNull
  @Override
  protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
      // attachToRoot is false because RecyclerView adds the row to the parent itself, and a view
      // that already has a parent cannot be added again.
      View view = inflater.inflate(R.layout.layout_list_end, parent, false);
      return new ViewHolder(view);
  }

  @Override
  protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull EndItem item) {
  }

  static class ViewHolder extends RecyclerView.ViewHolder {

      public ViewHolder(View itemView) {
          super(itemView);
      }
  }
}
