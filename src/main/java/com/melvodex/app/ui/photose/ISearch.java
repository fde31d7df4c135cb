/*
 * Contract for a searchable view: search, change key, report result count.
 */
package com.melvodex.app.ui.photose;

public interface ISearch {
    void search(String key);

    void updateKey(String key);

    int getResultCount();
}
