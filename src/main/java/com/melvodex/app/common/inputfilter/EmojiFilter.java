/*
 * Drops the whole insertion if any char in start..end is a surrogate or of type OTHER_SYMBOL, so
 * pasted text mixing letters with one such symbol is rejected entirely.
 */
package com.melvodex.app.common.inputfilter;

import android.text.InputFilter;
import android.text.Spanned;

public class EmojiFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int i = start; i < end; i++) {
            int type = Character.getType(source.charAt(i));
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                return "";
            }
        }
        return source;
    }
}
