/*
 * Adapts a List of TableOfContents to a list view, one single-line TextView per entry, with the
 * entry's getContent() as its text. The list is held by reference, so the caller owns it and later
 * changes appear after notifyDataSetChanged; a null list yields zero rows.
 */
package com.melvodex.app.ydtcase.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvodex.app.R;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.entity.TableOfContents;

import java.util.List;

/**
 * Table of contents of a case, one line per space, shown in the case page's side drawer. The
 * page scrolls to an entry's position when it is tapped.
 */
public class ContentAdapter extends BaseAdapter {

    private Context mContext;
    private List<TableOfContents> mData;

    public ContentAdapter(Context context, List<TableOfContents> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public TableOfContents getItem(int position) {
        // Precondition: the list is non-null and 0 <= position < size, as List.get requires.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is taken to be a TextView built by this adapter. Styling happens only
        // when a new row is built, while the text is set on every call because a recycled row
        // still shows its old entry.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(mContext);
            int paddingH = PixelUtil.dip2px(mContext, 20);
            int paddingV = PixelUtil.dip2px(mContext, 14);
            textView.setPadding(paddingH, paddingV, paddingH, paddingV);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.font_light_main));
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        textView.setText(mData.get(position).getContent());
        return textView;
    }
}
