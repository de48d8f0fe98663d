/*
 * RecyclerView adapter that shows column entries from mDataList in the column_page_list layout,
 * binding name, content, read count and two images per row. The list is public and can be
 * replaced, appended to or cleared through the BaseAdapter overrides, each of which refreshes the
 * whole list. Tapping a row's into_column view opens Column2Activity with the entry's id as text
 * and its name.
 */
package com.obmefen.jyd.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmefen.jyd.R;
import com.obmefen.jyd.column.activity.Column2Activity;
import com.obmefen.jyd.comcon.adapter.BaseAdapter;
import com.obmefen.jyd.main.entity.ColumnDataEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 栏目widget类型
 */
public class ColumnList2Adapter extends BaseAdapter {
    private Context mContext;
    /**
     * setDataList keeps the caller's list itself, so later changes the caller makes to it change
     * what the adapter reports.
     */
    public ArrayList<ColumnDataEntity> mDataList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    public ColumnList2Adapter(Context context){
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * 创建列表项的ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.column_page_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        final ColumnDataEntity columnDataEntity = mDataList.get(position);
        // A null entry leaves a recycled row showing what it displayed before.
        if(columnDataEntity != null){
            viewHolder.big_title.setText(columnDataEntity.getName());
            viewHolder.little_title.setText(columnDataEntity.getContent());
            // The count is joined to the 人阅读 suffix, so 120 shows as "120人阅读".
            viewHolder.read_amount.setText(columnDataEntity.getReadNumber()+"人阅读");
            ImageOptions imageOptions = new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.CENTER_CROP).build();
            x.image().bind(viewHolder.big_title_icon, columnDataEntity.getLogoUrl(), imageOptions);
            x.image().bind(viewHolder.little_title_icon, columnDataEntity.getImageUrl(), imageOptions);
            // A new listener replaces the old one on each bind, so a recycled row opens the entry
            // it now shows.
            viewHolder.into_column.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Enter and exit calls wrap the click handling for the NBS tracing agent.
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // The id is passed as text, so id 7 becomes "7", together with the entry's name.
                Column2Activity.actionStart(mContext, String.valueOf(columnDataEntity.getId()),columnDataEntity.getName());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        }
    }

    @Override
    public List getDataList() {
        return mDataList;
    }

    @Override
    public void setDataList(ArrayList list) {
        // Replaces the list by reference and redraws every row; a null list makes getItemCount
        // throw.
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
        // Clears in place, so a list handed in through setDataList is emptied for its owner too.
        mDataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView big_title;
        private TextView little_title;
        private TextView read_amount;
        private TextView into_column;
        private ImageView big_title_icon;
        private ImageView little_title_icon;
        public ViewHolder(View itemView) {
            super(itemView);
            big_title = (TextView) itemView.findViewById(R.id.big_title);
            little_title = (TextView) itemView.findViewById(R.id.little_title);
            read_amount = (TextView) itemView.findViewById(R.id.read_amount);
            into_column = (TextView) itemView.findViewById(R.id.into_column);
            big_title_icon = (ImageView) itemView.findViewById(R.id.big_title_icon);
            little_title_icon = (ImageView) itemView.findViewById(R.id.little_title_icon);
        }
    }
}
