package com.melvodex.app.common.util;

public class StringUtil {

    /**
     * Whether the text parses as an int, so Integer.parseInt(str) is safe after a true result.
     * Null, empty text, decimals and values outside the int range give false.
     */
    public static boolean isInteger(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
