/*
 * Prints each DetailItem to standard output with its index: p items show their tag and content,
 * other items only a fixed marker and their tag, each followed by two blank lines.
 */
package com.melvodex.app.common.parse;

import java.util.List;

public class ListLog {

	public static void log(List<DetailItem> list) {
		for (int i = 0; i < list.size(); i++) {
			DetailItem item = list.get(i);
			System.out.println("------------ " + i + " ------------");
			if ("p".equals(item.getTag())) {
				System.out.println(item.getTag() + "   " + item.getContent());
			} else {
				System.out.println("不是p标签 " + item.getTag());
			}
			System.out.println("");
			System.out.println("");
		}
	}

}
