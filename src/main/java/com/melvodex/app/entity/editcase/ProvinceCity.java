/*
 * A province whose getValue gives the province name and whose getCity returns its list of City
 * entries.
 */
package com.melvodex.app.entity.editcase;

import com.melvodex.app.widget.wheel.BaseWheelViewEntiy;
import java.io.Serializable;
import java.util.List;

/**
 * 省份及其城市，在滚轮里显示省份名
 */
public class ProvinceCity extends BaseWheelViewEntiy implements Serializable {
    private String province;
    private List<City> city;

    /**
     * Returns the held list itself, or null if none was set; changing the returned list changes
     * this object.
     */
    public List<City> getCity() {
        return city;
    }

    @Override
    public String getValue() {
        return province;
    }
}
