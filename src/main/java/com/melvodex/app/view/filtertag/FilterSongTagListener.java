/*
 * Callbacks a filter layout sends to its host when a sub-tag is toggled in a grid or a value is
 * picked in the "more" row.
 */
package com.melvodex.app.view.filtertag;

import com.melvodex.app.ydtcase.entity.CaseFilterEntity;

public interface FilterSongTagListener {

    void onFilterSongTagClick(boolean selected, String key, CaseFilterEntity param, int position, boolean more);

    void onFilterMoreTagClick(String key, String value);
}
