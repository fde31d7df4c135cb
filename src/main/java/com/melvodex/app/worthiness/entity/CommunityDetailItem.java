/*
 * Pairs a DetailItem with an int comment count; both fields are private.
 */
package com.melvodex.app.worthiness.entity;

import com.melvodex.app.common.parse.DetailItem;

public class CommunityDetailItem {
	
	private DetailItem detailItem;
	private int commentNum;

}
