/*
 * A multi-select keyword tag layout. Each keyword is shown by its subtitle but matched and
 * reported by its keyword. Tags whose keyword is a key of the given selectedMap start selected.
 * mSelectedTracker records each position's selected state. A tap flips that state, restyles the
 * tag and reports the new state and keyword to the optional listener. addTagsWithSelected redraws
 * the stored list against a new selection map.
 */
package com.melvodex.app.widget.flowlayout;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.entity.YDTCollectionKeyWord;

import java.util.List;
import java.util.Map;

import org.apmem.tools.layouts.FlowLayout;

/**
 * 关键词的筛选选择布局文件
 */
public class KeyWordFlowLayout extends FlowLayout {

	private List<YDTCollectionKeyWord> mTags;
	/**
	 * Keyed by child index. Each rebuild overwrites the entries for built positions, but entries
	 * past a shorter new list remain.
	 */
	private Map<Integer, Boolean> mSelectedTracker;
	private KeyWordSelectedListener mListener;

	public KeyWordFlowLayout(Context context) {
		super(context);
		init();
	}

	public KeyWordFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public KeyWordFlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
        mSelectedTracker = new ArrayMap<Integer, Boolean>();
    }
	
	/**
	 * Only the keys of selectedMap are read; its values are ignored. Building the views never
	 * calls the listener, only taps do.
	 */
	public void addTags(List<YDTCollectionKeyWord> tags, Map<String, String> selectedMap) {
        removeAllViews();
		this.mTags = tags;
        for (int i = 0; i < mTags.size(); i++) {
        	if (selectedMap.containsKey(mTags.get(i).getKeyword())) {
        		addView(createTagView(tags.get(i), i, true));
        	} else {
        		addView(createTagView(tags.get(i), i, false));
        	}
        }
       
    }
	
	/**
	 * Reuses the list from the last addTags call, so addTags must have run first.
	 */
	public void addTagsWithSelected(Map<String, String> selectedMap) {
        removeAllViews();
        for (int i = 0; i < mTags.size(); i++) {
        	if (selectedMap.containsKey(mTags.get(i).getKeyword())) {
        		addView(createTagView(mTags.get(i), i, true));
        	} else {
        		addView(createTagView(mTags.get(i), i, false));
        	}
        }
       
    }
	
	
	private View createTagView(YDTCollectionKeyWord keyword, final int position, boolean isSel) {
        String tag = keyword.getSubtitle();
        FrameLayout tagView =(FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.ydt_collection_tag_view, null);
        TextView tagTitle = (TextView)tagView.getChildAt(0);
        tagTitle.setText(tag);
        if (isSel) {
    		tagTitle.setBackgroundResource(R.drawable.ydt_collection_tag_selected);
    	} else {
    		tagTitle.setBackgroundResource(R.drawable.ydt_collection_tag_normal_bg);
    	}
        // Records each tag's starting state here, so a later tap toggles from the state that was
        // actually drawn.
        mSelectedTracker.put(position, isSel);
        tagTitle.setOnClickListener(new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
            	VdsAgent.onClick(this, v);
            	updateSelectPosition(position);
            }
        });
        LayoutParams flowLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        flowLp.topMargin = PixelUtil.dip2px(getContext(), 5);
        flowLp.rightMargin = PixelUtil.dip2px(getContext(), 5);
        tagView.setLayoutParams(flowLp);
        return tagView;
    }
	
	/**
	 * 选中后点击后状态改变
	 * @param position
	 */
	private void updateSelectPosition(int position) {
    	if (mSelectedTracker.containsKey(position)) {
    		if (mSelectedTracker.get(position)) {
    			updateSelecteStatus(position, false);
    			
    		} else {
    			updateSelecteStatus(position, true);
    		}
    		mSelectedTracker.put(position, !mSelectedTracker.get(position));
    		
    	} else {
    		updateSelecteStatus(position, true);
    		mSelectedTracker.put(position, true);
    	}
    }
	
	/**
	 * Also the single place the listener is told about a change. The listener gets the keyword,
	 * not the shown subtitle.
	 */
	private void updateSelecteStatus(int position, boolean selected) {
		ViewGroup child = (ViewGroup)getChildAt(position);
		View tagTitle = child.getChildAt(0);
		
		if (selected) {
			tagTitle.setBackgroundResource(R.drawable.ydt_collection_tag_selected);
		} else {
			tagTitle.setBackgroundResource(R.drawable.ydt_collection_tag_normal_bg);
		}
		
		if (mListener != null) {
			mListener.onkeywordSelected(selected, mTags.get(position).getKeyword());
		}
		
	}
	
	public interface KeyWordSelectedListener {
		void onkeywordSelected(boolean selected, String keyword);
	}
	
	public void setOnKeywordSelectedListener(KeyWordSelectedListener listener) {
		this.mListener = listener;
	}

}
