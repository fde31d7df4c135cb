package com.melvodex.app.ui.editcase.adapter;

/**
 * Callbacks from GuideAdapter; each position is the adapter position at the time the row was
 * bound.
 */
public interface EventListener {
    void onItemDeleteClick(Object item, int position);

    void onItemViewClicked(Object item, int position);

    void onEditSortClick();
}
