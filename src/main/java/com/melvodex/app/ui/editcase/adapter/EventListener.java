package com.melvodex.app.ui.editcase.adapter;

/**
 * Callbacks from GuideAdapter; each position is the row's adapter position at the time of the
 * tap.
 */
public interface EventListener {
    void onItemDeleteClick(Object item, int position);

    void onItemViewClicked(Object item, int position);

    void onEditSortClick();
}
