package com.melvodex.app.net.response.data;

import com.melvodex.app.common.db.YDTUserInfo;
import com.melvodex.app.entity.ShopUserInfo;

/**
 * "data" of a user centre: the user and, for a shop account, its shop.
 */
public class UserInfoData {

	private YDTUserInfo user;

	private ShopUserInfo shop;

	public YDTUserInfo getUser() {
		return user;
	}

	public ShopUserInfo getShop() {
		return shop;
	}
}
