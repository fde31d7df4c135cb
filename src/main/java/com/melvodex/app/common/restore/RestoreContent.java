package com.melvodex.app.common.restore;

/**
 * An unsent comment kept while its dialog is closed: the text and, for a reply, whom it answers (a
 * reply is a "feedback").
 */
public class RestoreContent {

	private String content;

	private String quoteId;

	private String quoteName;

	private boolean feedback;

	public RestoreContent(String content) {
		this.content = content;
	}

	public RestoreContent(String quoteId, String quoteName, String content) {
		this.quoteId = quoteId;
		this.quoteName = quoteName;
		this.content = content;
		this.feedback = true;
	}

	public String getContent() {
		return content;
	}

	public String getQuoteId() {
		return quoteId;
	}

	public boolean isFeedback() {
		return feedback;
	}
}
