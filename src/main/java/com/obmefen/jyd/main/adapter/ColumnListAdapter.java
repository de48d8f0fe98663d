/*
 * ListView adapter that shows ColumnDataEntity rows in the column_page_list layout, with the same
 * fields and images as the RecyclerView column adapter but opening ColumnActivity on tap. Rows
 * reuse convertView: a new one is inflated and its views cached in a Holder kept as the tag, and
 * later binds read that Holder back. The list can be given to the constructor or replaced,
 * appended to or cleared later, each of which refreshes the list view.
 */
package com.obmefen.jyd.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmefen.jyd.R;
import com.obmefen.jyd.column.activity.ColumnActivity;
import com.obmefen.jyd.main.entity.ColumnDataEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 栏目widget类型
 */
public class ColumnListAdapter extends BaseAdapter {

    private ArrayList<ColumnDataEntity> dataList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Context mContext ;
    public ColumnListAdapter(Context context){
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * The list is kept by reference, not copied, so the caller's later edits change what getCount
     * returns.
     */
    public ColumnListAdapter(Context context,ArrayList<ColumnDataEntity> list) {
        mContext = context;
        dataList = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    
    public List getDataList() {
        return dataList;
    }

    
    public void setDataList(ArrayList list) {
        dataList = list;
        notifyDataSetChanged();
    }

    
    public void addDataList(ArrayList list) {
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    
    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the row id, so ids shift when entries are added or removed before a
        // row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if(convertView == null){
            holder = new Holder();
            // Inflated without a parent, so the root's layout_ attributes in the XML are not
            // applied.
            convertView = mLayoutInflater.inflate(R.layout.column_page_list, null, false);
            holder.big_title = (TextView) convertView.findViewById(R.id.big_title);
            holder.little_title = (TextView) convertView.findViewById(R.id.little_title);
            holder.read_amount = (TextView) convertView.findViewById(R.id.read_amount);
            holder.into_column = (TextView) convertView.findViewById(R.id.into_column);
            holder.big_title_icon = (ImageView) convertView.findViewById(R.id.big_title_icon);
            holder.little_title_icon = (ImageView) convertView.findViewById(R.id.little_title_icon);
            // Storing the Holder as the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(holder);  
        }else{  
            holder = (Holder)convertView.getTag();  
        }
        // Every view the holder caches gets new text, image or listener on each call, so a
        // recycled row keeps nothing from its previous entry.
        final ColumnDataEntity columnDataEntity = dataList.get(position);
        holder.big_title.setText(columnDataEntity.getName());
        holder.little_title.setText(columnDataEntity.getContent());
        holder.read_amount.setText(columnDataEntity.getReadNumber()+"人阅读");
        ImageOptions imageOptions = new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.CENTER_CROP).build();
        x.image().bind(holder.big_title_icon, columnDataEntity.getLogoUrl(), imageOptions);
        x.image().bind(holder.little_title_icon, columnDataEntity.getImageUrl(), imageOptions);
        // The listener captures this call's entity, and each reuse of the row replaces it.
        holder.into_column.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Opens ColumnActivity with the id as text, id 7 giving "7", and the name.
                ColumnActivity.actionStart(mContext, String.valueOf(columnDataEntity.getId()),columnDataEntity.getName());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return convertView;
    }



    public class Holder{
        private TextView big_title;
        private TextView little_title;
        private TextView read_amount;
        private TextView into_column;
        private ImageView big_title_icon;
        private ImageView little_title_icon;
    }
}
