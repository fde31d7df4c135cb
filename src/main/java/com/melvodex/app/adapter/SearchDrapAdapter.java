/*
 * Supplies rows for an AdapterView of search suggestions, recycling each row through a ViewHolder
 * kept in the row's tag. refresh refills the shared list with local entries followed by remote
 * ones and stores the key that getView uses to color matches. Local entries (getLocal 1) show
 * plain search text; other entries show server highlight markup or, when there is none, the word
 * with the key colored.
 */
package com.melvodex.app.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvodex.app.R;
import com.melvodex.app.entity.SearchDrapItem;

import java.util.List;

public class SearchDrapAdapter extends BaseAdapter {

    private Context          mContext;
    private LayoutInflater   mInflater;
    private List<SearchDrapItem>  mData;
    /**
     * Term colored inside the words of entries that lack server highlight; set by setKey or
     * refresh.
     */
    private String key;

    public SearchDrapAdapter(Context context, List<SearchDrapItem> mData) {
        this.mContext = context;
        // The caller's list is kept by reference, so refresh clears and refills that same list.
        this.mData = mData;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public void setKey(String key){
        this.key = key;
    }

    @Override public int getCount() {
        return mData.size();
    }

    @Override public SearchDrapItem getItem(int position) {
        return mData.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated and bound once; recycled rows reuse the tagged holder and skip
        // the id lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.drap_item_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SearchDrapItem item = getItem(position);
        if(item.getLocal() == 1){
            holder.tvName.setText(item.getSearch());
        }else {
            if(item.getHighlight() != null) {
                String highlight = item.getHighlight();
                // Em tags from the server become font color tags, e.g. a<em>b</em> turns into
                // a<font color=...>b</font>, which Html.fromHtml renders in color.
                highlight = highlight.replace("<em>", "<font color='#ffa633'>");
                highlight = highlight.replace("</em>", "</font>");
                holder.tvName.setText(Html.fromHtml(highlight));
            }else{
                // Word and key are both HTML-encoded so they match in encoded form, e.g. key a&b
                // becomes a&amp;b on both sides, and only the key's occurrences get wrapped in
                // markup.
                String encodedKey = TextUtils.htmlEncode(key);
                holder.tvName.setText(Html.fromHtml(TextUtils.htmlEncode(item.getWord())
                        .replace(encodedKey, "<font color='#ffa633'>" + encodedKey + "</font>")));
            }
        }
        if (TextUtils.isEmpty(item.getTypeName())) {
            holder.tvTypeName.setVisibility(View.GONE);
        } else {
            holder.tvTypeName.setVisibility(View.VISIBLE);
            holder.tvTypeName.setText(item.getTypeName());
        }

        // The bottom view and arrow are hidden on every row, recycled ones included.
        holder.viewBottom.setVisibility(View.GONE);
        holder.ivArrow.setVisibility(View.GONE);
        return convertView;
    }

    public void refresh(List<SearchDrapItem> localData, List<SearchDrapItem> apiData, String key){
        this.key = key;
        mData.clear();
        if (localData != null){
            mData.addAll(localData);
        }
        if (apiData != null){
            mData.addAll(apiData);
        }
        notifyDataSetChanged();
    }

    static class ViewHolder{

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_bottom)
        View     viewBottom;
        @BindView(R.id.iv_arrow)
        ImageView ivArrow;
        @BindView(R.id.tv_typedesc)
        TextView  tvTypeName;


        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
