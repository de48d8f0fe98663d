/*
 * Shows each FieldTypeEntity in mDataList as a grid cell with its name and a remotely loaded icon
 * sized from the device width. Tapping a cell marks that entry selected, sends it and the whole
 * list to FieldListActivity, and finishes the hosting activity. The list is held here and is
 * replaced, extended or emptied through setDataList, addDataList and clear, each of which
 * refreshes every row; getItemCount follows mDataList.
 */
package com.obmefen.jyd.booking.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmefen.jyd.R;
import com.obmefen.jyd.booking.activity.FieldListActivity;
import com.obmefen.jyd.booking.entity.FieldTypeEntity;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.comcon.adapter.BaseAdapter;
import com.obmefen.jyd.comcon.utils.Utils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class FieldTypeGridViewAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private BaseActivity mContext;
    /**
     * Public and replaced wholesale by setDataList, so anyone holding the old reference stops
     * seeing this adapter's data. It is sent whole as an intent extra on click, which is why it
     * stays an ArrayList, since List itself isn't Serializable.
     */
    public ArrayList<FieldTypeEntity> mDataList = new ArrayList<>();
    private ImageOptions imageOptions;

    public FieldTypeGridViewAdapter(BaseActivity context){
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        // Center-crop scaling applies to every icon bound through xUtils below; the options are
        // built once here and reused for each row.
        imageOptions = new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.CENTER_CROP).build();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_view_layout,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.textView.setText(mDataList.get(position).getName());
        // The fixed image covers the row until the xUtils bind below delivers the icon, instead of
        // whatever a recycled row last showed.
        viewHolder.imageView.setImageResource(R.mipmap.booking_basketball);
        x.image().bind(viewHolder.imageView,mDataList.get(position).icon,imageOptions);

        // The cast requires imgv_item to sit inside a LinearLayout; any other parent type throws
        // ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.imageView.getLayoutParams();
        // Width and height are each 2/12 of Utils.getDeviceWith, multiplied before the integer
        // division: 1080 gives 2160 / 12 = 180, and 1081 also gives 180 because the remainder is
        // dropped.
        layoutParams.width = Utils.getDeviceWith(mContext) * 2 / 12;
        layoutParams.height = Utils.getDeviceWith(mContext) * 2 / 12;
        // Re-applying the mutated params makes the view request a new layout; changing the object
        // alone does not.
        viewHolder.imageView.setLayoutParams(layoutParams);

        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The enter and exit trace calls bracket the whole click body, so anything added
                // between them counts as part of the traced click.
                NBSEventTraceEngine.onClickEventEnter(view, this);
                Intent intent = new Intent(mContext, FieldListActivity.class);
                // isSelect is set on the shared entity before both extras are written, so the
                // single entity and its element inside list both carry true; other entries keep
                // their old flags.
                mDataList.get(position).isSelect = true;
                FieldTypeEntity entity = mDataList.get(position);
                intent.putExtra("entity",entity);
                intent.putExtra("list" ,mDataList);
                mContext.startActivity(intent);
                // Finishing right after startActivity removes this screen, so going back from
                // FieldListActivity does not return to the grid.
                mContext.finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    /**
     * Looks up the three child views once per inflated row; ll_item must be a LinearLayout and
     * takes the click for the whole cell.
     */
    public class ViewHolder  extends RecyclerView.ViewHolder{
        private TextView textView;
        private ImageView imageView;
        private LinearLayout ll_item;
        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView)itemView.findViewById(R.id.imgv_item);
            textView = (TextView)itemView.findViewById(R.id.tv_title);
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
        }
    }

    @Override
    public List getDataList() {
        return super.getDataList();
    }

    @Override
    public void setDataList(ArrayList list) {
        // Keeps the caller's list by reference rather than copying it; a null list makes
        // getItemCount throw.
        mDataList = list;
        notifyDataSetChanged();
    }

    @Override
    public void addDataList(ArrayList list) {
        // Appends after existing entries; after setDataList this also grows the caller's own list.
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void remove(int position) {
        super.remove(position);
    }

    @Override
    public void clear() {
        // Empties the same list object, which also empties any list the caller handed to
        // setDataList.
        mDataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
