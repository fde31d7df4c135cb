package com.melvodex.app.widget;

/**
 * Declares no fields or methods.
 */
public class TipUtils {

}
