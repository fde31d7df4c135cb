/*
 * Shows the sub-tags of one filter category as a vertical stack of tag grids. showTags keeps the
 * category, the selection map and the parent position. For a grouped category it adds a header and
 * a grid for each group; otherwise it adds a single grid. Each grid is preselected from the map
 * using the category key. Grid clicks come back through onPhotoFilterTagClick, which stamps the
 * key and position on the entity and forwards them to the FilterSongTagListener, so a listener
 * must be set first.
 */
package com.melvodex.app.view.filtertag;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.common.listener.TagFilterClickListener;
import com.melvodex.app.view.TagGridView;
import com.melvodex.app.ydtcase.entity.CaseFilterEntity;
import com.melvodex.app.ydtcase.entity.CaseTag;
import com.melvodex.app.ydtcase.entity.TagGroup;

import java.util.List;
import java.util.Map;

/**
 * 案例筛选的子标签布局
 * <p>
 * 里面一共有三种类型
 * 1.CaseTag(分组)
 * 2.TagGroup(不带子分组)
 * 3.CaseFilterEntity
 */


public class FilterSongTagsLayout extends LinearLayout implements TagFilterClickListener {

    private CaseTag mTag;//当前分组
    /**
     * Kept by reference rather than copied, so selection lookups read the caller's current map.
     */
    private Map<String, String> mSelParam;//选中的标签
    private int mParentPos = 0;
    private LinearLayout.LayoutParams mHeaderLayoutParams;
    private FilterSongTagListener mListener;

    public FilterSongTagsLayout(Context context) {
        super(context);
        init();
    }

    public FilterSongTagsLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FilterSongTagsLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FilterSongTagsLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void showTags(CaseTag caseTag, Map<String, String> selectKeyValue, int parentPos) {
        mTag = caseTag;
        mSelParam = selectKeyValue;
        mParentPos = parentPos;

        // A null or empty group list, or null or empty sub-tags, returns before removeAllViews, so
        // the previous tags stay on screen.
        if (caseTag.isGroup()) {
            List<TagGroup> groups = caseTag.getGroups();
            if (null == groups || groups.size() <= 0) {
                return;
            }
            removeAllViews();
            //添加header
            for (int i = 0; i < groups.size(); i++) {
                TagGroup tagGroup = groups.get(i);
                addView(createHeader(tagGroup.getName()));
                // Every group's grid uses the category's key, so all groups share one entry in the
                // selection map.
                addView(createTagContainerView(caseTag.getKey(), tagGroup.getSonTags()));
            }
        } else {
            if (null == caseTag.getSonTags() || caseTag.getSonTags().size() == 0) {
                return;
            }
            removeAllViews();
            addView(createTagContainerView(caseTag.getKey(), caseTag.getSonTags()));
        }


    }


    //包裹标签的容器
    private View createTagContainerView(String key, List<CaseFilterEntity> tags) {
        LinearLayout ll = ((LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.photo_tag_container_view, this, false));
        // Setting a click listener makes the container clickable, so taps on its empty space are
        // consumed here and do not reach views behind it.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });
        // The inflated layout must have a TagGridView as its first child; its view tag carries the
        // key.
        TagGridView tagLayout = ((TagGridView) (ll).getChildAt(0));
        tagLayout.setTag(key);
        String selectedValue = null;

        // When the key has no selection, selectedValue is passed on as null.
        if (mSelParam != null && mSelParam.containsKey(key)) {
            selectedValue = mSelParam.get(key);
        }

        // Only the first entry whose value is "0" is removed, and it is removed from the list this
        // method was given.
        for (int i = 0; i < tags.size(); i++) {
            if ("0".equals(tags.get(i).getValue())) {
                tags.remove(i);
                break;
            }
        }

        tagLayout.setParentPos(mParentPos);
        tagLayout.addTags(tags, selectedValue, false);
        tagLayout.setTagFilterClickListener(this);
        // The container gets match-parent width and wrap-content height.
        ll.setLayoutParams(mHeaderLayoutParams);
        return ll;
    }

    //小分类
    private View createHeader(String title) {
        LinearLayout llTags = (((LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.photo_filter_header, this, false)));
        llTags.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });
        TextView tvHeader = (TextView) llTags.findViewById(R.id.tv_title);
        tvHeader.setText(title);
        // The header text uses the same match-parent params as the tag containers.
        tvHeader.setLayoutParams(mHeaderLayoutParams);
        return llTags;
    }

    private void init() {

        mHeaderLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setOrientation(VERTICAL);
    }

    @Override
    public void onPhotoFilterTagClick(boolean selected, String key, CaseFilterEntity param, int position, boolean more) {
        // The entity is stamped with the grid's key and the clicked index before being forwarded,
        // as FilterMoreLayout does for its items.
        param.setKey(key);
        param.setPosition(position);
        mListener.onFilterSongTagClick(selected,key,param,position,more);
    }

    public void setFilterSongTagListener(FilterSongTagListener listener) {
        mListener = listener;
    }
}
