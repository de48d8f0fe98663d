/*
 * Shows a list of information items in a RecyclerView, each with a title, a description and a
 * creation time. Every fourth row, starting at the first, uses one layout and the other rows use
 * another. Both layouts are read through the same ViewHolder, so each must contain the view ids
 * that binding writes to. Binding shows empty text whenever the description or the time cannot be
 * shown.
 */
package com.obmefen.jyd.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.adapter.BaseAdapter;
import com.obmefen.jyd.mine.entity.InformationDetail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyInformationAdapter extends BaseAdapter {
    public ArrayList<InformationDetail> mDataList = new ArrayList<>();

    private Context mContext;
    private LayoutInflater mLayoutInflater;


    public MyInformationAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout cardview;
        private ImageView iv_myinformation;
        private TextView tv_myinformation_title, tv_myinformation_date, tv_myinformation_content;
        private LinearLayout ll_conatent;

        public ViewHolder(View itemView) {
            super(itemView);
            cardview = (LinearLayout) itemView.findViewById(R.id.cardview);
            iv_myinformation = (ImageView) itemView.findViewById(R.id.iv_myinformation);
            tv_myinformation_title = (TextView) itemView.findViewById(R.id.tv_myinformation_title);
            tv_myinformation_date = (TextView) itemView.findViewById(R.id.tv_myinformation_date);
            tv_myinformation_content = (TextView) itemView.findViewById(R.id.tv_myinformation_content);
            ll_conatent = (LinearLayout) itemView.findViewById(R.id.ll_conatent);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 4, 8 and so on get type 1, and positions 1, 2, 3, 5 and so on get type 2.
        if (position % 4 == 0) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        ViewHolder viewHolder;
        if (viewType == 1) {
            view = mLayoutInflater.inflate(R.layout.item_myinformation, parent, false);
            viewHolder = new ViewHolder(view);
        } else {
            view = mLayoutInflater.inflate(R.layout.item_myinformation_add, parent, false);
            viewHolder = new ViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The title has no fallback, unlike the two fields below.
        viewHolder.tv_myinformation_title.setText(mDataList.get(position).getName());
        try {
            // Any exception while reading or setting the description also leaves the text empty.
            viewHolder.tv_myinformation_content.setText("null".equals(mDataList.get(position).getDescription()) ? "" : mDataList.get(position).getDescription());//description为"null"时显示为空
        } catch (Exception e) {
            viewHolder.tv_myinformation_content.setText("");
        }
        // A new formatter is made on each bind; it shows month-day hour:minute with no year, in
        // the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        try {
            long date = mDataList.get(position).getCreateTime();
            // A creation time of 0 is treated as unset and shows nothing instead of the start of
            // the epoch.
            if (date == 0) {
                viewHolder.tv_myinformation_date.setText("");
            } else {
                Date datetime = new Date(date);
                viewHolder.tv_myinformation_date.setText(sdf.format(datetime));
            }
        } catch (Exception e) {
            viewHolder.tv_myinformation_date.setText("");
        }
    }

    @Override
    public List getDataList() {
        return mDataList;
    }

    @Override
    public void setDataList(ArrayList list) {
        // Stores the caller's list itself and redraws; view types are worked out from positions,
        // so no per-item state needs resetting.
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
        mDataList.remove(position);
        notifyDataSetChanged();
    }


}
