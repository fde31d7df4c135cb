/*
 * Shows one tag group as a category title above a grid of selectable child tags, with a save
 * button below. Construction inflates the layout into this view; onFinishInflate then binds the
 * title, grid and save button and installs an adapter that starts empty; notifyData fills them
 * later. A grid tap passes a login check before the adapter's checked state changes and the
 * registered listener hears of it. The save button hides itself before it reports to the same
 * listener.
 */
package com.melvodex.app.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.adapter.FollowTagsAdapter;
import com.melvodex.app.common.db.YDTUserInfo;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.ydtcase.entity.CaseFilterEntity;
import com.melvodex.app.ydtcase.entity.TagGroup;

import java.util.ArrayList;

public class FollowTagsView extends LinearLayout implements AdapterView.OnItemClickListener {
    private TagGroup mTagGroup;
    private TextView mTvTagsCategory;
    private GridView mGvTags;
    private FollowTagsAdapter mFollowTagsAdapter;
    private FollowTagsViewOnTagClickListener mListener;

    private TextView mTvSave;

    /**
     * Off by default, so showSaveButton changes nothing until setToggleSave(true) is called.
     */
    private boolean mToggleSave = false;

    /**
     * Replaces the shown group: sets the title from the group's name and hands its child tags to
     * the adapter. Must run after onFinishInflate, because it uses the views and adapter bound
     * there.
     */
    public void notifyData(TagGroup tagGroupItem) {
        mTagGroup = tagGroupItem;
        mTvTagsCategory.setText(mTagGroup.getName());
        mFollowTagsAdapter.refresh(mTagGroup.getSonTags());
    }

    public interface FollowTagsViewOnTagClickListener {
        void onFollowTagClick(CaseFilterEntity caseFilterEntity, int position);
        void onSaveTagClick();
    }

    public FollowTagsView(Context context) {
        super(context);
        init();
    }

    public FollowTagsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FollowTagsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FollowTagsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Inflates the layout straight into this LinearLayout, so its children already exist when
        // onFinishInflate looks them up.
        inflate(getContext(), R.layout.follot_tags_view, this);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mGvTags = (GridView) findViewById(R.id.gv_follow_tags);
        mTvTagsCategory = (TextView) findViewById(R.id.tv_category);
        mTvSave = (TextView) findViewById(R.id.tv_save);

        mTvSave.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // With no listener set the click does nothing and the button stays visible.
                if (mListener != null) {
                    // 点击保存的时候同时隐藏保存按钮
                    mTvSave.setVisibility(INVISIBLE);
                    mListener.onSaveTagClick();
                }
            }
        });

        // Starts with an empty list; the real tags arrive through notifyData.
        mFollowTagsAdapter = new FollowTagsAdapter(getContext(), new ArrayList<CaseFilterEntity>());
        mGvTags.setAdapter(mFollowTagsAdapter);
        mGvTags.setOnItemClickListener(this);
    }

    @Override
    @Instrumented
    // Gridview的item点击事件:没登录就登录,登录了就更新选中状态
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // A logged-out user gets a toast and is sent to login, and the tap is dropped: the checked
        // state stays as it was and the listener is not called.
        if (!YDTUserInfo.isLogin(getContext())) {
            ToastUtil.toast(getContext(), R.string.please_login_firstly);
            IntentUtils.login(getContext());
            return;
        }

        // The adapter is updated before the listener runs, so the listener sees the new checked
        // state for this position.
        mFollowTagsAdapter.updateChecked(position);

        if (mListener != null) {
            mListener.onFollowTagClick(mFollowTagsAdapter.getItem(position), position);
        }
    }

    public void showSaveButton(boolean show) {
        if (mToggleSave) {
            mTvSave.setVisibility(show ? VISIBLE : INVISIBLE);
        } // 使用 INVISIBLE, 防止view消失之后, 下面其他的view上移
    }

    public void setToggleSave(boolean toggleSave) {
        mToggleSave = toggleSave;
    }

    public void setOnFollowTagClickListener(FollowTagsViewOnTagClickListener listener) {
        mListener = listener;
    }
}
