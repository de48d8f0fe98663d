/*
 * Backs a RecyclerView list of gift entries, each row showing an image, a text from the entity's
 * contents, its name and a claim button. Rows come from the entity list kept by BaseAdapter, which
 * setDataList and addDataList fill and which every change refreshes in full with
 * notifyDataSetChanged. A button press is handed back to the owner through the CallBack given to
 * the constructor, with the entity and the row position it was bound at.
 */
package com.obmefen.jyd.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.adapter.BaseAdapter;
import com.obmefen.jyd.main.entity.NewPakageDataEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 红包列表适配器
 */
public class NewPacksAdapter extends BaseAdapter {

    private Context mContext;

    private LayoutInflater mLayoutInflater;
    /**
     * Built once in the constructor and reused on every bind, so each gift image is center-cropped
     * the same way.
     */
    private ImageOptions imageOptions;
    private CallBack callBack;


    public NewPacksAdapter(Context context, CallBack callBack){
        this.mContext =context;
        mLayoutInflater = LayoutInflater.from(this.mContext);
        this.callBack = callBack;
        imageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .build();
    }
    /**创建ViewHolder*/
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_list_newpacks,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**绑定ViewHolder*/
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        // The shared list is raw, so every element must be a NewPakageDataEntity or this cast
        // throws when the row is bound.
        final NewPakageDataEntity entity = (NewPakageDataEntity)mDataList.get(position);
        x.image().bind(viewHolder.imgv_gitf,entity.image,imageOptions);
        viewHolder.tv_tip.setText(entity.contents);
        viewHolder.tv_quan.setText(entity.name);
        // The "no more" footer belongs to the list as a whole and shows only when the list holds
        // exactly one entry. With two or more, every row hides it, and recycled rows need the GONE
        // branch to clear a footer shown before.
        if(mDataList.size() == 1){
            viewHolder.ll_nomore.setVisibility(View.VISIBLE);
        }else{
            viewHolder.ll_nomore.setVisibility(View.GONE);
        }
        viewHolder.btn_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Both entity and position are captured when the row is bound, so the callback
                // gets the bound values even if the list changes later without a rebind.
                callBack.callBack(entity,position);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public List getDataList() {
        return super.getDataList();
    }

    @Override
    public void setDataList(ArrayList dataList) {
        // The caller's list becomes the adapter's list itself, so later addDataList, remove and
        // clear calls change that same list object.
        mDataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public void addDataList(ArrayList dataList) {
        // Appends to the current list; after setDataList this also grows the list the caller
        // passed in.
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public void remove(int position) {
            mDataList.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        // Empties the list here before the BaseAdapter's own clear runs.
        mDataList.clear();
        super.clear();
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView imgv_gitf;
        private TextView tv_quan,tv_tip;
        private Button btn_get;
        private LinearLayout ll_nomore;
        public ViewHolder(View itemView) {
            super(itemView);
            imgv_gitf = (ImageView) itemView.findViewById(R.id.imgv_gitf);
            tv_quan = (TextView)itemView.findViewById(R.id.tv_quan);
            tv_tip = (TextView) itemView.findViewById(R.id.tv_tip);
            btn_get = (Button) itemView.findViewById(R.id.btn_get);
            ll_nomore = (LinearLayout) itemView.findViewById(R.id.ll_nomore);
        }
    }

    public interface CallBack{
        void callBack(NewPakageDataEntity entity,int position);
    }
}
