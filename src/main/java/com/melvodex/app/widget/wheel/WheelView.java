package com.melvodex.app.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker wheel of strings that can be preset by position or by text.
 */
public class WheelView extends BaseWheelView {
    private final List<String> mItems = new ArrayList<>();

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setItems(List<String> list) {
        mItems.clear();
        if (list != null) {
            mItems.addAll(list);
        }
        setTexts(mItems);
    }

    public void setSeletion(int position) {
        setSelectionIndex(position, false);
    }

    public void setSeletion(int position, boolean smooth) {
        setSelectionIndex(position, smooth);
    }

    /**
     * Selects the first item equal to option; an unknown option leaves the selection as it is.
     */
    public void setSeletion(String option) {
        int index = mItems.indexOf(option);
        if (index >= 0) {
            setSelectionIndex(index, false);
        }
    }

    /** The selected text, or null when there are no items. */
    public String getSeletedItem() {
        int index = getSelectedItemIndex();
        return index >= 0 && index < mItems.size() ? mItems.get(index) : null;
    }

    /** Index of the selected text in the list given to setItems. */
    public int getSeletedIndex() {
        return getSelectedItemIndex();
    }
}
