/*
 * Shows the recommended tags as a list with a single header row in front of the tag rows. Position
 * 0 is the header and position p shows mData[p - 1]; an empty list shows no rows, not even the
 * header. Each tag row shows its subtitle and a type badge chosen by tag_type, and a tap passes
 * the tag and its adapter position to the item listener.
 */
package com.melvodex.app.ui.photose.tags;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvodex.app.R;
import com.melvodex.app.adapter.AppBaseAdapter;
import com.melvodex.app.pictureupload.RecordTag;

import java.util.List;

/**
 * @Description: 官方标签适配器
 */

public class OfficerTagAdapter extends AppBaseAdapter {

  private List<RecordTag> mData;

  public OfficerTagAdapter(Context context, List<RecordTag> data) {
    super(context);
    this.mData = data;
  }

  @Override public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
    if (viewType == TYPE_HEADER) {// 头部
      return new TitleHeader(mInflater.inflate(R.layout.officer_tag_header, parent, false));
    }

    return new OfficerTagHolder(mInflater.inflate(R.layout.officer_tag_item, parent, false));
  }

  @Override public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
    OfficerTagHolder officerTagHolder = (OfficerTagHolder) holder;
    // Header offset: with 3 tags, positions 1 to 3 show mData[0] to mData[2].
    final RecordTag tag = mData.get(position - 1);
    officerTagHolder.tvTagType.setVisibility(View.VISIBLE);
    int resourceId;// 标签名
    int bgResId;// 背景
    // tag_type "1" and "2" each get their own badge text and background; any other value hides the
    // badge, although its text and background are still set.
    if ("1".equals(tag.getTag_type())) {
      officerTagHolder.tvTagType.setVisibility(View.VISIBLE);
      resourceId = R.string.brand;
      bgResId = R.drawable.photo_filter_tag_bg;
    } else if ("2".equals(tag.getTag_type())) {
      resourceId = R.string.collection;
      bgResId = R.drawable.photo_huati_tag_bg;
    } else {
      officerTagHolder.tvTagType.setVisibility(View.GONE);
      resourceId = R.string.brand;
      bgResId = R.drawable.photo_filter_tag_bg;
    }
    officerTagHolder.tvTagType.setText(resourceId);
    officerTagHolder.tvTagType.setBackgroundResource(bgResId);
    officerTagHolder.tvTagName.setText(tag.getSubtitle());
    // The captured position is the adapter position, which counts the header, so it is one more
    // than the tag's index in mData.
    officerTagHolder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        if (mItemClickListener != null) {
          mItemClickListener.onItemClick(tag, position);
        }
      }
    });
  }

  @Override public int getItemCount() {
    // 0 tags give 0 rows; 3 tags give 4 rows, the header plus 3.
    return mData.size() == 0 ? 0 : mData.size() + 1;
  }

  public void refresh(List<RecordTag> list) {
    // mData is cleared and refilled rather than replaced, so the list given to the constructor
    // stays the backing list; a null argument just empties it.
    mData.clear();
    if (list != null) {
      mData.addAll(list);
    }

    notifyDataSetChanged();
  }

  static class TitleHeader extends BaseHeaderHolder {

    public TitleHeader(View itemView) {
      super(itemView);
    }
  }

  @Override public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

  }

  /**
   * Only position 0 is a header; every other position is bound by bindContentViewHolder.
   */
  @Override public int getItemViewType(int position) {
    if (position == 0) {
      return TYPE_HEADER;
    }
    return TYPE_CONTENT;
  }

  static class OfficerTagHolder extends BaseContentHolder {
    @BindView(R.id.tv_tagtype) TextView tvTagType;
    @BindView(R.id.tv_tagname) TextView tvTagName;

    public OfficerTagHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

  }
}
