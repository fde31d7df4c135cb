/*
 * Converts tag text into the small markup the detail rows use: bold for strong and h4, a red font
 * tag for em, an anchor text prefixed "#link " for links, and "#"-prefixed markers with a trailing
 * space otherwise. Empty text yields an empty string, except for br, which always gives "<br>".
 */
package com.melvodex.app.common.parse;

import android.text.TextUtils;

public class StyleFormat {

	public static String formatEm(String str) {
		return format("#em", str);
	}

	/**
	 * Example: ("Go", "x") gives "#aGo#urlx ".
	 */
	public static String formatLink(String linkText, String url) {
		if (TextUtils.isEmpty(linkText)) {
			return "";
		}
		return "#a" + linkText + "#url" + url + " ";
	}

	public static String formatH4(String h4) {
		return format("#h4", h4);
	}

	public static String formatStrong(String strong) {
		return format("#strong", strong);
	}

	/**
	 * Unknown tag names fall through to the marker form; for example, ("#q", "hi") gives "#qhi ".
	 */
	private static String format(String tagName, String tagValue) {
		if (TextUtils.isEmpty(tagValue)) {
			return "";
		}
		if (tagName.equals("#strong")) {
			return "<b>" + tagValue + "</b>";
		} else if (tagName.equals("#em")) {
			return "<font color='#c00000'>" + tagValue + "</font>";
		}else if(tagName.equals("#h4")){
			return "<b>" + tagValue + "</b>";
		} else {
			return tagName + tagValue + " ";
		}
	}


	public static String formatElement(String element, String elementText,
			String atrr) {
		if (!TextUtils.isEmpty(element)) {
			element = element.toLowerCase();
		}
		// Br is tested before the empty-text check because a br element carries no text.
		if ("br".equals(element)) {
			return "<br>";
		} else if (TextUtils.isEmpty(elementText)) {
			return "";
		} else if ("strong".equals(element)) {
			return "<b>"+elementText + "</b>";
		} else if ("a".equals(element)) {
			if (TextUtils.isEmpty(elementText)) {
				return "";
			}
			return String.format("<a href='%s'>#link %s</a>", atrr,elementText) ;
		} else if ("em".equals(element)) {
			return format("#em", elementText);
		} else if ("h4".equals(element)) {
			// Unlike formatH4, an h4 here yields the "#h4" marker form rather than bold.
			return "#h4" + elementText + " ";
		} else {
			// Other tags keep their plain text plus a trailing space.
			return  elementText+ " ";
		}
	}

}
