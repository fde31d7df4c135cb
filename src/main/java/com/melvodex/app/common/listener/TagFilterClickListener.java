/*
 * Callback for a filter-tag click, passing parent id, CaseFilterEntity, position and two flags.
 */
package com.melvodex.app.common.listener;

import com.melvodex.app.ydtcase.entity.CaseFilterEntity;

public interface TagFilterClickListener {

    void onPhotoFilterTagClick(boolean isTag, String parentId, CaseFilterEntity filterEntity, int position, boolean isTagTop);
}
