/*
 * Declares a class whose only member is a private method with an empty body.
 */
package com.melvodex.app.module.base.util;

public class OkhttpDemoUtil {

	private void loadImageParam() {
	}
}
