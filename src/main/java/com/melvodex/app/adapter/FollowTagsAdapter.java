package com.melvodex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melvodex.app.R;
import com.melvodex.app.ydtcase.entity.CaseFilterEntity;

import java.util.List;

/**
 * Grid cells of the tags of one group that can be followed: each shows the tag's title and a
 * mark while the tag is followed (status other than "0").
 */
public class FollowTagsAdapter extends BaseAdapter {

    private Context mContext;
    private List<CaseFilterEntity> mData;

    public FollowTagsAdapter(Context context, List<CaseFilterEntity> data) {
        mContext = context;
        mData = data;
    }

    /**
     * Replaces the tags; null leaves the grid empty.
     */
    public void refresh(List<CaseFilterEntity> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Follows the tag at position, or unfollows it when it was followed: its status flips
     * between "1" and "0".
     */
    public void updateChecked(int position) {
        CaseFilterEntity entity = mData.get(position);
        entity.setStatus("0".equals(entity.getStatus()) ? "1" : "0");
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public CaseFilterEntity getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameLayout tagView = (FrameLayout) convertView;
        if (tagView == null) {
            tagView = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.followmanage_tag_view, parent, false);
        }
        CaseFilterEntity entity = mData.get(position);
        // Child 0 is the title, child 1 the followed mark.
        TextView title = (TextView) tagView.getChildAt(0);
        title.setText(entity.getTitle());
        tagView.getChildAt(1).setVisibility("0".equals(entity.getStatus()) ? View.GONE : View.VISIBLE);
        // The grid handles the taps, so the title must not take them.
        title.setClickable(false);
        return tagView;
    }
}
