/*
 * Builds each grid cell in code as a vertical column with an icon over a single-line name, and
 * fills it from the WorthinessTag at that position. Cells are reused through a ViewHolder kept in
 * the view's tag, so getView builds views only when the grid has none to recycle. The icon is
 * handed to FrescoUtil with the tag's icon value.
 */
package com.melvodex.app.worthiness.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.worthiness.entity.WorthinessTag;

import java.util.List;

/**
 * Grid cells of the article guide's tags that have an icon: the icon over the tag's name.
 */
public class WorthinessTagGvAdapter extends BaseAdapter {

    private Context mContext;
    private List<WorthinessTag> mData;

    public WorthinessTagGvAdapter(Context context, List<WorthinessTag> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid asks for no cells.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public WorthinessTag getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions are used as ids, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell stores its holder in its tag; a recycled cell gets it back, so the fields
        // below always belong to convertView.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = holder.create(mContext);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WorthinessTag tag = mData.get(position);
        FrescoUtil.loadWorthinessTag(mContext, tag.getIcon(), holder.ivIcon);
        holder.tvName.setText(tag.getName());
        return convertView;
    }

    static class ViewHolder {
        SimpleDraweeView ivIcon;
        TextView tvName;

        View create(Context context) {
            int iconSize = PixelUtil.dip2px(context, 48);
            int padding = PixelUtil.dip2px(context, 8);
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.setPadding(0, padding, 0, padding);
            // AbsListView params, the kind the grid gives its children; width fills the column and
            // height wraps the icon and name.
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ivIcon = new SimpleDraweeView(context);
            cell.addView(ivIcon, new LinearLayout.LayoutParams(iconSize, iconSize));
            tvName = new TextView(context);
            tvName.setSingleLine(true);
            tvName.setGravity(Gravity.CENTER);
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tvName.setTextColor(ContextCompat.getColor(context, R.color.font_dark_second));
            // Half the cell padding separates the name from the icon: 4dp on an 8dp cell padding.
            tvName.setPadding(0, padding / 2, 0, 0);
            cell.addView(tvName, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return cell;
        }
    }
}
