package com.melvodex.app.debugable.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.melvodex.app.R;
import com.melvodex.app.adapter.AppBaseAdapter;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.debugable.entity.DebugToolItem;
import com.melvodex.app.debugable.entity.DebugToolItemType;

import java.util.List;

/**
 * Rows of the debug tools: each shows the tool's name and opens it when tapped; the host row
 * also has a switch between the test and the normal servers. Flipping the switch records the new
 * choice on the item and reports the row like a tap, so the screen can ask for confirmation;
 * resetHost turns the switch back when it is declined.
 */
public class DebugToolListAdapter extends AppBaseAdapter {

    private List<DebugToolItem> mData;

    public DebugToolListAdapter(Context context, List<DebugToolItem> data) {
        super(context);
        mData = data;
    }

    /**
     * Turns the host switch back to the state it had before it was flipped.
     */
    public void resetHost() {
        for (int i = 0; i < mData.size(); i++) {
            DebugToolItem item = mData.get(i);
            if (item.getType() == DebugToolItemType.TYPE_HOST_TOGGLE) {
                item.setDebug(!item.isDebug());
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        return new ToolHolder(mContext);
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder viewHolder, final int position, List<Object> payloads) {
        ToolHolder holder = (ToolHolder) viewHolder;
        final DebugToolItem item = mData.get(position);
        holder.tvName.setText(item.getName());
        if (item.getType() == DebugToolItemType.TYPE_HOST_TOGGLE) {
            holder.swHost.setVisibility(View.VISIBLE);
            // The listener is removed while the state is set, so binding does not report a flip.
            holder.swHost.setOnCheckedChangeListener(null);
            holder.swHost.setChecked(item.isDebug());
            holder.swHost.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.setDebug(isChecked);
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(item, position);
                    }
                }
            });
            holder.itemView.setOnClickListener(null);
        } else {
            holder.swHost.setVisibility(View.GONE);
            holder.swHost.setOnCheckedChangeListener(null);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(item, position);
                    }
                }
            });
        }
    }

    static class ToolHolder extends BaseContentHolder {
        final TextView tvName;
        final Switch swHost;

        ToolHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            int padding = PixelUtil.dip2px(context, 16);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            row.setBackgroundColor(Color.WHITE);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            tvName = new TextView(context);
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvName.setTextColor(ContextCompat.getColor(context, R.color.font_light_main));
            row.addView(tvName, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            swHost = new Switch(context);
            row.addView(swHost, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
