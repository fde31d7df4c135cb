/*
 * Response payload that Gson fills from the key "daily" as HomeRecord items; the getter returns
 * that list, or null if absent.
 */
package com.melvodex.app.net.response.data;

import com.melvodex.app.entity.HomeRecord;

import java.util.List;

public class UserDiaryHomeData extends BaseData {

    private List<HomeRecord> daily;

    public UserDiaryHomeData() {
    }

    public List<HomeRecord> getDaily() {
        return daily;
    }

    public void setDaily(List<HomeRecord> daily) {
        this.daily = daily;
    }
}
