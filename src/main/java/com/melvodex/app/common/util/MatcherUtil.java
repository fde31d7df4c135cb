/*
 * Runs regex checks on input text. match requires the whole string to fit a pattern, find accepts
 * any occurrence, and the named checks and findText build on these two. Each call compiles its
 * pattern anew.
 */
package com.melvodex.app.common.util;

import android.support.v4.util.ArrayMap;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MatcherUtil {

    /**
     * Exactly eleven digits, the first being 1.
     */
    private static final String ELEVENT_NUM = "^1\\d{10}$";
    /**
     * Anything before @, then a domain of word characters, hyphens or underscores with at least
     * one dot-separated part after it.
     */
    private static final String EMALI_PATTER = ".+@[\\w\\-_]+(\\.[\\w\\-_]+)+$";

    private static final String CONTAIN_NUMBER = "\\d";
    private static final String CONTAIN_LETTER = "[a-zA-Z]";
    private static final String CONTAIN_EMPTY = "\\s";
    private static final String SPACE_INPUT_REG = "[a-zA-Z0-9_\u4e00-\u9fa5]+";

    public static final String KEYWORD_PATTERN = "#([\\S]+?)#";


    public static boolean matchEmail(String target) {
        return match(EMALI_PATTER, target);
    }

    public static boolean macthEleventNumber(String target) {
        return match(ELEVENT_NUM, target);
    }


    public static boolean match(String pattern, String target) {
        Pattern p = Pattern.compile(pattern);
        return p.matcher(target).matches();
    }

    public static boolean matchInputSpaceName(String target) {
        return match(SPACE_INPUT_REG, target);
    }

    public static boolean find(String pattern, String target) {
        Pattern p = Pattern.compile(pattern);
        return p.matcher(target).find();
    }

    /**
     * 检查字符串中是否同时包含有英文和数字
     */
    public static boolean hasNumberAndLetter(String target) {
        // True only with at least one digit, at least one ASCII letter and no whitespace anywhere.
        if (find(CONTAIN_NUMBER, target) && find(CONTAIN_LETTER, target) && !find(CONTAIN_EMPTY, target)) {
            return true;
        }
        return false;
    }

    public static Map<String, String> findText(String pattern, String target) {

        Map<String, String> matchs = new ArrayMap<>();
        Pattern p = Pattern.compile(pattern);
        Matcher matcher = p.matcher(target);
        while (matcher.find()) {
            // Every # is removed from the match and the value is also its own key, so repeats
            // collapse: with KEYWORD_PATTERN, "#a# x #b# #a#" yields a and b.
            String group = matcher.group(0).replace("#", "");
            matchs.put(group, group);
        }
        return matchs;
    }
}
