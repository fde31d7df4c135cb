/*
 * Plain value object, not a BaseMsgEvent, that pairs an item position and a tag position with a
 * CaseFilterEntity. The three-argument constructor sets all three at once, or the setters set them
 * one by one. The empty constructor leaves both positions at 0 and the filter null, so a reader
 * must handle a null filter.
 */
package com.melvodex.app.common.event;

import com.melvodex.app.ydtcase.entity.CaseFilterEntity;

public class FollowManageEvent{

	private int itemPosition;
	private int tagPosition;
	private CaseFilterEntity filterEntity;

    public FollowManageEvent(){

    }

	public FollowManageEvent(int itemPosition, int tagPosition, CaseFilterEntity filterEntity) {
		this.itemPosition = itemPosition;
		this.tagPosition = tagPosition;
		this.filterEntity = filterEntity;
	}

	public int getItemPosition() {
		return itemPosition;
	}

	public void setItemPosition(int itemPosition) {
		this.itemPosition = itemPosition;
	}

	public int getTagPosition() {
		return tagPosition;
	}

	public void setTagPosition(int tagPosition) {
		this.tagPosition = tagPosition;
	}

	public CaseFilterEntity getFilterEntity() {
		return filterEntity;
	}

	public void setFilterEntity(CaseFilterEntity filterEntity) {
		this.filterEntity = filterEntity;
	}
}
