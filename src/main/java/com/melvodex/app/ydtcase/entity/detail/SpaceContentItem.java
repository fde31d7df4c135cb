/*
 * Holder of one space section of a case, with setters so the section can be filled and edited on
 * the phone as well as read from JSON. The photo can be held both as its id (matchId) and as a
 * full NewCaseMatch (match). The two are set separately, so code that changes one must keep the
 * other in step.
 */
package com.melvodex.app.ydtcase.entity.detail;

import android.text.SpannableStringBuilder;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A space section of a case: its space, question, text and photo. contentStringBuilder is the
 * styled text built on the phone and is neither read from nor written to JSON.
 */
public class SpaceContentItem implements Serializable {

	@SerializedName("section_id")
	private String sectionID;

	private String space;

	private String question;

	private String content;

	@SerializedName("match_id")
	private String matchId;

	private NewCaseMatch match;

	/**
	 * Because the field is transient, Java serialization skips it as well. After the item passes
	 * through a Bundle or a cache it comes back null and has to be rebuilt from content.
	 */
	private transient SpannableStringBuilder contentStringBuilder;

	public String getSectionID() {
		return sectionID;
	}

	public void setSectionID(String sectionID) {
		this.sectionID = sectionID;
	}

	public String getSpace() {
		return space;
	}

	public void setSpace(String space) {
		this.space = space;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMatchId() {
		return matchId;
	}

	public void setMatchId(String matchId) {
		this.matchId = matchId;
	}

	public NewCaseMatch getMatch() {
		return match;
	}

	public void setMatch(NewCaseMatch match) {
		this.match = match;
	}

	public SpannableStringBuilder getContentStringBuilder() {
		return contentStringBuilder;
	}

	public void setContentStringBuilder(SpannableStringBuilder contentStringBuilder) {
		this.contentStringBuilder = contentStringBuilder;
	}
}
