/*
 * Lists bookable sessions, one row per CH_seatInfo showing its time range and field name, and
 * reports taps to a listener by row position. The owning screen registers that listener with
 * setRecyClickLisenter. It supplies rows through setDataList or addDataList, each of which redraws
 * the list. The row position is the only value passed back, so the listener must index into the
 * same list this adapter shows.
 */
package com.obmefen.jyd.booking.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmefen.jyd.R;
import com.obmefen.jyd.booking.entity.CH_seatInfo;
import com.obmefen.jyd.comcon.adapter.BaseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class FieldSelectScreeningstAdapter extends BaseAdapter {
    public ArrayList<CH_seatInfo> mDataList = new ArrayList();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Null until setRecyClickLisenter is called; a tap before that throws NullPointerException in
     * the click handler.
     */
    private RecyClickLisenter recyClickLisenter;


    public FieldSelectScreeningstAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_field_time;
        private TextView tv_field_screenings;
        private LinearLayout ll_sceening;

        public ViewHolder(View itemView) {
            super(itemView);
            this.ll_sceening = (LinearLayout) itemView.findViewById(R.id.ll_sceening);
            this.tv_field_time = (TextView) itemView.findViewById(R.id.tv_field_time);
            this.tv_field_screenings = (TextView) itemView.findViewById(R.id.tv_field_screenings);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_field_select, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final CH_seatInfo entity = mDataList.get(position);
        viewHolder.tv_field_time.setText(entity.getTime() + "-" + entity.getTimeNext());
        viewHolder.tv_field_screenings.setText(entity.getFied());

        // The position is captured when the row is bound. setDataList and addDataList call
        // notifyDataSetChanged, which rebinds rows so they report current positions.
        viewHolder.ll_sceening.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                recyClickLisenter.Lisenter(position);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }


    @Override
    public List getDataList() {
        return super.getDataList();
    }

    @Override
    public void setDataList(ArrayList list) {
        // Stores the caller's list itself, so positions sent to the listener index into that same
        // list.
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
        super.clear();
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void setRecyClickLisenter(RecyClickLisenter recyClickLisenter) {
        this.recyClickLisenter = recyClickLisenter;
    }

    /**
     * Receives the bound position of the tapped row, which is an index into mDataList.
     */
    public interface RecyClickLisenter {
        void Lisenter(int postion);
    }
}
