/*
 * RecyclerView adapter over BaseEntity items that inflates item_energycoupon_detail rows. It keeps
 * its list through the BaseAdapter set, add, clear and remove operations, each followed by a full
 * redraw. Its holder looks up the month, amount, time, title, image and card views of each row.
 */
package com.obmefen.jyd.mine.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.adapter.BaseAdapter;
import com.obmefen.jyd.comcon.model.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class EnergyCouponDetailAdapter extends BaseAdapter {
    /**
     * This field is public and setDataList replaces it, so any other reference to the old list
     * drifts out of sync after a reset.
     */
    public ArrayList<BaseEntity> mDataList = new ArrayList<BaseEntity>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public EnergyCouponDetailAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_energycoupon_detail, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
    }

    @Override
    public List getDataList() {
        return mDataList;
    }

    @Override
    public void setDataList(ArrayList list) {
        // Keeps the caller's list by reference, so a later addDataList appends into that same
        // caller-owned list.
        this.mDataList = list;
        notifyDataSetChanged();
    }

    @Override
    public void addDataList(ArrayList list) {
        // A null argument makes ArrayList.addAll throw NullPointerException.
        this.mDataList.addAll(list);
        notifyDataSetChanged();

    }

    @Override
    public void clear() {
        this.mDataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void remove(int position) {
        // ArrayList.remove(int) throws IndexOutOfBoundsException for a position outside
        // 0..getItemCount()-1.
        mDataList.remove(position);
        notifyDataSetChanged();

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_month;
        private TextView tv_coupon_num;
        private TextView tv_coupon_time;
        private TextView tv_coupon_buy;
        private ImageView iv_coupon_used;
        private CardView cardview;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_month = (TextView) itemView.findViewById(R.id.tv_month);
            tv_coupon_num = (TextView) itemView.findViewById(R.id.tv_coupon_num);
            tv_coupon_time = (TextView) itemView.findViewById(R.id.tv_coupon_time);
            tv_coupon_buy = (TextView) itemView.findViewById(R.id.tv_coupon_buy);
            iv_coupon_used = (ImageView) itemView.findViewById(R.id.iv_coupon_used);
            // The layout's cardview id must be a CardView, or this cast throws ClassCastException
            // when a holder is created.
            cardview = (CardView) itemView.findViewById(R.id.cardview);
        }
    }
}
