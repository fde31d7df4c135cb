/*
 * Static helpers that turn a tag name and its text into the small markup the detail list shows:
 * <b>, <font color='#c00000'>, links with a "#link" prefix, and <br>. Empty text yields "" in
 * every helper except for br.
 */
package com.melvodex.app.parse;

import android.text.TextUtils;

public class StyleFormat {

    /**
     * 格式化Em标签格式化
     *
     * @param elementText
     * @return
     */
    public static String formatEm(String elementText) {
        return format("#em", elementText);
    }

    public static String formatLink(String elementText, String href) {
        if (TextUtils.isEmpty(elementText)) {
            return "";
        } else {
            // Example: text "go" and href "x" give "#ago#urlx ".
            return "#a" + elementText + "#url" + href + " ";
        }
    }

    public static String formatH4(String elementText) {
        return format("#h4", elementText);
    }

    public static String formatStrong(String elementText) {
        return format("#strong", elementText);
    }

    /**
     * A prefix other than the three handled ones is kept: the result is prefix + text + " ".
     */
    private static String format(String start, String elementText) {
        if (TextUtils.isEmpty(elementText)) {
            return "";
        } else if(start.equals("#strong")) {
            return "<b>" + elementText + "</b>";
        } else if (start.equals("#em")){
            return "<font color='#c00000'>" + elementText +"</font>";
        } else if (start.equals("#h4")){
            return "<b>" +elementText + "</b>";
        } else {
            return start + elementText + " ";
        }
    }

    /**
     * 格式化html标签
     *
     * @param nameTag
     * @param elementText
     * @param href
     * @return
     */
    public static String formatElement(String nameTag, String elementText, String href) {
        // Example: ("SPAN", "hi", null) is lowercased, falls to the last branch and gives "hi ".
        String result = "";
        if (!TextUtils.isEmpty(nameTag)) {
            nameTag = nameTag.toLowerCase();
        }

        if ("br".equals(nameTag)) {
            // 换行符
            result = "<br>";
        } else if(TextUtils.isEmpty(elementText)) {
            result = "";
        } else if ("strong".equals(nameTag)) {
            result = "<b>" + elementText + "</b>";
        } else if ("a".equals(nameTag)) {
            if(TextUtils.isEmpty(elementText)) return "";
            String linkContent = "<a href='%s'>#link %s</a>";
            result =  String.format(linkContent, href, elementText);
        } else if ("em".equals(nameTag)) {
            result = "<font color='#c00000'>" + elementText +"</font>";
        } else {
            // Example: ("h4", "Title") gives "#h4Title ", while other tags give the text followed
            // by a space.
            if ("h4".equals(nameTag)) {
                result = "#h4";
            }
            result = TextUtils.isEmpty(elementText) ? "" : result + elementText + " ";
        }

        return result;
    }

}
