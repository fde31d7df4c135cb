/*
 * SimpleParser declares no fields or methods.
 */
package com.melvodex.app.common.parse;

public class SimpleParser {

}
