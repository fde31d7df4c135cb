/*
 * Response payload holding UserHistory items under the key "list", the same shape as
 * EditorRecommandData; the getter returns the stored list, or null when missing.
 */
package com.melvodex.app.net.response.data;

import com.melvodex.app.entity.UserHistory;

import java.util.List;

public class UserHistoryData extends BaseData {

    private List<UserHistory> list;

    public UserHistoryData() {
    }

    public List<UserHistory> getList() {
        return list;
    }

    public void setList(List<UserHistory> list) {
        this.list = list;
    }
}
