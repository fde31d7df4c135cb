/*
 * Single-method callback with no arguments, asking the implementer to load tags.
 */
package com.melvodex.app.common.listener;

public interface FollowTagsListener {

    void loadTags();
}
