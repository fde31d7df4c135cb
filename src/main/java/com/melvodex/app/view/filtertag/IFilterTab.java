/*
 * Lets the container revert an open tab of either type to its resting look.
 */
package com.melvodex.app.view.filtertag;

public interface IFilterTab {
    void resetStatus();
}
