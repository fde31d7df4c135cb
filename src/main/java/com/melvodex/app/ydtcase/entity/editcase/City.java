package com.melvodex.app.ydtcase.entity.editcase;

import com.melvodex.app.widget.wheel.BaseWheelViewEntiy;

import java.io.Serializable;

/**
 * A city of the city picker (assets/citys.json); the wheel shows its name.
 */
public class City extends BaseWheelViewEntiy implements Serializable {

	private String name;

	public String getName() {
		return name;
	}

	@Override
	public String getValue() {
		return name;
	}
}
