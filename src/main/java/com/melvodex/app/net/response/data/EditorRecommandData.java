/*
 * Response payload that Gson fills from the JSON key "list" as UserHistory items; the getter
 * returns that list, or null if absent.
 */
package com.melvodex.app.net.response.data;

import com.melvodex.app.entity.UserHistory;

import java.util.List;

public class EditorRecommandData extends BaseData {
    private List<UserHistory> list;

    public List<UserHistory> getList() {
        return list;
    }

    public void setList(List<UserHistory> list) {
        this.list = list;
    }
}
