/*
 * Gson model of highlighted search text: subject and message, each null when the JSON lacks that
 * key.
 */
package com.melvodex.app.entity.searchhighlight;

import java.io.Serializable;

/**
 * 搜索结果里达人说的高亮文字
 */
public class SearchWorthinessHighLight implements Serializable {
    private String subject;
    private String message;

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }
}
