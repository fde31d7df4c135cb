/*
 * Single-method callback that passes one string value to its implementer.
 */
package com.melvodex.app.common.listener;

public interface CopyListener {

    void copy(String value);
}
