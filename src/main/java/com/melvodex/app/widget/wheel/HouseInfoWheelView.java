package com.melvodex.app.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;

import com.melvodex.app.ydtcase.entity.CaseFilterEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker wheel of house-info options (size, style, area, budget). Each row shows an option's
 * title; the selection is read back as the title and the option's id (its value).
 */
public class HouseInfoWheelView extends BaseWheelView {
    private final List<CaseFilterEntity> mItems = new ArrayList<>();

    public HouseInfoWheelView(Context context) {
        super(context);
    }

    public HouseInfoWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HouseInfoWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setItems(List<CaseFilterEntity> list) {
        mItems.clear();
        if (list != null) {
            mItems.addAll(list);
        }
        List<String> texts = new ArrayList<>();
        for (CaseFilterEntity item : mItems) {
            texts.add(item.getTitle());
        }
        setTexts(texts);
    }

    public void setSeletion(int position) {
        setSelectionIndex(position, false);
    }

    public void setSeletion(int position, boolean smooth) {
        setSelectionIndex(position, smooth);
    }

    /**
     * Selects the option whose title is value; an unknown or null value keeps the first option.
     */
    public void setSeletion(String value) {
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).getTitle() != null && mItems.get(i).getTitle().equals(value)) {
                setSelectionIndex(i, false);
                return;
            }
        }
        if (!mItems.isEmpty()) {
            setSelectionIndex(0, false);
        }
    }

    /** Title of the selected option, or null when there are none. */
    public String getSeletedItem() {
        CaseFilterEntity item = getSelectedEntity();
        return item == null ? null : item.getTitle();
    }

    /**
     * Id of the selected option, i.e. its value as a number; -1 when there is no option or the
     * value is not a number.
     */
    public int getSeletedIndex() {
        CaseFilterEntity item = getSelectedEntity();
        if (item == null) {
            return -1;
        }
        try {
            return Integer.parseInt(item.getValue());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private CaseFilterEntity getSelectedEntity() {
        int index = getSelectedItemIndex();
        return index >= 0 && index < mItems.size() ? mItems.get(index) : null;
    }
}
