/*
 * Base for wheel entries; the wheel displays each entry through toString, which returns getValue.
 */
package com.melvodex.app.widget.wheel;

public abstract class BaseWheelViewEntiy {
    /**
     * wheel显示的value
     * 因为wheelview 使用的是toString()进行显示的  所以使用toString 来返回value
     */
    public abstract String getValue();

    @Override
    public String toString() {
        return getValue();
    }
}
