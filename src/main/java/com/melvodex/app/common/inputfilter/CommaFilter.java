/*
 * Rejects an edit only when the inserted text is exactly one comma; pasted text that merely
 * contains commas passes through unchanged.
 */
package com.melvodex.app.common.inputfilter;

import android.text.InputFilter;
import android.text.Spanned;

public class CommaFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String str = source.toString();
        if (str.equals(",")) {
            return "";
        } else {
            return source;
        }
    }
}
