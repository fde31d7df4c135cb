/*
 * Response payload that Gson fills from the key "items" as OfflineShopSharing items; the getter
 * returns that list, or null if absent.
 */
package com.melvodex.app.net.response.data;

import com.melvodex.app.entity.OfflineShopSharing;

import java.util.List;

public class OfflineShopSharingData extends BaseData {
    private List<OfflineShopSharing> items;

    public List<OfflineShopSharing> getItems() {
        return items;
    }

    public void setItems(List<OfflineShopSharing> items) {
        this.items = items;
    }
}
