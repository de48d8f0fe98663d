/*
 * Binds SupplyRecord entries to RecyclerView rows with an image, title, market price and one
 * action button. Row 0 uses item_mysupply and the others item_mysupply2, both through one
 * ViewHolder. The button's label and style come from the record's status and exchange type, and
 * its click opens a detail or schedule screen or hands the record to the SupplyActionInterface.
 * mDataList is replaced, extended, cleared or trimmed by the BaseAdapter methods, each followed by
 * a full refresh.
 */
package com.obmefen.jyd.supply.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.adapter.BaseAdapter;
import com.obmefen.jyd.mine.entity.SupplyRecord;
import com.obmefen.jyd.supply.activity.ExchangeScheduleActivity;
import com.obmefen.jyd.supply.activity.SupplyDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class MySupplyAdapter extends BaseAdapter {

    public ArrayList<SupplyRecord> mDataList = new ArrayList<SupplyRecord>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Optional; when null, clicks on exchange-type "1" records do nothing.
     */
    private SupplyActionInterface supplyActionInterface;

    public MySupplyAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public SupplyActionInterface getSupplyActionInterface() {
        return supplyActionInterface;
    }

    public void setSupplyActionInterface(SupplyActionInterface supplyActionInterface) {
        this.supplyActionInterface = supplyActionInterface;
    }

    public interface SupplyActionInterface {
        void supplyAction(SupplyRecord supplyRecord);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row gets type 0, so it alone uses item_mysupply.
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // getItemViewType yields only 0 or 1, so one branch always sets the holder before the
        // listener is attached.
        ViewHolder viewHolder = null;
        if (viewType == 0) {
            View view = mLayoutInflater.inflate(R.layout.item_mysupply, viewGroup, false);
            viewHolder = new ViewHolder(view);
        } else if (viewType == 1) {
            View view = mLayoutInflater.inflate(R.layout.item_mysupply2, viewGroup, false);
            viewHolder = new ViewHolder(view);
        }

        // Attached once per holder; it finds its record through the button's tag at click time, so
        // it follows whatever position the holder was last bound to.
        viewHolder.btn_supply_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the click for the event tracing agent.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                SupplyRecord supplyRecord = mDataList.get((int) v.getTag());
                // Type "3" opens the detail screen, "2" the exchange schedule, "1" goes to the
                // callback; any other type does nothing.
                if ("3".equals(supplyRecord.getExchangeType())) {
                    SupplyDetailActivity.actionStart(mContext, supplyRecord);
                } else if ("2".equals(supplyRecord.getExchangeType())) {
                    ExchangeScheduleActivity.actionStart(mContext, supplyRecord);
                } else if ("1".equals(supplyRecord.getExchangeType())) {
                    if (supplyActionInterface != null) {
                        supplyActionInterface.supplyAction(supplyRecord);
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Set on every bind, e.g. a holder recycled from row 2 to row 7 then acts on record 7.
        viewHolder.btn_supply_action.setTag(position);

        SupplyRecord supplyRecord = mDataList.get(position);
        if (supplyRecord != null) {
            //使用xutils加载网络图片
            x.image().bind(viewHolder.iv_supply, supplyRecord.getGiftImage());
            viewHolder.tv_itemtitle.setText(supplyRecord.getGiftName());
            //根据获取的数据设置补给文字
            viewHolder.tv_itemcontent.setText("市场价¥" + supplyRecord.getGiftPrice());

            // Status 0 gives an enabled gold button labelled use for type "1" or claim otherwise;
            // status 1 gives a disabled white button labelled used or claimed; any other status
            // leaves the button as last bound.
            if (supplyRecord.getStatus() == 0) {
                //判断数据的状态
                viewHolder.btn_supply_action.setEnabled(true);
                if ("1".equals(supplyRecord.getExchangeType())) {
                    viewHolder.btn_supply_action.setText("使用");
                } else {
                    viewHolder.btn_supply_action.setText("领取");
                }
                viewHolder.btn_supply_action.setBackgroundResource(R.drawable.bg_btn_gold);
                viewHolder.btn_supply_action.setTextColor(mContext.getResources().getColor(R.color.white));
            } else if (1 == supplyRecord.getStatus()) {
                viewHolder.btn_supply_action.setEnabled(false);
                if ("1".equals(supplyRecord.getExchangeType())) {
                    viewHolder.btn_supply_action.setText("已使用");
                } else {
                    viewHolder.btn_supply_action.setText("已领取");
                }
                viewHolder.btn_supply_action.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                viewHolder.btn_supply_action.setTextColor(mContext.getResources().getColor(R.color.black_text_tip));
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public List getDataList() {
        return mDataList;
    }

    @Override
    public void setDataList(ArrayList dataList) {
        // Keeps the caller's list object itself, so later add, clear and remove calls change that
        // same list.
        mDataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * 分页：将后台分页存储的 list追加到 mDataList中
     *
     * @param dataList
     */
    @Override
    public void addDataList(ArrayList dataList) {
        // Appends the next page after the rows already shown.
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(int position) {
        // The full refresh rebinds every row, renumbering button tags after the removed index.
        mDataList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Both layouts must contain all four ids, since every holder gets a click listener on
     * btn_supply_action.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_supply;

        private TextView tv_itemtitle;
        private TextView tv_itemcontent;

        private Button btn_supply_action;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_supply = (ImageView) itemView.findViewById(R.id.iv_supply);

            tv_itemtitle = (TextView) itemView.findViewById(R.id.tv_itemtitle);
            tv_itemcontent = (TextView) itemView.findViewById(R.id.tv_itemcontent);

            btn_supply_action = (Button) itemView.findViewById(R.id.btn_supply_action);
        }
    }

}
