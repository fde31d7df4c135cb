/*
 * Search result payload pairing a SearchResultCount from "count" with a SearchShop list from
 * "shops". The getters return the stored objects as they are.
 */
package com.melvodex.app.net.response.data;

import com.melvodex.app.entity.SearchResultCount;
import com.melvodex.app.entity.SearchShop;

import java.util.List;

public class SearchShopData extends BaseData {

    /**
     * This is null if the response does not include the "count" block.
     */
    private SearchResultCount count;
    private List<SearchShop> shops;

    public SearchResultCount getCount() {
        return count;
    }

    public void setCount(SearchResultCount count) {
        this.count = count;
    }

    public List<SearchShop> getShops() {
        return shops;
    }

    public void setShops(List<SearchShop> shops) {
        this.shops = shops;
    }
}
