/*
 * Holds one String that Gson reads from the key "new_answer_count", which matches the field name
 * exactly.
 */
package com.melvodex.app.net.response.data;

public class MyFollowTopicData {
    private String new_answer_count;

    public String getNew_answer_count() {
        return new_answer_count;
    }

    public void setNew_answer_count(String new_answer_count) {
        this.new_answer_count = new_answer_count;
    }
}
