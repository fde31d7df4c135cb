package com.melvodex.app.multitypeprovider;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvodex.app.R;
import com.melvodex.app.entity.uc.LoadMoreItem;
import com.melvodex.app.widget.LoadMoreHolder;

import me.drakeet.multitype.ItemViewProvider;

/**
 * Row provider for the LoadMoreItem footer of a list that loads page by page: the spinner turns
 * while the item says a page is loading.
 */
public class LoadMoreProvider extends ItemViewProvider<LoadMoreItem, LoadMoreHolder> {

    @NonNull
    @Override
    protected LoadMoreHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_loadmore, parent, false);
        return new LoadMoreHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull LoadMoreHolder holder, @NonNull LoadMoreItem item) {
        holder.update(item.isLoading());
    }
}
