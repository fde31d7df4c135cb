package com.melvodex.app.module.index.model;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.commodity.entity.Jump;

import java.io.Serializable;
import java.util.List;

/**
 * A horizontal home row: its cards, the jump of its header and the position ("fixed_position") it
 * takes in the feed.
 */
public class IndexHorizentalBar implements Serializable {

	@SerializedName("fixed_position")
	private int fixedPosition;

	private Jump jump;

	private List<IndexHorizentalInfo> list;

	public int getFixedPosition() {
		return fixedPosition;
	}

	public Jump getJump() {
		return jump;
	}

	public List<IndexHorizentalInfo> getList() {
		return list;
	}
}
