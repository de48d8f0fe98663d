/*
 * Lists FieldTypeEntity items as buttons whose look follows each entity's isSelect flag: selected
 * entries get yellow text on the hover background, others black text on the plain one. A tap sets
 * isSelect on the tapped entry, clears it on every other one, redraws all rows and then hands the
 * tapped entity to the SelectCallback given at construction. After a tap exactly one entry is
 * highlighted. The list is replaced, appended or emptied through the data methods, each followed
 * by a full refresh.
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
import com.obmefen.jyd.booking.entity.FieldTypeEntity;
import com.obmefen.jyd.comcon.adapter.BaseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class SportsTypeListAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Must not be null: the click handler calls it without a check, so a null here throws on the
     * first tap.
     */
    private  SelectCallback selectCallback;
    public ArrayList<FieldTypeEntity> mDataList = new ArrayList<>();

    public SportsTypeListAdapter(Context context , SelectCallback selectCallback ){
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.selectCallback = selectCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mLayoutInflater.inflate(R.layout.item_sports_select,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        FieldTypeEntity entity = mDataList.get(position);
        // Both branches set text colour and background, because a recycled holder otherwise keeps
        // the look of the row it showed before.
        if(entity.isSelect ){
            viewHolder.textView.setTextColor(mContext.getResources().getColor(R.color.yellow_main));
            viewHolder.linearLayout.setBackgroundResource(R.mipmap.booking_choose_button_hover);
        }else {
            viewHolder.textView.setTextColor(mContext.getResources().getColor(R.color.black_text_color));
            viewHolder.linearLayout.setBackgroundResource(R.mipmap.booking_choose_button);
        }
        viewHolder.textView.setText(entity.name);
        viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Clears every other flag so only the tapped row stays selected; with three items
                // and position 1, the flags become false, true, false.
                for (int i = 0; i < mDataList.size() ; i++) {
                    if (i == position){
                        mDataList.get(i).isSelect = true;
                    }else {
                        mDataList.get(i).isSelect = false;
                    }
                }
                // The refresh is requested before the callback runs, and the callback gets the
                // same entity object whose isSelect is now true.
                notifyDataSetChanged();
                selectCallback.callback(mDataList.get(position));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public List getDataList() {
        return super.getDataList();
    }

    @Override
    public void remove(int position) {
        super.remove(position);
    }

    @Override
    public void setDataList(ArrayList list) {
        // Keeps the caller's list by reference; later changes the caller makes appear after the
        // next refresh, and a null list makes getItemCount throw.
        mDataList = list;
        notifyDataSetChanged();
    }

    @Override
    public void addDataList(ArrayList list) {
        // Appends after existing entries, keeping their selection flags; after setDataList this
        // also grows the caller's list.
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        // Empties the same list object, so a list the caller passed to setDataList is emptied too.
        mDataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Implementations receive the tapped entity only after every row's selection flag has been
     * updated.
     */
    public interface SelectCallback{
        void callback(FieldTypeEntity fieldTypeEntity);
    }

    /**
     * ll_sports_item must be a LinearLayout; it gets both the background and the click listener,
     * so the whole button area is tappable.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView textView;
        private LinearLayout linearLayout;
        public ViewHolder(View itemView) {
            super(itemView);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.ll_sports_item);
            textView = (TextView)itemView.findViewById(R.id.tv_sports_type);
        }
    }
}
