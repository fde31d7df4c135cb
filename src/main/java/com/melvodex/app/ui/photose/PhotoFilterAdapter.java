/*
 * Supplies the cells of a BaseAdapter for a list of CaseFilterEntity options. Each cell is a
 * TextView inflated from no_icon_textview and shows its option's title. The list passed in is kept
 * by reference, not copied.
 */
package com.melvodex.app.ui.photose;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvodex.app.R;
import com.melvodex.app.ydtcase.entity.CaseFilterEntity;

import java.util.List;

/**
 * Grid cells of one photo filter's options, each showing the option's title. The first option is
 * the filter's "all" entry.
 */
public class PhotoFilterAdapter extends BaseAdapter {

    private Context mContext;
    private List<CaseFilterEntity> mData;

    public PhotoFilterAdapter(Context context, List<CaseFilterEntity> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        // A null list yields zero cells instead of failing.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public CaseFilterEntity getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is. The cast holds because every cell this adapter makes
        // is the TextView root of no_icon_textview.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.no_icon_textview, parent, false);
        }
        textView.setText(mData.get(position).getTitle());
        return textView;
    }
}
