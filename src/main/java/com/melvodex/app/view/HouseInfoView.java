/*
 * Fills a house-details block with layout, area, style and budget text, plus optional designer and
 * decoration-company rows. Each of the four text setters can also make its row clickable. A tap
 * then opens the case filter results screen for one key and value and logs an analytics event. The
 * two person rows are hidden when no name is given; when shown, they can open that user's centre.
 * Child views are bound in onFinishInflate, so every setter must be called after it.
 */
package com.melvodex.app.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.ydtcase.ui.activity.CaseFilterResultActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class HouseInfoView extends LinearLayout {


    private TextView mTvHuxing;
    private TextView mTvArea;
    private TextView mTvStyle;
    private TextView mTvBudget;
    private TextView mTvDesigner;

    private View mViewHuxing;
    private View mViewArea;
    private View mViewStyle;
    private View mViewBudget;
    private View mViewDesignerRow;
    private View mViewDecorationRow;
    private TextView mTvDecoration;

    public HouseInfoView(Context context) {
        this(context, null);
    }

    public HouseInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HouseInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HouseInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Sets the text and, unless disableFilter is true, hooks the ll_huxing row to a filter search
     * for filterKey mapped to filterValue. The area, style and budget setters follow the same
     * pattern with their own rows.
     */
    public void setHouseHuxing(String text, String filterKey, String filterValue, boolean disableFilter) {
        mTvHuxing.setText(text);
        if (!disableFilter) {
            // The row is looked up on each call, and setOnClickListener replaces whatever listener
            // the row had before.
            onClickFilter(findViewById(R.id.ll_huxing), filterKey, filterValue);
        }
    }

    public void setHouseArea(String text, String filterKey, String filterValue, boolean disableFilter) {
        mTvArea.setText(text);
        if (!disableFilter) {
            onClickFilter(findViewById(R.id.ll_area), filterKey, filterValue);
        }
    }

    public void setHouseStyle(String text, String filterKey, String filterValue, boolean disableFilter) {
        mTvStyle.setText(text);
        if (!disableFilter) {
            onClickFilter(findViewById(R.id.ll_style), filterKey, filterValue);
        }
    }

    public void setHouseBudget(String text, String filterKey, String filterValue, boolean disableFilter) {
        mTvBudget.setText(text);
        if (!disableFilter) {
            onClickFilter(findViewById(R.id.ll_budget), filterKey, filterValue);
        }
    }

    /**
     * A null or empty realname hides the whole row and returns before any text or click is set.
     * Otherwise the row is shown and, unless disableNav is true, a tap logs an event and opens the
     * user centre for uid.
     */
    public void setDesigner(String realname, final String uid, boolean disableNav) {
        if (TextUtils.isEmpty(realname)) {
            mViewDesignerRow.setVisibility(GONE);
            return;
        }
        mViewDesignerRow.setVisibility(VISIBLE);
        mTvDesigner.setText(realname);
        if (!disableNav) {
            mViewDesignerRow.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    UmengUtil.onEvent(getContext(), "ydt_006_e002", "按钮点分布", "设计师");
                    IntentUtils.usercenter(getContext(), uid, false);
                }
            });
        }
    }

    /**
     * Same flow as setDesigner, but for the decoration-company row, with forbidden in place of
     * disableNav and a different event label.
     */
    public void setDecoration(String name, final String uid, boolean forbidden) {
        if (TextUtils.isEmpty(name)) {
            mViewDecorationRow.setVisibility(GONE);
            return;
        }
        mViewDecorationRow.setVisibility(VISIBLE);
        mTvDecoration.setText(name);
        if (!forbidden) {
            mViewDecorationRow.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    UmengUtil.onEvent(getContext(), "ydt_006_e002", "按钮点分布", "装修公司");
                    IntentUtils.usercenter(getContext(), uid, false);
                }
            });
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Until this runs every view field is null, so each public setter depends on it having
        // run.
        mTvHuxing = (TextView) findViewById(R.id.tv_huxing);
        mTvArea = (TextView) findViewById(R.id.tv_area);
        mTvStyle = (TextView) findViewById(R.id.tv_style);
        mTvBudget = (TextView) findViewById(R.id.tv_budget);
        mTvDesigner = (TextView) findViewById(R.id.tv_designer);
        mViewDesignerRow = findViewById(R.id.ll_designer_row);
        mViewDecorationRow = findViewById(R.id.ll_decoration_row);
        mTvDecoration = (TextView) findViewById(R.id.tv_decoration);

    }

    private void init() {
        // Inflates the details layout straight into this view; the child views it adds are looked
        // up later in onFinishInflate.
        inflate(getContext(), R.layout.case_detail_houseinfo, this);
        setOrientation(VERTICAL);
    }

    /**
     * Attaches a listener that builds a one-entry map (key "k" with value "v" gives {k=v}). It
     * passes the map as the "params" extra to CaseFilterResultActivity, starts that screen, then
     * logs an event whose last label is the key.
     */
    private void onClickFilter(View view, final String key, final String value) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Map<String, String> filter = new HashMap<>();
                filter.put(key, value);
                Intent intent = new Intent(getContext(), CaseFilterResultActivity.class);
                // The cast holds at run time because HashMap implements Serializable, which this
                // putExtra overload needs to carry the map.
                intent.putExtra("params", (Serializable) filter);
                getContext().startActivity(intent);
                UmengUtil.onEvent(getContext(), "ydt_006_e002", "按钮点分布", key);
            }
        });
    }
}
