/*
 * Lists venues as cards, each with an image, name, score, address with distance, and one action
 * button whose label and target depend on the sport code. Tapping the card always opens the venue
 * details screen. It passes the entity, the coordinates held in FieldListActivity's static latL
 * and longL fields, and the sport code. The button does the same when the sport code is 6;
 * otherwise it opens the field selection screen with the entity and the date string fixed when the
 * adapter was built. setDataList and addDataList swap or extend the list, each followed by a
 * redraw.
 */
package com.obmefen.jyd.booking.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmefen.jyd.R;
import com.obmefen.jyd.booking.activity.FieldDetailsActivity;
import com.obmefen.jyd.booking.activity.FieldListActivity;
import com.obmefen.jyd.booking.activity.FieldSelectActivity;
import com.obmefen.jyd.booking.entity.FieldListEntity;
import com.obmefen.jyd.comcon.adapter.BaseAdapter;
import com.obmefen.jyd.comcon.utils.DateFormatUtil;
import com.obmefen.jyd.comcon.utils.Utils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class FieldListAdapter extends BaseAdapter {
    public ArrayList<FieldListEntity> mDataList = new ArrayList();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private Date cDate;
    private String date;
    private ImageOptions imageOptions;

    public FieldListAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        cDate = new Date();
        // Captured once at construction in yyyy-MM-dd form, so every booking button sends the same
        // day even if the adapter outlives it.
        date = DateFormatUtil.formatDate(cDate, "yyyy-MM-dd");
        // Shared by all rows: center-crop scaling and the default_2 picture while loading and on
        // failure.
        imageOptions = new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.CENTER_CROP).setLoadingDrawableId(R.mipmap.default_2).setFailureDrawableId(R.mipmap.default_2).build();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout cardView;
        private ImageView imgv_field;
        private TextView tv_filed_name;
        private TextView tv_score;
        private TextView tv_location;
        private TextView tv_morning;
        private TextView tv_evning;
        private Button btn_booking;

        public ViewHolder(View itemView) {
            super(itemView);
            this.imgv_field = (ImageView) itemView.findViewById(R.id.imgv_field);
            this.cardView = (LinearLayout) itemView.findViewById(R.id.cardview);
            this.tv_filed_name = (TextView) itemView.findViewById(R.id.tv_filed_name);
            this.btn_booking = (Button) itemView.findViewById(R.id.btn_booking);
            this.tv_score = (TextView) itemView.findViewById(R.id.tv_score);
            this.tv_location = (TextView) itemView.findViewById(R.id.tv_location);
            this.tv_morning = (TextView) itemView.findViewById(R.id.tv_morning);
            this.tv_evning = (TextView) itemView.findViewById(R.id.tv_evning);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_fieldlist_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final FieldListEntity entity = mDataList.get(position);
        // Binding through xUtils on every bind makes the recycled ImageView take the new row's
        // image.
        x.image().bind(viewHolder.imgv_field, mDataList.get(position).image, imageOptions);
        // The cast requires imgv_field to sit directly in a FrameLayout; any other parent layout
        // throws ClassCastException here.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewHolder.imgv_field.getLayoutParams();
        // The image takes a third of the screen width at a 3:2 ratio, using integer division; a
        // 1080-pixel-wide device gives 360 by 240.
        layoutParams.width = Utils.getDeviceWith(mContext) / 3;
        layoutParams.height = layoutParams.width * 2 / 3;
        viewHolder.imgv_field.setLayoutParams(layoutParams);
        viewHolder.tv_filed_name.setText(entity.venueName);
        viewHolder.tv_score.setText(entity.score);
        viewHolder.tv_location.setText(entity.address + "  " + entity.distance);
        // Code 6 labels the button 购票 and every other code 订场; the click handler repeats the same
        // test to pick the target screen.
        if (entity.sportCode == 6) {
            viewHolder.btn_booking.setText("购票");
        } else {
            viewHolder.btn_booking.setText("订场");
        }
        viewHolder.btn_booking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (entity.sportCode == 6) {
                    //跳转详情页
                    Intent intent = new Intent(mContext, FieldDetailsActivity.class);
                    // Putting the entity object into the intent needs FieldListEntity to be
                    // Serializable or Parcelable.
                    intent.putExtra("entity", entity);
                    intent.putExtra("latStr", FieldListActivity.latL);
                    intent.putExtra("longStr", FieldListActivity.longL);
                    intent.putExtra("code",entity.sportCode);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, FieldSelectActivity.class);
                    // Non-ticket codes go straight to field selection with the stored date,
                    // skipping the details screen.
                    intent.putExtra("date", date);
                    intent.putExtra("entity", entity);
                    mContext.startActivity(intent);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Unlike the button, the card ignores the sport code and always opens the details screen
        // with the same extras.
        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                //跳转详情页
                Intent intent = new Intent(mContext, FieldDetailsActivity.class);
                intent.putExtra("entity", entity);
                intent.putExtra("latStr", FieldListActivity.latL);
                intent.putExtra("longStr", FieldListActivity.longL);
                intent.putExtra("code",entity.sportCode);
                mContext.startActivity(intent);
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
        // Keeps the caller's list object rather than a copy, so the caller and the adapter share
        // later edits.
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
}
