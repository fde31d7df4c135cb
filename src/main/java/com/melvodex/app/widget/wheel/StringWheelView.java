package com.melvodex.app.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker wheel of strings, preset by position.
 */
public class StringWheelView extends BaseWheelView {
    private final List<String> mItems = new ArrayList<>();

    public StringWheelView(Context context) {
        super(context);
    }

    public StringWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StringWheelView(Context context, AttributeSet attrs, int defStyle) {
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
