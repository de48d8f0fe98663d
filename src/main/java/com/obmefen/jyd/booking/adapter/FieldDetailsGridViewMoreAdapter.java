/*
 * Shows a RecyclerView list of name and detail text pairs from FieldDetailMoreEntity items. The
 * detail text color is chosen once per adapter by the constructor flag. Callers fill the list
 * through setDataList, which swaps in the caller's list, or addDataList, which appends; both then
 * ask the view to redraw. The row count and each bound row read mDataList, so changes reach the
 * screen only after one of these calls or clear.
 */
package com.obmefen.jyd.booking.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmefen.jyd.R;
import com.obmefen.jyd.booking.entity.FieldDetailMoreEntity;
import com.obmefen.jyd.comcon.adapter.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class FieldDetailsGridViewMoreAdapter extends BaseAdapter {
    public ArrayList<FieldDetailMoreEntity> mDataList = new ArrayList();
    private LayoutInflater mLayoutInflater;
    private boolean isTimes;

    public FieldDetailsGridViewMoreAdapter(Context context,boolean isTime) {
        // mContext is not declared in this class, so it is the base class's field;
        // onBindViewHolder needs it to look up colors.
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        isTimes=isTime;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_tip;
        private TextView tv_tip_details;

        public ViewHolder(View itemView) {
            super(itemView);
            this.tv_tip = (TextView) itemView.findViewById(R.id.tv_tip);
            this.tv_tip_details = (TextView) itemView.findViewById(R.id.tv_tip_details);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_fieldset_layout2, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_tip.setText(mDataList.get(position).getName());
        viewHolder.tv_tip_details.setText(mDataList.get(position).getTip_details());
        // true gives black detail text and false the black_text_color shade; both branches set the
        // color, so a recycled row never keeps the other one.
        if(isTimes){
            viewHolder.tv_tip_details.setTextColor(mContext.getResources().getColor(R.color.black));
        }else{
            viewHolder.tv_tip_details.setTextColor(mContext.getResources().getColor(R.color.black_text_color));
        }
    }

    @Override
    public List getDataList() {
        return super.getDataList();
    }

    @Override
    public void setDataList(ArrayList list) {
        // Keeps the caller's list object itself, so later changes the caller makes to it show up
        // on the next redraw.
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
}
