/*
 * One item under a space of a case. It ties a section id and a space name to a question and a
 * content text, and to a match that is held twice: as the id string matchId and as a NewCaseMatch
 * object. Every field has a getter and a setter.
 */
package com.melvodex.app.entity.casedetail;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 案例某个空间下的一条内容
 */
public class SpaceContentItem implements Serializable {
    /**
     * SerializedName maps the JSON keys section_id and match_id to camel-case fields; space,
     * question, content and match use their field names as keys.
     */
    @SerializedName("section_id")
    private String sectionID;
    private String space;
    @SerializedName("match_id")
    private String matchId;
    private String question;
    private String content;
    /**
     * Held next to matchId, but nothing here keeps the two in step: setting one leaves the other
     * unchanged.
     */
    private NewCaseMatch match;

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

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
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

    public NewCaseMatch getMatch() {
        return match;
    }

    public void setMatch(NewCaseMatch match) {
        this.match = match;
    }
}
