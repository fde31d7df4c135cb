/*
 * Shows a dialog of community tags laid out in a flow layout, one child view per tag, and tracks a
 * single marked tag in mLastPosition. Children are added in list order, so a list position is also
 * a child index, which the click handler, addSelected and updateSelState all rely on. Tapping a
 * tag marks it, dismisses the dialog and reports a one-entry map of position to tag. The OK button
 * dismisses and reports the marked tag, or an empty map when none is marked. addSelected lets a
 * caller mark a tag by id after construction.
 */
package com.melvodex.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.entity.CommunityTag;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apmem.tools.layouts.FlowLayout;

/**
 * 社区标签
 */
public class TagDialog {

    private List<CommunityTag> mTags;

    private OnOkClickListener mListener;
    private Dialog mDialog;

    private FlowLayout mFlowLayout;

    /**
     * -1 means no tag is marked; any other value is both an index into mTags and a child index of
     * mFlowLayout.
     */
    private int mLastPosition = -1;

    public TagDialog(Context context, List<CommunityTag> tags, OnOkClickListener listener){
        mListener = listener;
        mTags = tags;
        mDialog = new Dialog(context, R.style.customDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_tag_dialog, null);
        // The OK button dismisses first and then reports. Its map has at most one entry, keyed by
        // the marked position, and is empty when mLastPosition is -1. Exceptions from the listener
        // are caught and printed.
        view.findViewById(R.id.iv_ok_select_tag).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mDialog.dismiss();
                if (mListener != null){
                    try {
                        Map<Integer, CommunityTag> tagMap = new HashMap<>();
                        if (mLastPosition != -1) {
                            tagMap.put(mLastPosition, mTags.get(mLastPosition));
                        }
                        mListener.onOkClick(tagMap);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
        mFlowLayout = (FlowLayout) view.findViewById(R.id.tag_flowlayout);
        // Building the children here runs createTagView, which may set mLastPosition. If several
        // tags report isSelected, the highest such position is kept.
        for(int i=0; i<mTags.size(); i++){
            CommunityTag tag = mTags.get(i);
            mFlowLayout.addView(createTagView(context, tag, i));
        }
        mDialog.setContentView(view);
    }

    public void show(){
        mDialog.show();
        // The GrowingIO agent is told about the shown dialog only when its class check for
        // Dialog.show passes.
        if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog(mDialog);
        }
    }

    /**
     * The scan does not stop at the first hit, so with duplicate ids the last match wins. An
     * unknown id changes nothing. This only moves the mark: it neither dismisses the dialog nor
     * calls the listener. Example: ids a, b, c with mLastPosition 0, then addSelected("c"): child
     * 0's mark is hidden, child 2's is shown, and mLastPosition becomes 2.
     */
    public void addSelected(String tagId){
        int p = -1;
        for(int i=0; i<mTags.size(); i++){
            CommunityTag tag = mTags.get(i);
            if(tagId.equals(tag.getTagid())){
                p = i;
            }
        }
        if (p != -1) {
            try {
                if (mLastPosition != -1) {
                    // The old mark is hidden before the new one is shown. When p already equals
                    // mLastPosition, the same mark is hidden and then shown again.
                    mFlowLayout.getChildAt(mLastPosition).findViewById(R.id.iv_selected).setVisibility(View.GONE);
                }
                mLastPosition = p;
                mFlowLayout.getChildAt(p).findViewById(R.id.iv_selected).setVisibility(View.VISIBLE);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private View createTagView(Context context, final CommunityTag tag, int position){
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_send_community_tag, null);
        // The position is stored on the view itself, so the shared click logic can tell which tag
        // was tapped.
        view.setTag(position);
        TextView tv = (TextView) view.findViewById(R.id.tv_tag_name);
        tv.setText(tag.getName());
        // A mark shown here from isSelected also sets mLastPosition, so it is cleared when another
        // tag is chosen.
        if(tag.isSelected()){
            view.findViewById(R.id.iv_selected).setVisibility(View.VISIBLE);
            mLastPosition = position;
        }else{
            view.findViewById(R.id.iv_selected).setVisibility(View.GONE);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The boxed position is read back through its string form, e.g. Integer 3 becomes
                // "3" and then 3.
                int p = Integer.parseInt(v.getTag().toString());
                // The mark and mLastPosition are updated even though the dialog closes next, so a
                // later show() or OK press reflects this tap.
                updateSelState(p);
                mDialog.dismiss();
                if (mListener != null){
                    Map<Integer, CommunityTag> tagMap = new HashMap<>();
                    tagMap.put(p, tag);
                    mListener.onOkClick(tagMap);
                }
            }
        });

        FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins of 12dp above and 10dp to the left are converted to pixels for the current
        // screen density.
        layoutParams.topMargin = PixelUtil.dip2px(context, 12.0F);
        layoutParams.leftMargin = PixelUtil.dip2px(context, 10.0F);
        view.setLayoutParams(layoutParams);
        return view;
    }

    /**
     * Returns early when there are no children or the tapped tag is already marked. The new mark
     * is shown before the old one is hidden. An index outside the children makes getChildAt return
     * null, and the resulting exception is caught and printed.
     */
    private void updateSelState(int p){
        if(mFlowLayout == null)
            return ;
        if(mFlowLayout.getChildCount() == 0) {
            return;
        }
        if (p == mLastPosition) {
            return;
        }
        try {
            View selView = mFlowLayout.getChildAt(p);
            selView.findViewById(R.id.iv_selected).setVisibility(View.VISIBLE);
            if (mLastPosition != -1) {
                View oldView = mFlowLayout.getChildAt(mLastPosition);
                oldView.findViewById(R.id.iv_selected).setVisibility(View.GONE);
            }
            mLastPosition = p;
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Keys are list positions. A tag tap always sends one entry; the OK button sends zero or one.
     */
    public interface OnOkClickListener {
        void onOkClick(Map<Integer, CommunityTag> map);
    }

}
