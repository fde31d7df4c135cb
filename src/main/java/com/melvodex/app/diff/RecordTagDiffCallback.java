/*
 * Tells DiffUtil how two lists of RecordTag differ. DiffUtil reads both sizes first, then asks
 * areItemsTheSame for pairs of positions, and asks areContentsTheSame only for pairs it judged to
 * be the same item. Two entries count as the same item when their runtime classes are equal, and
 * their contents match when their subtitles are equal.
 */
package com.melvodex.app.diff;

import android.support.v7.util.DiffUtil;

import com.melvodex.app.pictureupload.RecordTag;

import java.util.List;

public class RecordTagDiffCallback extends DiffUtil.Callback {

    /**
     * The lists are the references passed to the constructor and are not copied. A null list
     * counts as empty in the two size methods.
     */
    private List<RecordTag> newList;
    private List<RecordTag> oldList;

    public RecordTagDiffCallback(List<RecordTag> oldList, List<RecordTag> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList == null ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList == null ? 0 : newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        try {
            // A null list, a null element or a position outside a list throws here. The catch then
            // reports the pair as the same item.
            Class oldClass = oldList.get(oldItemPosition).getClass();
            Class newClass = newList.get(newItemPosition).getClass();
            return oldClass.equals(newClass);
        } catch (Exception e) {
            return true;
        }
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        try {
            RecordTag oldItem = oldList.get(oldItemPosition);
            RecordTag newItem = newList.get(newItemPosition);

            // Only the subtitle decides content equality. A null item or a null subtitle is
            // compared as a value, so a change to or from null reports changed.
            if (oldItem == null || newItem == null) {
                return oldItem == newItem;
            }
            Object oldSubtitle = oldItem.getSubtitle();
            return oldSubtitle == null
                    ? newItem.getSubtitle() == null
                    : oldSubtitle.equals(newItem.getSubtitle());
        } catch (Exception e) {
            // Any failure, such as a position outside either list, is printed and then falls
            // through to the return below, which reports the contents as unchanged.
            e.printStackTrace();
        }
        return true;
    }
}
