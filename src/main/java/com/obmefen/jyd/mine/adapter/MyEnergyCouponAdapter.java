/*
 * Lists purchasable energy coupons in a RecyclerView, one card per Coupon in mDataList, and each
 * card has a buy button that opens the purchase screen for that coupon. onBindViewHolder fills the
 * texts from the coupon and sets the click listener again on every bind, so a recycled card always
 * buys the coupon it now shows. The list methods replace, append to, clear or shrink mDataList,
 * then redraw the whole list.
 */
package com.obmefen.jyd.mine.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.adapter.BaseAdapter;
import com.obmefen.jyd.mine.activity.BuyCouponActivity;
import com.obmefen.jyd.mine.entity.Coupon;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class MyEnergyCouponAdapter extends BaseAdapter {
    public ArrayList<Coupon> mDataList = new ArrayList<>();

    private Context mContext;
    private LayoutInflater mLayoutInflater;


    public MyEnergyCouponAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CardView cardview;
        private TextView tv_coupon_value, tv_coupon_num, tv_coupon_desc, tv_coupon_tag, tv_coupon_price, tv_coupon_bg_num;
        private Button btn_coupon_buy;

        public ViewHolder(View itemView) {
            super(itemView);
            cardview = (CardView) itemView.findViewById(R.id.cardview);
            tv_coupon_value = (TextView) itemView.findViewById(R.id.tv_coupon_value);
            tv_coupon_num = (TextView) itemView.findViewById(R.id.tv_coupon_num);
            tv_coupon_desc = (TextView) itemView.findViewById(R.id.tv_coupon_desc);
            tv_coupon_tag = (TextView) itemView.findViewById(R.id.tv_coupon_tag);
            tv_coupon_price = (TextView) itemView.findViewById(R.id.tv_coupon_price);
            btn_coupon_buy = (Button) itemView.findViewById(R.id.btn_coupon_buy);
            tv_coupon_bg_num = (TextView) itemView.findViewById(R.id.tv_coupon_bg_num);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        ViewHolder viewHolder;

        view = mLayoutInflater.inflate(R.layout.item_myenergycoupon, parent, false);
        viewHolder = new ViewHolder(view);


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final Coupon coupon = mDataList.get(position);

        viewHolder.btn_coupon_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tracing hooks bracket the click handling, and the purchase screen opens between
                // them with this row's coupon.
                NBSEventTraceEngine.onClickEventEnter(view, this);
                BuyCouponActivity.actionStart(mContext, coupon);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // The value line shows the initial price, while the price line below shows the initial
        // price minus the discount price, so 100 and 20 give 80.
        viewHolder.tv_coupon_value.setText("价值:" + coupon.getInitialPrice() + "元");
        // Concatenating with an empty string turns the energy count into text, so setText receives
        // a string and not a number.
        viewHolder.tv_coupon_bg_num.setText(coupon.getEnergyNum() + "");
        viewHolder.tv_coupon_num.setText(coupon.getName());
        viewHolder.tv_coupon_desc.setText(coupon.getIntroduction());
        // The tag is hidden on every card, whatever the coupon holds.
        viewHolder.tv_coupon_tag.setVisibility(View.GONE);
        viewHolder.tv_coupon_price.setText("¥" + (coupon.getInitialPrice() - coupon.getDiscountPrice() ));



    }

    @Override
    public List getDataList() {
        return mDataList;
    }

    @Override
    public void setDataList(ArrayList list) {
        // Stores the caller's list itself, so later clear or remove calls change that same list.
        mDataList = list;
        notifyDataSetChanged();
    }

    @Override
    public void addDataList(ArrayList list) {
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void remove(int position) {
        // Removes by index and then redraws every row, instead of notifying a single removal.
        mDataList.remove(position);
        notifyDataSetChanged();
    }
}
