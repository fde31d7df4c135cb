/*
 * Checks strings with regular expressions. match requires the whole input to fit the pattern,
 * while find accepts a match anywhere in the input. Each named check passes one of the constant
 * patterns to one of these two methods, and every call compiles its pattern anew.
 */
package com.melvodex.app.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MatcherUtil {

    private static final String EMALI_PATTER = ".+@[\\w\\-_]+(\\.[\\w\\-_]+)+$";
    /**
     * Passes exactly eleven digits with a leading 1, checked against the whole string.
     */
    private static final String ELEVENT_NUM = "^1\\d{10}$";
    /**
     * One or more ASCII letters, digits, underscores or characters from the CJK ideograph range in
     * the class. A space or an empty string fails.
     */
    private static final String SPACE_INPUT_REG = "[a-zA-Z0-9_\u4e00-\u9fa5]+";
    private static final String CONTAIN_NUMBER = "\\d";
    private static final String CONTAIN_LETTER = "[a-zA-Z]";
    private static final String CONTAIN_EMPTY = "\\s";

    public static boolean matchEmail(String targetEmail){
        return match(EMALI_PATTER, targetEmail);
    }

    public static boolean macthEleventNumber(String content){
        return match(ELEVENT_NUM, content);
    }

    public static boolean match(String patternString, String input){
        Pattern pattern = Pattern.compile(patternString);
        Matcher matcher = pattern.matcher(input);
        return matcher.matches();
    }

    public static boolean matchInputSpaceName(String input){
        return match(SPACE_INPUT_REG, input);
    }

    public static boolean find(String patternString, String input){
        Pattern pattern = Pattern.compile(patternString);
        Matcher matcher = pattern.matcher(input);
        return matcher.find();
    }

    /**
     * 判断字符中是否含有数字和字母,且不能包含空格
     * @param txt
     * @return
     */
    public static boolean hasNumberAndLetter(String txt){
        // A digit and an ASCII letter must each appear somewhere, and no whitespace may appear:
        // "abc1" passes, while "abc 1" and "abcd" fail.
        return find(CONTAIN_NUMBER, txt) &&
                find(CONTAIN_LETTER, txt) &&
                !find(CONTAIN_EMPTY, txt);
    }

}
