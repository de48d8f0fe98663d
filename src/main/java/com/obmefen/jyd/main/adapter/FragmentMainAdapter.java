/*
 * RecyclerView adapter for the main screen's activity cards, each built from a
 * MainActivityListEntity in the item_list_main layout. Sizes come from the device width on every
 * bind: the banner is full width and 8/15 of it high, and the reward image is 5/18 by 5/54 of the
 * width. Images load through xUtils with one placeholder shown while loading and on failure,
 * except the title icon, which is bound without options. setDataList and addDataList refresh the
 * whole list after changing it.
 */
package com.obmefen.jyd.main.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.adapter.BaseAdapter;
import com.obmefen.jyd.comcon.utils.Utils;
import com.obmefen.jyd.main.entity.MainActivityListEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class FragmentMainAdapter extends BaseAdapter {
    public ArrayList<MainActivityListEntity> mDataList = new ArrayList<>();
    private Activity mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Built once in the constructor and shared by the banner and reward-image binds.
     */
    private ImageOptions imageOptions;
    public FragmentMainAdapter(Activity context){
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        imageOptions = new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.CENTER_INSIDE).
                setLoadingDrawableId(R.drawable.bg_rectangle_de).
                setFailureDrawableId(R.drawable.bg_rectangle_de).build();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_list_main, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        MainActivityListEntity entity = mDataList.get(position);
        // The width is read again on every bind and feeds both size calculations below.
        int width = Utils.getDeviceWith(mContext);
        FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(
                width,width*8/15, Gravity.CENTER);
        viewHolder.imgv_baner.setLayoutParams(bannerParams);
        x.image().bind(viewHolder.imgv_baner,entity.getBackground(),imageOptions);
        // Bound without the shared options, so the constructor's placeholder and scaling don't
        // apply to this icon.
        x.image().bind(viewHolder.imgv_title,entity.getIcon());
        viewHolder.tv_title_name.setText(entity.getName());
        viewHolder.tv_action_name.setText(entity.getActivityTheme());
        // At 1080 wide this is 300 by 100 (1080*5/18 and 1080*5/54); multiplying first keeps
        // integer division from truncating early.
        LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(width*5/18,width*5/54);
        tipParams.gravity = Gravity.CENTER;
        viewHolder.tv_action_tip.setLayoutParams(tipParams);
        x.image().bind(viewHolder.tv_action_tip,entity.getRewardImg(),imageOptions);
        viewHolder.tv_tip.setText(entity.getTitle());
        viewHolder.tv_go.setText(entity.getUrlText());
        viewHolder.tv_time.setText(entity.getContent());

    }

    @Override
    public List getDataList() {
        return mDataList;
    }

    @Override
    public void setDataList(ArrayList list) {
        mDataList = list;
        notifyDataSetChanged();
    }

    @Override
    public void addDataList(ArrayList list) {
        // Appends in place, so a list passed to setDataList grows for its owner as well.
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void remove(int position) {
        super.remove(position);
    }

    @Override
    public void clear() {
        // Empties mDataList first, then calls the base clear, while setDataList and addDataList
        // notify directly.
        mDataList.clear();
        super.clear();
    }


    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout cardView;
        private ImageView imgv_baner;
        private ImageView imgv_title;
        private TextView tv_title_name;
        private TextView tv_action_name;
        private TextView tv_time;
        private TextView tv_address;
        private TextView tv_tip;
        private ImageView tv_action_tip;
        private TextView tv_go;

        public ViewHolder(View itemView) {
            super(itemView);
            imgv_baner = (ImageView) itemView.findViewById(R.id.imgv_baner);
            imgv_title = (ImageView) itemView.findViewById(R.id.imgv_title);
            cardView = (LinearLayout) itemView.findViewById(R.id.cardview);
            tv_title_name = (TextView) itemView.findViewById(R.id.tv_title_name);
            tv_action_name = (TextView) itemView.findViewById(R.id.tv_action_name);
            tv_tip = (TextView) itemView.findViewById(R.id.tv_tip);
            tv_action_tip = (ImageView) itemView.findViewById(R.id.tv_action_tip);
            tv_go = (TextView) itemView.findViewById(R.id.tv_go);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
        }
    }
}
