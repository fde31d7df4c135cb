/*
 * Search result payload holding two Designer lists that Gson fills from the keys "local" and
 * "map". Either list is null when its key is missing.
 */
package com.melvodex.app.net.response.data;

import com.melvodex.app.entity.Designer;

import java.util.List;

public class SearchDesignerData extends BaseData {

    private List<Designer> local;
    private List<Designer> map;

    public SearchDesignerData() {
    }

    public List<Designer> getLocal() {
        return local;
    }

    public void setLocal(List<Designer> local) {
        this.local = local;
    }

    public List<Designer> getMap() {
        return map;
    }

    public void setMap(List<Designer> map) {
        this.map = map;
    }
}
