/*
 * Binds package cards from item_all, but sets only click handlers. onBindViewHolder reads nothing
 * from mDataList, so every row shows its layout as inflated. Cancel and pay taps show a toast with
 * the row position, and a tap on the card opens PackageDetailActivity with no extras. mDataList
 * still drives getItemCount, so the number of rows follows the list given through the methods at
 * the end, each of which calls notifyDataSetChanged.
 */
package com.obmefen.jyd.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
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
import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.comcon.utils.ToastUtils;
import com.obmefen.jyd.mine.activity.PackageDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class PackageAdapter extends BaseAdapter {

    /**
     * Only the size of this list affects what is shown, because binding does not read its items.
     */
    public ArrayList<BaseEntity> mDataList=new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;



    /**
     * The context is kept for inflating item_all, for showing toasts and for starting
     * PackageDetailActivity.
     */
    public PackageAdapter(Context context) {
        mContext=context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_all, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // position is final so the listeners can capture it. It is the index at bind time, and the
        // listeners are replaced each time the row is bound.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Each handler is wrapped in onClickEventEnter and onClickEventExit for click
                    // tracing. Work added to a handler belongs between the two calls.
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    // The toast shows the position as text; the fourth row shows "3".
                    ToastUtils.show(mContext,position+"");
                    NBSEventTraceEngine.onClickEventExit();
            }
        });
        viewHolder.btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                ToastUtils.show(mContext,position+"");
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        viewHolder.layout_package.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // No extras are added, so the Intent carries nothing about which row was tapped.
                mContext.startActivity(new Intent(mContext, PackageDetailActivity.class));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }


    /**
     * Finds every item_all view once per holder, so binding needs no lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CardView cardView;
        private ImageView iv_package_info;
        private TextView tv_package_tag;
        private TextView tv_package_name;
        private TextView  tv_package_address;
        private TextView tv_package_price;
        private Button btn_cancel;
        private TextView tv_package_content;
        private Button btn_pay;
        private LinearLayout layout_package;

        public ViewHolder(View itemView) {
            super(itemView);
            cardView= (CardView) itemView.findViewById(R.id.cardview);
            iv_package_info = (ImageView) itemView.findViewById(R.id.iv_package_info);
            tv_package_tag = (TextView) itemView.findViewById(R.id.tv_package_tag);
            tv_package_name = (TextView) itemView.findViewById(R.id.tv_package_name);
            tv_package_address = (TextView) itemView.findViewById(R.id.tv_package_address);
            tv_package_price = (TextView) itemView.findViewById(R.id.tv_package_price);
            btn_cancel = (Button) itemView.findViewById(R.id.btn_cancel);
            tv_package_content= (TextView) itemView.findViewById(R.id.tv_package_content);
            btn_pay = (Button) itemView.findViewById(R.id.btn_pay);
            layout_package= (LinearLayout) itemView.findViewById(R.id.layout_package);
        }
    }

    @Override
    public List getDataList() {
        return mDataList;
    }

    @Override
    public void setDataList(ArrayList list) {
        // The caller's list itself becomes the backing list, without a copy. Its new size sets the
        // row count.
        mDataList=list;
        notifyDataSetChanged();
    }

    @Override
    public void addDataList(ArrayList list) {
        // Appends the new items after the existing ones and rebinds every row.
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void remove(int position) {
        // Removes by index and then rebinds all rows. An index outside 0 to size-1 throws
        // IndexOutOfBoundsException.
        mDataList.remove(position);
        notifyDataSetChanged();
    }
}
