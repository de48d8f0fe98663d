/*
 * Renders grouped records in a RecyclerView by delegating each row to a wrapped header-capable
 * adapter. Every row is a vertical LinearLayout that gets the record view, plus a header view
 * above it when the row's header id differs from the previous row's. setDataList rebuilds the
 * wrapped adapter so that it and the base list share the same data.
 */
package com.obmefen.jyd.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obmefen.jyd.comcon.adapter.BaseAdapter;
import com.obmefen.jyd.mine.entity.CouponDetail;

import java.util.ArrayList;

/**
 * 能量券明细：按月分组，每月第一条记录前显示月份标题（行与标题由 EnergyCouponDetail2Adapter 生成）
 */
public class StickyTestAdapter extends BaseAdapter {

    /**
     * Supplies getView, getHeaderView and getHeaderId for each position; it must always hold the
     * same list as mDataList.
     */
    private EnergyCouponDetail2Adapter detailAdapter;

    public StickyTestAdapter(Context context) {
        mContext = context;
        detailAdapter = new EnergyCouponDetail2Adapter(context, new ArrayList<CouponDetail>());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A plain vertical container per row, so a header can be stacked above the record.
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(layout) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LinearLayout layout = (LinearLayout) holder.itemView;
        // Holders are recycled, so the views from the previous bind are removed first.
        layout.removeAllViews();
        // With header ids 5, 5, 6 for positions 0 to 2, headers are added at positions 0 and 2
        // only. Position 0 always gets a header, and the check also keeps position - 1 from going
        // negative.
        if (position == 0 || detailAdapter.getHeaderId(position) != detailAdapter.getHeaderId(position - 1)) {
            layout.addView(detailAdapter.getHeaderView(position, null, layout));
        }
        // A null convertView means new views are inflated on every bind.
        layout.addView(detailAdapter.getView(position, null, layout));
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void setDataList(ArrayList list) {
        // The wrapped adapter is replaced before the base list is set, so both see this exact
        // list.
        detailAdapter = new EnergyCouponDetail2Adapter(mContext, list);
        super.setDataList(list);
    }
}
