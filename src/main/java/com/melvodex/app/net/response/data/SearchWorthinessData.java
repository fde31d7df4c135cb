/*
 * Search result payload pairing a SearchResultCount from "count" with Worthiness items that Gson
 * reads from the key "guides".
 */
package com.melvodex.app.net.response.data;

import com.melvodex.app.entity.SearchResultCount;
import com.melvodex.app.worthiness.entity.Worthiness;

import java.util.List;

public class SearchWorthinessData extends BaseData{

    private SearchResultCount count;
    /**
     * The JSON key is "guides", matching the field name, even though the items are Worthiness
     * objects.
     */
    private List<Worthiness> guides;

    public SearchResultCount getCount() {
        return count;
    }

    public void setCount(SearchResultCount count) {
        this.count = count;
    }

    public List<Worthiness> getGuides() {
        return guides;
    }

    public void setGuides(List<Worthiness> guides) {
        this.guides = guides;
    }
}
