/*
 * Base adapter for search result lists that draws the shared header row: the result count with a
 * unit suffix, a category label, and two sort options. Subclasses supply the label and the suffix.
 * Callers push the count and the selected order in through the setters before the header is bound.
 * A tap on a sort option records the new order and reports it to the registered listener.
 */
package com.melvodex.app.ui.search.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.adapter.AppBaseAdapter;
import com.melvodex.app.ui.search.listener.SearchSortClickListener;
import com.melvodex.app.view.holder.SearchInfoHolder;

public abstract class BaseSearchResultAdapter extends AppBaseAdapter {

    /**
     * Selected sort order: 0 is the default order and 1 is newest. The selected option is drawn in
     * font_dark_second and the other in font_light_main.
     */
    protected int mOrder;
    /**
     * Shown as is, followed by the subclass unit suffix, so any formatting must be done by the
     * caller.
     */
    protected String mCount;
    protected SearchSortClickListener mListener;


    public BaseSearchResultAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchInfoHolder vh = (SearchInfoHolder) holder;
        vh.tvCount.setText(mCount + getNumUnitDesc());
        vh.tvCateGoryDesc.setText(getCategoryDes());
        // Only the values 0 and 1 highlight an option, so any other order leaves both options in
        // the light colour.
        vh.tvOrderDefault.setTextColor(ContextCompat.getColor(mContext, mOrder == 0 ? R.color.font_dark_second : R.color.font_light_main));
        vh.tvOrderNewest.setTextColor(ContextCompat.getColor(mContext, mOrder == 1 ? R.color.font_dark_second : R.color.font_light_main));
        vh.tvOrderDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // With no listener registered, a tap changes nothing, not even mOrder.
                if (mListener != null) {
                    // The order is stored before the callback so the listener, or a later header
                    // rebind, sees the new value. The colours here change only when the header is
                    // bound again.
                    mOrder = 0;
                    mListener.onSortClick(mOrder);
                }
            }
        });
        vh.tvOrderNewest.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mListener != null) {
                    mOrder = 1;
                    mListener.onSortClick(mOrder);
                }
            }
        });

    }

    public void setOrder(int order) {
        mOrder = order;
    }

    public void setCount(String count) {
        mCount = count;
    }

    public void setOnSortClickListener(SearchSortClickListener listener) {
        mListener = listener;
    }


    protected abstract String getCategoryDes();

    protected abstract String getNumUnitDesc();
}
