/*
 * Typed reply whose "data" object is read into OfflineShopSharingData beside the shared envelope.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.OfflineShopSharingData;

public class OfflineShopSharingResponse extends BaseResponse {

	private OfflineShopSharingData data;

	public OfflineShopSharingData getData() {
		return data;
	}
}
