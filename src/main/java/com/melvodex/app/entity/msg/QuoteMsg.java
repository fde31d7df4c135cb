/*
 * Gson model of what a message quotes: author and text from quote_author and quote_message, each
 * null when missing.
 */
package com.melvodex.app.entity.msg;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 消息引用的内容
 */
public class QuoteMsg implements Serializable {
    @SerializedName("quote_author")
    private String quoteAuthor;
    @SerializedName("quote_message")
    private String quoteMessage;

    public String getQuoteAuthor() {
        return quoteAuthor;
    }

    public String getQuoteMessage() {
        return quoteMessage;
    }
}
