/*
 * Holds per-category counts from a search result, each kept as a String that Gson fills from the
 * JSON key of the same name. Nothing is parsed, and a missing key leaves its field null.
 */
package com.melvodex.app.entity;

import com.google.gson.annotations.SerializedName;

public class SearchResultCount {

    private String thread;
    private String guide;
    /**
     * case is a Java keyword and cannot be a field name, so the value is stored in caseX and the
     * annotation maps the case key onto it.
     */
    @SerializedName("case")
    private String caseX;
    private String pic;
    /**
     * 用户
     */
    private String user;

    private String sharing;

    public void setThread(String thread) {
        this.thread = thread;
    }

    public void setGuide(String guide) {
        this.guide = guide;
    }

    public void setCaseX(String caseX) {
        this.caseX = caseX;
    }

    public String getThread() {
        return thread;
    }

    public String getGuide() {
        return guide;
    }

    public String getCaseX() {
        return caseX;
    }

    /**
     * @return the pic
     */
    public String getPic() {
        return pic;
    }

    /**
     * @param pic the pic to set
     */
    public void setPic(String pic) {
        this.pic = pic;
    }

    /**
     * @return the user
     */
    public String getUser() {
        return user;
    }

    /**
     * @param user the user to set
     */
    public void setUser(String user) {
        this.user = user;
    }

    public String getSharing() {
        return sharing;
    }

    public void setSharing(String sharing) {
        this.sharing = sharing;
    }


}
