/*
 * RecyclerView adapter for a row of icon entries from MainTopDataListEntity, each shown as a
 * square image and a name in item_view_layout. Icon size shrinks as the list grows, computed from
 * the device width and the entry count on every bind. A tap reads the login flag from the
 * user-info preferences and either jumps to a native screen through JumpProtocol.jumpToActivity
 * when isNative is "1", or opens the entry's h5url under its name otherwise.
 */
package com.obmefen.jyd.main.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmefen.jyd.comcon.constant.Constants;
import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.adapter.BaseAdapter;
import com.obmefen.jyd.comcon.utils.JumpProtocol;
import com.obmefen.jyd.comcon.utils.Utils;
import com.obmefen.jyd.main.entity.MainTopDataListEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class GridViewAdapter extends BaseAdapter {
    public ArrayList<MainTopDataListEntity> mDataList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private ImageOptions imageOptions;
    public SharedPreferences shared;
    public GridViewAdapter(Context context){
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        imageOptions = new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.CENTER_CROP).
                setLoadingDrawableId(R.drawable.bg_circle_de).
                setFailureDrawableId(R.drawable.bg_circle_de).build();
        // Opened once here and read on each tap, so the login flag is current at click time rather
        // than bind time.
        shared = context.getSharedPreferences(Constants.USER_INFOMATION, Context.MODE_PRIVATE);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_view_layout, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        viewHolder.textView.setText(mDataList.get(position).name);
        LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) viewHolder.imageView.getLayoutParams();
        // Integer math from left to right: at 1080 wide with 4 entries, 2160/12 is 180, /4 is 45,
        // *3 is 135 pixels a side. A row is bound only when the list is non-empty, so the division
        // by size never meets zero.
        linearParams.width = Utils.getDeviceWith(mContext)*2/12/mDataList.size()*3;
        linearParams.height = Utils.getDeviceWith(mContext)*2/12/mDataList.size()*3;
        viewHolder.imageView.setLayoutParams(linearParams);
        x.image().bind(viewHolder.imageView,mDataList.get(position).image,imageOptions);
        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                boolean isLogin = shared.getBoolean("USER_IS_LOGIN",false);
                // Only the exact string "1" takes the native jump; any other value, "" included,
                // opens the entry's h5url titled with its name.
                if(mDataList.get(position).isNative.equals("1")){
                    JumpProtocol.jumpToActivity(mContext,mDataList.get(position).toPage,null,isLogin);
                }else{
                    JumpProtocol.jumpToH5(mContext,mDataList.get(position).name,mDataList.get(position).h5url);
                }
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
        // Stores the caller's list itself, so caller and adapter share it from here on.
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
        // Clears in place, emptying the caller's list as well if it came through setDataList.
        mDataList.clear();
        notifyDataSetChanged();

    }


    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView imageView;
        private TextView textView;
        private LinearLayout ll_item;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imgv_item);
            textView = (TextView) itemView.findViewById(R.id.tv_title);
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
        }
    }
}
