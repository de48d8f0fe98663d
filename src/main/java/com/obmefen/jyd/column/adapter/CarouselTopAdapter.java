/*
 * Supplies rows for an AdapterView from a list of CarouselTopEntity items, each row showing an
 * image, a creation time and an address. When a recycled view is passed in, getView reuses the
 * Holder stored in that view's tag, and it only inflates and looks up child views for a new row.
 * Item ids are simply positions, so they do not stay stable across list edits. The data methods
 * swap or edit the list and then call notifyDataSetChanged to redraw.
 */
package com.obmefen.jyd.column.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obmefen.jyd.R;
import com.obmefen.jyd.main.entity.CarouselTopEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class CarouselTopAdapter extends BaseAdapter {

    private ArrayList<CarouselTopEntity> dataList = new ArrayList<CarouselTopEntity>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public CarouselTopAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Uses the given list directly as the backing list, so the caller's later edits show up here
     * after a notify.
     */
    public CarouselTopAdapter(Context context, ArrayList<CarouselTopEntity> dataList) {
        mContext = context;
        this.dataList = dataList;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public List getDataList() {
        return dataList;
    }

    /**
     * Replaces the backing list with the caller's object; addDataList and clear then change that
     * same object.
     */
    public void setDataList(ArrayList dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void addDataList(ArrayList dataList) {
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }
    public void clear(){
        this.dataList.clear();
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
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        Holder holder;
        if(view==null){
            holder=new Holder();
            // Inflated without a parent, so the row's root layout parameters are not taken from
            // the list view.
            view=mLayoutInflater.inflate(R.layout.carousel_adapter_item,null,false);
            holder.carousel_iv=(ImageView) view.findViewById(R.id.carousel_iv);
            holder.back_iv=(ImageView) view.findViewById(R.id.back_iv);
            holder.time_tv=(TextView) view.findViewById(R.id.time_tv);
            holder.address_tv=(TextView) view.findViewById(R.id.address_tv);
            view.setTag(holder);
        }else{
            holder=(Holder)view.getTag();
        }
        x.image().bind(holder.carousel_iv,dataList.get(position).getImageUrl());//绑定图片
        holder.time_tv.setText(dataList.get(position).getCreateTime());
        holder.address_tv.setText(dataList.get(position).getAddress());

        // Listeners are set again on every call so that a recycled row acts on the current
        // position rather than the position it was built for.
        holder.time_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Reads the entry at click time, so it reflects the list contents at that moment,
                // and shows the entry's URL in a short toast.
                Toast.makeText(mContext,"将会跳转到"+dataList.get(position).getUrl().toString(),Toast.LENGTH_SHORT).show();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        holder.back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return view;
    }

    /**
     * Caches the child views found once per inflated row, so later getView calls skip
     * findViewById.
     */
    public class Holder{
        private ImageView carousel_iv;
        private ImageView back_iv;
        private TextView time_tv;
        private TextView address_tv;

    }
}
