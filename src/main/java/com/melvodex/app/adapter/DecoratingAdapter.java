/*
 * Turns a list of DecoratingItem rows into RecyclerView rows on top of AppBaseAdapter, which
 * supplies mContext, mInflater, the load-more flags and the footer types. getItemViewType takes
 * the row kind from the item, getContentViewHolder builds the matching holder from a layout or in
 * code, and bindContentViewHolder hands it to the bind method for that kind, which fills the views
 * and sets click handlers. Most handlers read mListener at tap time, but the questions row's inner
 * adapter keeps the listener it had at bind time.
 */
package com.melvodex.app.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;
import com.melvodex.app.commodity.entity.Jump;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.entity.DecoratingItem;
import com.melvodex.app.module.index.model.IndexHorizentalBar;
import com.melvodex.app.net.response.data.DecoratingAct;
import com.melvodex.app.net.response.data.DecoratingNav;
import com.melvodex.app.net.response.data.DecoratingProcess;
import com.melvodex.app.ui.home.adapter.DecoratingItemTopicCollectionAdapter;

import java.util.List;

/**
 * Rows of the decorating tab, by DecoratingItem type: the navigation row (up to four titled
 * icons), the questions row (a sideways list of topics), the three activities, and one row per
 * step of the decoration process; then a footer row. Every tap goes to the
 * OnDecoratingItemClickListener with the tapped entry's jump.
 */
public class DecoratingAdapter extends AppBaseAdapter {

    /**
     * Row kinds as returned by DecoratingItem.getType; each must differ from the others and from
     * the footer types. An unknown kind is built and bound as a process row.
     */
    public static final int TYPE_NAV = 3000;
    public static final int TYPE_QUESTIONS = 1402;
    public static final int TYPE_ACTIVITYS = 3001;
    public static final int TYPE_PROCESS = 3002;

    /**
     * Nav entries past the fourth are not shown.
     */
    private static final int NAV_MAX_COUNT = 4;

    /**
     * The list passed to the constructor, which refresh changes in place, so it must allow clear
     * and addAll.
     */
    private List<DecoratingItem> mData;
    private OnDecoratingItemClickListener mListener;

    public DecoratingAdapter(Context context, List<DecoratingItem> data) {
        super(context);
        mData = data;
    }

    public void setOnDecoratingItemClickListener(OnDecoratingItemClickListener listener) {
        mListener = listener;
    }

    /**
     * clearAll true replaces the rows, false adds them after the ones shown. Null is ignored.
     */
    public void refresh(boolean clearAll, List<DecoratingItem> data) {
        // A null result keeps the current rows and leaves mIsLoading as it was.
        if (data == null) {
            return;
        }
        if (clearAll) {
            mData.clear();
        }
        mData.addAll(data);
        mIsLoading = false;
        notifyDataSetChanged();
    }

    /**
     * The rows and a footer; nothing while there are no rows.
     */
    @Override
    public int getItemCount() {
        // With 5 rows this returns 6, and the footer takes position 5.
        return mData.isEmpty() ? 0 : mData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1) {
            // The footer is the load-more row while more pages can be fetched, and the end-of-list
            // row otherwise.
            return mCanLoadMore ? TYPE_LOADMORE : TYPE_LIST_END;
        }
        return mData.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_NAV:
                return new NavHolder(mInflater.inflate(R.layout.index_nav_item, parent, false));
            case TYPE_QUESTIONS:
                return new QuestionsHolder(mInflater.inflate(R.layout.index_topic_item, parent, false));
            case TYPE_ACTIVITYS:
                // Activity and process rows are built in code rather than inflated; the default
                // branch also catches unknown kinds.
                return new ActivitysHolder(createActivitysView());
            case TYPE_PROCESS:
            default:
                return new ProcessHolder(createProcessView());
        }
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Content positions index mData directly, just as getItemViewType does.
        DecoratingItem item = mData.get(position);
        if (holder instanceof NavHolder) {
            bindNav((NavHolder) holder, item.getNav());
        } else if (holder instanceof QuestionsHolder) {
            bindQuestions((QuestionsHolder) holder, item);
        } else if (holder instanceof ActivitysHolder) {
            bindActivitys((ActivitysHolder) holder, item.getActivitys());
        } else if (holder instanceof ProcessHolder) {
            bindProcess((ProcessHolder) holder, item.getProcess());
        }
    }

    /**
     * index_nav_item holds four cells, each an icon (child 0) over a title (child 1). Unused cells
     * stay in place, invisible, so the used ones keep their width.
     */
    private void bindNav(NavHolder holder, List<DecoratingNav> navs) {
        LinearLayout root = (LinearLayout) holder.itemView;
        // Stops at the smaller of four and the layout's child count.
        for (int i = 0; i < NAV_MAX_COUNT && i < root.getChildCount(); i++) {
            LinearLayout cell = (LinearLayout) root.getChildAt(i);
            if (navs != null && i < navs.size()) {
                final DecoratingNav nav = navs.get(i);
                cell.setVisibility(View.VISIBLE);
                FrescoUtil.loadNavTag(mContext, nav.getImage(), (SimpleDraweeView) cell.getChildAt(0));
                ((TextView) cell.getChildAt(1)).setText(nav.getTitle());
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onNavClick(nav.getJump());
                        }
                    }
                });
            } else {
                // The handler is removed as well, so a cell hidden after a rebind can't fire the
                // jump of an entry it showed before.
                cell.setVisibility(View.INVISIBLE);
                cell.setOnClickListener(null);
            }
        }
    }

    private void bindQuestions(QuestionsHolder holder, final DecoratingItem item) {
        // bar is used without a null check, so every row of this kind must carry a question bar.
        final IndexHorizentalBar bar = item.getQuestion();
        // Holders are reused, so the layout manager is set only the first time.
        if (holder.rvTopics.getLayoutManager() == null) {
            holder.rvTopics.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        }
        // A new inner adapter on each bind, holding mListener as it is now; a listener set later
        // reaches the topics only after the row is bound again.
        DecoratingItemTopicCollectionAdapter adapter = new DecoratingItemTopicCollectionAdapter(mContext, bar.getList());
        adapter.setOnDecoratingItemClickListener(mListener);
        holder.rvTopics.setAdapter(adapter);
        // The sideways position is kept in the item, so a rebound row shows the same topics.
        if (item.scrollOffset != 0 || item.scrollPosition > 0) {
            ((LinearLayoutManager) holder.rvTopics.getLayoutManager())
                    .scrollToPositionWithOffset(item.scrollPosition, item.scrollOffset);
        }
        // The old listener goes first; otherwise a recycled holder would keep writing this row's
        // scrolling into the item it showed before.
        holder.rvTopics.clearOnScrollListeners();
        holder.rvTopics.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                int first = lm.findFirstVisibleItemPosition();
                View firstView = lm.findViewByPosition(first);
                // With nothing laid out the position is NO_POSITION, and the item keeps its last
                // saved place.
                if (first != RecyclerView.NO_POSITION && firstView != null) {
                    item.scrollPosition = first;
                    // The offset is relative to the padding: topic 2 with its left edge 40 px past
                    // the padding's start gives scrollPosition 2 and scrollOffset -40, which the
                    // next bind passes to scrollToPositionWithOffset.
                    item.scrollOffset = lm.getDecoratedLeft(firstView) - lm.getPaddingLeft();
                }
            }
        });
        // With no jump there is no see-all link, and the top bar below ignores taps.
        holder.viewSeeMore.setVisibility(bar.getJump() != null ? View.VISIBLE : View.GONE);
        holder.lyTopbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null && bar.getJump() != null) {
                    mListener.onTopicClick(bar.getJump());
                }
            }
        });
        holder.viewLine.setVisibility(View.VISIBLE);
    }

    private void bindActivitys(ActivitysHolder holder, List<DecoratingAct> acts) {
        // Always the three cells from ActivitysHolder; activities past the third are not shown,
        // and a missing one leaves its cell invisible so the others keep their thirds.
        for (int i = 0; i < holder.cells.length; i++) {
            LinearLayout cell = holder.cells[i];
            if (acts != null && i < acts.size()) {
                final DecoratingAct act = acts.get(i);
                cell.setVisibility(View.VISIBLE);
                FrescoUtil.load(mContext, act.getImage(), (SimpleDraweeView) cell.getChildAt(0),
                        FrescoUtil.PlaceHolderType.Normal, false);
                ((TextView) cell.getChildAt(1)).setText(act.getTitle());
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onSubjectClick(act.getJump());
                        }
                    }
                });
            } else {
                cell.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void bindProcess(ProcessHolder holder, final DecoratingProcess process) {
        // A row without process data shows an empty title, and tapping it does nothing.
        holder.tvTitle.setText(process == null ? "" : process.getTitle());
        // The handler is replaced on every bind, so a recycled row opens its current step.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null && process != null) {
                    mListener.onProcessClick(process.getJump(), process.getTitle());
                }
            }
        });
    }

    /** Three equal cells, each a picture over its title. */
    private View createActivitysView() {
        // 8 dp around the row plus 4 dp on each side of every cell: 8 dp between the pictures and
        // 12 dp at the outer edges.
        int padding = PixelUtil.dip2px(mContext, 8);
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < 3; i++) {
            LinearLayout cell = new LinearLayout(mContext);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setPadding(padding / 2, 0, padding / 2, 0);
            // The picture is child 0 and the title child 1, the order bindActivitys reads them in.
            SimpleDraweeView image = new SimpleDraweeView(mContext);
            // Height follows width, so a 300 px wide cell gets a 200 px tall picture.
            image.setAspectRatio(1.5f);
            cell.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView title = new TextView(mContext);
            title.setSingleLine(true);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            title.setTextColor(ContextCompat.getColor(mContext, R.color.font_dark_second));
            title.setPadding(0, padding / 2, 0, 0);
            cell.addView(title);
            // Zero width with weight 1 splits the row into equal thirds.
            row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }

    /** A title with an arrow, opening the step's article list. */
    private View createProcessView() {
        int padding = PixelUtil.dip2px(mContext, 16);
        TextView title = new TextView(mContext);
        title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        title.setPadding(padding, padding, padding, padding);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(ContextCompat.getColor(mContext, R.color.font_light_main));
        // The arrow sits at the right of the title; 0 leaves the other sides without a drawable.
        title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right_x, 0);
        // The TextView is the whole row; ProcessHolder casts itemView back to it.
        return title;
    }

    static class NavHolder extends BaseContentHolder {
        NavHolder(View itemView) {
            super(itemView);
        }
    }

    static class QuestionsHolder extends BaseContentHolder {
        @BindView(R.id.rv_ydtcollection_togeter)
        RecyclerView rvTopics;
        @BindView(R.id.ll_seeall_container)
        View viewSeeMore;
        @BindView(R.id.ly_topbar)
        View lyTopbar;
        @BindView(R.id.view_line)
        View viewLine;

        QuestionsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ActivitysHolder extends BaseContentHolder {
        final LinearLayout[] cells = new LinearLayout[3];

        ActivitysHolder(View itemView) {
            super(itemView);
            LinearLayout row = (LinearLayout) itemView;
            for (int i = 0; i < cells.length; i++) {
                // Caches the cells in the order createActivitysView adds them, so binding doesn't
                // look them up each time.
                cells[i] = (LinearLayout) row.getChildAt(i);
            }
        }
    }

    static class ProcessHolder extends BaseContentHolder {
        final TextView tvTitle;

        ProcessHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView;
        }
    }

    /**
     * onNavClick comes from the nav cells, onSubjectClick from the activity cells, onTopicClick
     * from the questions row's top bar, and onProcessClick, with the step's title, from a process
     * row; the topics' own adapter is handed the listener too.
     */
    public interface OnDecoratingItemClickListener {
        void onNavClick(Jump jump);

        void onSubjectClick(Jump jump);

        void onTopicClick(Jump jump);

        void onProcessClick(Jump jump, String title);
    }
}
