/*
 * RecyclerView adapter for a single-choice list of time and address rows. Each row shows the time
 * followed by the address, or the address alone when the time is empty, plus a check mark on the
 * selected entry. Tapping a row marks only that entry as selected in mDataList, redraws the list
 * and passes the entry and its position to the SelectCallback given at construction. setDataList
 * replaces the list, addDataList appends and clear empties, each followed by a full refresh.
 */
package com.obmefen.jyd.invitation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.adapter.BaseAdapter;
import com.obmefen.jyd.invitation.entity.InvitationFieldEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class InvitationFieldListAdapter extends BaseAdapter{
    private LayoutInflater mLayoutInflater;
    /**
     * This field is public, so callers can read it directly. Each entry carries its own isSelect
     * flag, and a tap leaves exactly one of them true.
     */
    public ArrayList<InvitationFieldEntity> mDataList = new ArrayList<InvitationFieldEntity>();

    private SelectCallback selectCallback;

    public InvitationFieldListAdapter(Context context,SelectCallback selectCallback) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.selectCallback = selectCallback;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_invitation_field, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = ((ViewHolder) holder);
        final InvitationFieldEntity invitationFieldEntity = mDataList.get(position);

        // A time of "10:00" with address "Hall A" renders as "10:00 Hall A".
        if(!TextUtils.isEmpty(invitationFieldEntity.getTime())){
            String text = invitationFieldEntity.getTime()+" "+invitationFieldEntity.getAddress();
            viewHolder.textView.setText(text);
        }else{
            viewHolder.textView.setText(invitationFieldEntity.getAddress());
        }
        if(invitationFieldEntity.isSelect){
            viewHolder.imgv_check.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the check mark's space, so the row text does not
            // shift between states.
            viewHolder.imgv_check.setVisibility(View.INVISIBLE);
        }

        // The handler uses the position captured when this row was bound.
        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Every flag is reset in one pass, so any earlier selection is cleared before the
                // tapped entry is marked.
                for(int i = 0;i<mDataList.size();i++){
                    if(i==position){
                        mDataList.get(i).isSelect = true;
                }else{
                    mDataList.get(i).isSelect = false;
                }
                }
                notifyDataSetChanged();
                // The callback runs after the flags change, so it sees the new selection.
                // selectCallback must be non-null here.
                selectCallback.callback(mDataList.get(position),position);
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
        // Stores the caller's list reference rather than a copy, so the caller and the adapter
        // share one list afterwards.
        mDataList=list;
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
        // The count follows mDataList, so the list must only change through the methods above if
        // the view is to stay in step.
        return mDataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView textView;
        private ImageView imgv_check;
        private LinearLayout ll_item;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_item = (LinearLayout)itemView.findViewById(R.id.ll_item);
            imgv_check = (ImageView) itemView.findViewById(R.id.imgv_check);
            textView = (TextView)itemView.findViewById(R.id.tv_time_address);
        }
    }

    public interface SelectCallback{
        public void callback(InvitationFieldEntity invitationFieldEntity,int position);
    }

}
