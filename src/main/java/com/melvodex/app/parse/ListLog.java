/*
 * Prints each DetailItem to standard output under its index: p items show tag and content, others
 * only their tag, each followed by two blank lines.
 */
package com.melvodex.app.parse;

import java.util.List;

/**
 * 打印解析数据详细信息
 *
 */
public class ListLog {

    /**
     * 打印解析的数据（List<DetailItem>）
     */
    public static void log(List<DetailItem> items) {
        for (int i = 0; i < items.size(); i++) {
            DetailItem detailItem = items.get(i);
            System.out.println("------------ " + i + " ------------");
            String tag = detailItem.getTag();

            if ("p".equals(tag)) {
                System.out.println(detailItem.getTag() + "   " + detailItem.getContent());
            } else {
                System.out.println("不是p标签 " + detailItem.getTag());
            }

            System.out.println("");
            System.out.println("");
        }
    }

}
