/*
 * Holds a comment count and a DetailItem in private fields that have no accessors.
 */
package com.melvodex.app.entity.communitydetail;

import com.melvodex.app.parse.DetailItem;

public class CommunityDetailItem {
    private int commentNum;

    private DetailItem detailItem;
}
