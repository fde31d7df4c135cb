package com.melvodex.app.common.util;

import android.graphics.Paint;
import android.widget.TextView;

public class TextViewUtil {

    /**
     * The text of tv with line breaks put in where a line would overflow the view's width, so
     * that lines break at any character (as Chinese text wants) instead of at spaces only.
     * Existing line breaks are kept. With no room for text the text is returned as it is.
     */
    public static String getAutoSplitText(TextView tv) {
        final String rawText = tv.getText().toString();
        final Paint tvPaint = tv.getPaint();
        final float tvWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
        if (tvWidth <= 0) {
            return rawText;
        }

        String[] rawTextLines = rawText.replaceAll("\r", "").split("\n", -1);
        StringBuilder sbNewText = new StringBuilder();
        for (int n = 0; n < rawTextLines.length; n++) {
            String rawTextLine = rawTextLines[n];
            if (tvPaint.measureText(rawTextLine) <= tvWidth) {
                sbNewText.append(rawTextLine);
            } else {
                float lineWidth = 0;
                for (int i = 0; i < rawTextLine.length(); i++) {
                    char ch = rawTextLine.charAt(i);
                    float charWidth = tvPaint.measureText(String.valueOf(ch));
                    // A character wider than the whole line stays alone on its line.
                    if (lineWidth > 0 && lineWidth + charWidth > tvWidth) {
                        sbNewText.append("\n");
                        lineWidth = 0;
                    }
                    sbNewText.append(ch);
                    lineWidth += charWidth;
                }
            }
            if (n < rawTextLines.length - 1) {
                sbNewText.append("\n");
            }
        }
        return sbNewText.toString();
    }
}
