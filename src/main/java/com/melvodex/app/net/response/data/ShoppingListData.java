package com.melvodex.app.net.response.data;

import com.melvodex.app.commodity.entity.Sharing;

import java.util.List;

/**
 * "data" of a goods list page.
 */
public class ShoppingListData extends BaseData {

	private List<Sharing> sharings;

	public List<Sharing> getSharings() {
		return sharings;
	}
}
