/*
 * Declares a public class with no fields or methods.
 */
package com.melvodex.app.parse;

public class SimpleParser {
}
