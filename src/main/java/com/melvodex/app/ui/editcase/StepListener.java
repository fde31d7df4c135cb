/*
 * Declares StepListener, an interface with no methods of its own.
 */
package com.melvodex.app.ui.editcase;

public interface StepListener {
}
