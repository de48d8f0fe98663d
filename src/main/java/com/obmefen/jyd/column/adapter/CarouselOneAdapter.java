/*
 * Feeds a RecyclerView with image cards built from CarouselOneEntity items held in one list.
 * onCreateViewHolder inflates a card and gives it a single click listener. onBindViewHolder stores
 * the bound entity as the card's tag and loads its image through xUtils, so a click opens
 * ColumnDetailActivity for whatever entry was last bound to that card. Each list-editing method
 * changes the backing list and then calls notifyDataSetChanged, so the whole list is rebound.
 */
package com.obmefen.jyd.column.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obmefen.jyd.R;
import com.obmefen.jyd.column.activity.ColumnDetailActivity;
import com.obmefen.jyd.comcon.adapter.BaseAdapter;
import com.obmefen.jyd.main.entity.CarouselOneEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class CarouselOneAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<CarouselOneEntity> mCarouselOneEntityList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;

    public CarouselOneAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.top_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Attached once per holder rather than on each bind; the entity comes from the tag at
        // click time, which is why onBindViewHolder must set the tag.
        viewHolder.cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                CarouselOneEntity carouselOneEntity = (CarouselOneEntity) v.getTag();

                ColumnDetailActivity.actionStart(mContext, carouselOneEntity.getUrl(), carouselOneEntity);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.cardview.setTag(mCarouselOneEntityList.get(position));

        ImageOptions imageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .build();
        x.image().bind(viewHolder.imageView, mCarouselOneEntityList.get(position).getImageUrl(), imageOptions);
    }

    @Override
    public int getItemCount() {
        return mCarouselOneEntityList.size();
    }

    @Override
    public void addDataList(ArrayList list) {
        mCarouselOneEntityList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void setDataList(ArrayList list) {
        // Adopts the caller's list itself rather than a copy, so later addDataList, clear and
        // remove calls change that list too; it must not be null, since getItemCount reads its
        // size.
        mCarouselOneEntityList = list;
        notifyDataSetChanged();
    }

    @Override
    public List getDataList() {
        // Returns the live backing list; edits made through it are not shown until the adapter is
        // notified.
        return mCarouselOneEntityList;
    }

    @Override
    public void clear() {
        mCarouselOneEntityList.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(int position) {
        // The position must be within the list or ArrayList.remove throws; the full notify rebinds
        // every card, which refreshes the tags after the indices shift.
        mCarouselOneEntityList.remove(position);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private LinearLayout cardview;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.galleryr);
            cardview = (LinearLayout) itemView.findViewById(R.id.cardview);
        }
    }
}
