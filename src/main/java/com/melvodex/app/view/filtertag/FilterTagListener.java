/*
 * Callback through which the tab strip reports tabs opening or closing.
 */
package com.melvodex.app.view.filtertag;

import com.melvodex.app.ydtcase.entity.CaseTag;

public interface FilterTagListener {
    void toggleTagSongs(boolean isMoreTag, boolean isOpen, CaseTag caseTag, int position);
}
