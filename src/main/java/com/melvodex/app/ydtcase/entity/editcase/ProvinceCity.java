package com.melvodex.app.ydtcase.entity.editcase;

import com.melvodex.app.widget.wheel.BaseWheelViewEntiy;

import java.io.Serializable;
import java.util.List;

/**
 * A province with its cities (assets/citys.json); the wheel shows the province.
 */
public class ProvinceCity extends BaseWheelViewEntiy implements Serializable {

	private String province;

	private List<City> city;

	public String getProvince() {
		return province;
	}

	public List<City> getCity() {
		return city;
	}

	@Override
	public String getValue() {
		return province;
	}
}
