/*
 * Feeds a list widget with rows built from a list of TopicSection, each row showing a subtitle and
 * a content text. getView inflates the row layout only when no recycled view is passed in, keeps a
 * ViewHolder in the view's tag, and reuses that holder for later rows. Content is shown as
 * spannable rich text with tappable links when the section is flagged as HTML, and as plain text
 * otherwise.
 */
package com.melvodex.app.collection.adapter;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvodex.app.R;
import com.melvodex.app.common.util.DetailSpannableStringBuilder;
import com.melvodex.app.topics.entity.TopicSection;

import java.util.List;

public class YDTCollectionSectionAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The list is kept by reference, and getCount and getView read it directly, so it must be
     * non-null.
     */
    private List<TopicSection> mData;

    public YDTCollectionSectionAdapter(Context context, List<TopicSection> data) {
        mContext = context;
        mData = data;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public TopicSection getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id does not stay tied to a section if the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.ydt_collectino_seciton_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Views inflated by this adapter get their holder set as the tag, so the cast holds
            // for them.
            holder = (ViewHolder) convertView.getTag();
        }

        TopicSection section = mData.get(position);
        holder.tvTitle.setText(section.getSubtitle());
        showTextInTextView(section, holder.tvContent);

        return convertView;
    }

    private void showTextInTextView(TopicSection section, TextView tv) {
        if (section.isHtml()) {
            tv.setText(DetailSpannableStringBuilder.translateToSpannableString(mContext, section.getContent()));
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            tv.setText(section.getContent());
        }
    }

    static class ViewHolder {
        @BindView(R.id.tv_section_title) TextView tvTitle;
        @BindView(R.id.tv_section_content) TextView tvContent;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
