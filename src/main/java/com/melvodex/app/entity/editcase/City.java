/*
 * A city whose name is the value getValue hands out; name has no setter, and getValue returns null
 * if no name was set.
 */
package com.melvodex.app.entity.editcase;

import com.melvodex.app.widget.wheel.BaseWheelViewEntiy;
import java.io.Serializable;

/**
 * 城市，在滚轮里显示名字
 */
public class City extends BaseWheelViewEntiy implements Serializable {
    private String name;

    @Override
    public String getValue() {
        return name;
    }
}
