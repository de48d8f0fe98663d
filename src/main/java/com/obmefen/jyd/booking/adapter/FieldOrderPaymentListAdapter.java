/*
 * Shows the chosen time slots on the order payment screen, one row per CH_seatInfo with its time
 * range, field name and price. Rows read mDataList directly, and setDataList and addDataList
 * replace or extend that list and redraw. These two calls are how new slots appear.
 */
package com.obmefen.jyd.booking.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmefen.jyd.R;
import com.obmefen.jyd.booking.entity.CH_seatInfo;
import com.obmefen.jyd.booking.entity.FieldTypeEntity;
import com.obmefen.jyd.comcon.adapter.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class FieldOrderPaymentListAdapter extends BaseAdapter {
    public ArrayList<CH_seatInfo> mDataList = new ArrayList();
    private Context mContext;
    private LayoutInflater mLayoutInflater;


    public FieldOrderPaymentListAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_time;
        private TextView tv_field_num;
        private TextView tv_pay;

        public ViewHolder(View itemView) {
            super(itemView);
            this.tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            this.tv_field_num = (TextView) itemView.findViewById(R.id.tv_field_num);
            this.tv_pay = (TextView) itemView.findViewById(R.id.tv_pay);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_pay_order_payment, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        CH_seatInfo entity=mDataList.get(position);
        // The start and next times are joined with a dash: for example, 9:00 and 10:00 give
        // 9:00-10:00.
        viewHolder.tv_time.setText(entity.getTime() +"-"+entity.getTimeNext());
        viewHolder.tv_field_num.setText(entity.getFied());
        // The price is shown as given, prefixed with the yuan sign; no rounding or formatting is
        // applied here.
        viewHolder.tv_pay.setText("¥"+entity.getPrice());
    }


    @Override
    public List getDataList() {
        return super.getDataList();
    }

    @Override
    public void setDataList(ArrayList list) {
        // The adapter takes the caller's list itself, so clearing through this adapter also
        // empties the caller's list.
        mDataList = list;
        notifyDataSetChanged();
    }

    @Override
    public void addDataList(ArrayList list) {
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void remove(int position) {
        super.remove(position);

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

    /**
     * Callback that hands over a single FieldTypeEntity; the implementer decides what to do with
     * the chosen field type.
     */
    public interface SelectCallback {
        void callback(FieldTypeEntity fieldType);
    }


}
