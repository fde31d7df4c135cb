/*
 * A three-column grid of follow toggles built on FlowLayout. Each tag shows a flag view when its
 * entity status is anything other than "0". A tap first checks the network and the login. Only
 * when both pass does it flip the entity's status and flag, then post a FollowManageEvent on the
 * EventBus. mItemPosition tags those events with the outer item this layout was last filled for.
 */
package com.melvodex.app.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.common.db.YDTUserInfo;
import com.melvodex.app.common.event.FollowManageEvent;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.NetWorkUtil;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.ydtcase.entity.CaseFilterEntity;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;
import org.greenrobot.eventbus.EventBus;

/**
 * 关注管理流式布局
 */
public class FollowManageFlowLayout extends FlowLayout {

	/**
	 * Fixed width for each tag: a third of the screen width after subtracting 62dp.
	 */
	private int mUnitWidth;
	private List<CaseFilterEntity> mTags;
	private int mItemPosition;

	public FollowManageFlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public FollowManageFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public FollowManageFlowLayout(Context context) {
		super(context);
		initView();
	}
	

	private void initView() {
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		// For example, with a 1080 px wide screen and 62dp equal to 186 px, each tag is (1080 -
		// 186) / 3 = 298 px wide.
		mUnitWidth = (metrics.widthPixels - PixelUtil.dpToPx(62)) / 3;
	}

	/**
	 * Rebuilds all children, so child index equals list index. A clickPosition other than -1 flips
	 * that tag's status once after the build, exactly as a successful tap would, but without
	 * posting an event.
	 */
	public void addTags(int itemPosition, List<CaseFilterEntity> tags, int clickPosition) {
		this.mTags = tags;
		this.mItemPosition = itemPosition;
		removeAllViews();
		for (int i = 0; i < tags.size(); i++) {
			addView(createTagView(tags.get(i), i));
		}
		
		if (clickPosition != -1) {
			updateStatus(clickPosition);
		}
	}
	
	private View createTagView(final CaseFilterEntity filterEntity, final int position) {
		String tag = filterEntity.getTitle();
		FrameLayout tagView =(FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.followmanage_tag_view, null);
		TextView tagTitle = (TextView)tagView.getChildAt(0);
		tagTitle.setText(tag);
		
		View flagView = tagView.getChildAt(1);
		
		// Only the exact string "0" hides the flag; null or any other status shows it.
		if ("0".equals(filterEntity.getStatus())) {
			flagView.setVisibility(View.GONE);
		} else {
			flagView.setVisibility(View.VISIBLE);
		}
		
		tagTitle.setOnClickListener(new OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				updateSelectPosition(mItemPosition, position, filterEntity);
			}
		});
		
		LayoutParams flowLp = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		flowLp.leftMargin = 0;
		flowLp.topMargin = PixelUtil.dip2px(getContext(), 15);
		flowLp.rightMargin = 0;
		flowLp.bottomMargin = 0;
		flowLp.width = mUnitWidth;
		flowLp.height = PixelUtil.dip2px(getContext(), 29);
		// Tags at positions 1, 2, 4, 5 and so on get a 13dp left gap, while the first tag of each
		// group of three stays flush. This assumes three fixed-width tags fit on one row.
		if (position % 3 != 0) {
			flowLp.leftMargin = PixelUtil.dip2px(getContext(), 13);
		}
		tagView.setLayoutParams(flowLp);
		return tagView;
	}
	
	/**
	 * No network shows a toast and changes nothing. A logged-out user is sent to login, also with
	 * no change. Otherwise the status is flipped before posting, so listeners get the entity with
	 * its new status.
	 */
	public void updateSelectPosition(int itemPosition, int position, CaseFilterEntity filterEntity) {
		if (!NetWorkUtil.isNetworkConnected(getContext())) {
			ToastUtil.toast(getContext(), R.string.no_net_error);
			return;
		}
		if (!YDTUserInfo.isLogin(getContext())) {
			ToastUtil.toast(getContext(), R.string.please_login_firstly);
			IntentUtils.login(getContext());
		} else {
			updateStatus(position);
			EventBus.getDefault().post(new FollowManageEvent(itemPosition, position, filterEntity));
		}
	}
	
	private void updateStatus(int position) {
		// Changes the CaseFilterEntity in the caller's list in place, so the toggled status stays
		// in the list passed to addTags.
		CaseFilterEntity filterEntity = mTags.get(position);
		FrameLayout child = (FrameLayout)getChildAt(position);
		
		if ("0".equals(filterEntity.getStatus())) {
			filterEntity.setStatus("1");
			View flagView = child.getChildAt(1);
			flagView.setVisibility(View.VISIBLE);
		} else {
			filterEntity.setStatus("0");
			View flagView = child.getChildAt(1);
			flagView.setVisibility(View.GONE);
		}
		
	}
}
