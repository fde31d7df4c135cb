package com.melvodex.app.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker wheel of BaseWheelViewEntiy items, shown by their toString(). Each new selection is
 * reported to the OnWheelViewListener with the index of the selected row counted with the
 * offset rows (item index + getOffset()), e.g. to fill a second, dependent wheel.
 */
public class SupperWheelView extends BaseWheelView {
    private final List<BaseWheelViewEntiy> mItems = new ArrayList<>();
    private OnWheelViewListener mOnWheelViewListener;

    public SupperWheelView(Context context) {
        super(context);
    }

    public SupperWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SupperWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setItems(List<? extends BaseWheelViewEntiy> list) {
        mItems.clear();
        if (list != null) {
            mItems.addAll(list);
        }
        List<String> texts = new ArrayList<>();
        for (BaseWheelViewEntiy item : mItems) {
            texts.add(String.valueOf(item));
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
     * The selected item; an EmptyWheelViewItem (shown as "") when the wheel has no items, so
     * toString() is always safe.
     */
    public BaseWheelViewEntiy getSeletedItem() {
        int index = getSelectedItemIndex();
        return index >= 0 && index < mItems.size() ? mItems.get(index) : new EmptyWheelViewItem();
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        mOnWheelViewListener = listener;
    }

    @Override
    protected void onSelectedChanged(int paddedIndex) {
        if (mOnWheelViewListener != null) {
            mOnWheelViewListener.onSelected(paddedIndex, getSeletedItem());
        }
    }

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, BaseWheelViewEntiy item);
    }
}
