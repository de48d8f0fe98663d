/*
 * Renders groups of exchangeable supply goods, one card per MySupply group with a title, a header
 * item and extra item rows. The group's first Supply fills the header views in the card layout,
 * including total gem and fragment counts. Each further Supply gets a row inflated fresh into
 * layout_added on every bind. Whether the exchange button or the "not enough" text shows depends
 * on the login flag in shared preferences and the item's isExchange value. Exchange taps go to an
 * optional SupplyAction set with setSupplyAction, and list changes redraw every row through
 * notifyDataSetChanged.
 */
package com.obmefen.jyd.main.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmefen.jyd.comcon.constant.Constants;
import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.adapter.BaseAdapter;
import com.obmefen.jyd.supply.entity.MySupply;
import com.obmefen.jyd.supply.entity.Supply;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 热卖供应列表
 */
public class SupplyList2Adapter extends BaseAdapter {

    private Context mContext;

    private LayoutInflater mLayoutInflater;

    /**
     * Optional listener; every exchange click checks it for null and does nothing when it is
     * unset.
     */
    SupplyAction supplyAction;
    /**
     * Typed group list declared in this class. Binding, counting and all list changes here use
     * this field, and getDataList returns it.
     */
    public ArrayList<MySupply> mDataList = new ArrayList<>();

    public SupplyList2Adapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(this.mContext);
    }

    public void setSupplyAction(SupplyAction supplyAction){
        // Click handlers read this field when a tap happens, not when the row was bound, so a
        // listener set after binding still gets later clicks.
        this.supplyAction = supplyAction;
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.supplylist_item3, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * 绑定ViewHolder
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // A new options object is built on each bind and shared by every image in this card, all
        // center-cropped.
        ImageOptions iamgeOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .build();
        MySupply mySupply = mDataList.get(position);
        // A null group skips all binding for that position.
        if (mySupply != null) {
            viewHolder.tv_supply_title.setText(mySupply.getName());
            // Holders are recycled, so extra rows from the group last bound to this holder must go
            // first; without this, rows would pile up on every rebind.
            viewHolder.layout_added.removeAllViews();
            // Index 0 is reserved for the header, so extra rows start at 1. With three supplies,
            // index 0 fills the header and two rows are inflated for indexes 1 and 2; with one
            // supply, no row is added.
            if (mySupply.getSupplyArrayList().size() > 1) {
                for (int i = 1; i < mySupply.getSupplyArrayList().size(); i++) {
                    // Inflated without attaching so the parent's layout params apply, and added to
                    // layout_added at the end of the loop once filled.
                    View view = mLayoutInflater.inflate(R.layout.supplylist_item2, viewHolder.layout_added, false);
                    ImageView iv_supply2 = (ImageView) view.findViewById(R.id.iv_supply2);
                    TextView tv_supply2_goods = (TextView) view.findViewById(R.id.tv_supply2_goods);
                    TextView tv_supply2_price = (TextView) view.findViewById(R.id.tv_supply2_price);
                    TextView tv_supply2_gems = (TextView) view.findViewById(R.id.tv_supply2_gems);
                    ImageView iv_supply2_gems = (ImageView) view.findViewById(R.id.iv_supply2_gems);
                    TextView tv_supply2_notenough = (TextView) view.findViewById(R.id.tv_supply2_notenough);
                    Button btn_supply2_exchange = (Button) view.findViewById(R.id.btn_supply2_exchange);

                    // Final so this row's click handler exchanges this exact supply.
                    final Supply supply = mySupply.getSupplyArrayList().get(i);
                    x.image().bind(iv_supply2, supply.getImage(), iamgeOptions);
                    tv_supply2_goods.setText(supply.getName());
                    // The price is placed after a fixed "market price ¥" label as-is, so a null
                    // price reads as the word null.
                    tv_supply2_price.setText("市场价 ¥" + supply.getPrice());
                    tv_supply2_gems.setText("x" + supply.getGemNum());
                    // This is a string comparison, so a null isExchange counts as not exchangeable
                    // and shows the "not enough" text. Logged out, sub-rows show neither, as the
                    // header does.
                    if (!mContext.getSharedPreferences(Constants.USER_INFOMATION, Context.MODE_PRIVATE).getBoolean("USER_IS_LOGIN", false)) {
                        btn_supply2_exchange.setVisibility(View.GONE);
                        tv_supply2_notenough.setVisibility(View.GONE);
                    } else if ("1".equals(supply.getIsExchange())) {
                        btn_supply2_exchange.setVisibility(View.VISIBLE);
                        tv_supply2_notenough.setVisibility(View.GONE);
                    } else {
                        btn_supply2_exchange.setVisibility(View.GONE);
                        tv_supply2_notenough.setVisibility(View.VISIBLE);
                    }
                    x.image().bind(iv_supply2_gems, supply.getGemImage(), iamgeOptions);
                    // Gem ids 1 to 4 each map to a fixed text color. Any other id leaves the count
                    // in the color from supplylist_item2, as the row is freshly inflated.
                    if (supply.getGemId() == 1) {
                        tv_supply2_gems.setTextColor(Color.parseColor("#F07F2B"));
                    } else if (supply.getGemId() == 2) {
                        tv_supply2_gems.setTextColor(Color.parseColor("#34BFAF"));
                    } else if (supply.getGemId() == 3) {
                        tv_supply2_gems.setTextColor(Color.parseColor("#499ADF"));
                    } else if (supply.getGemId() == 4) {
                        tv_supply2_gems.setTextColor(Color.parseColor("#8B7BF6"));
                    }
                    btn_supply2_exchange.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSEventTraceEngine.onClickEventEnter(view, this);
                            if(supplyAction!=null){
                                supplyAction.actionExchange(supply);
                            }
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                    viewHolder.layout_added.addView(view);
                }
            }
            // An empty supply list binds only the title and hides the header's goods, which would
            // otherwise keep the previous group's goods and exchange button.
            ((View) viewHolder.iv_supply.getParent()).setVisibility(mySupply.getSupplyArrayList().size() > 0 ? View.VISIBLE : View.GONE);
            if (mySupply.getSupplyArrayList().size() > 0) {
                final Supply supply = mySupply.getSupplyArrayList().get(0);
                x.image().bind(viewHolder.iv_supply, supply.getImage(), iamgeOptions);
                viewHolder.tv_supply_goods.setText(supply.getName());
                viewHolder.tv_supply_price.setText("市场价 ¥" + supply.getPrice());
                viewHolder.tv_supply_gems.setText("x" + supply.getGemNum());
                // The login flag is read again on every bind, so rows bound after a login change
                // show the new state.
                SharedPreferences shared = mContext.getSharedPreferences(Constants.USER_INFOMATION, Context.MODE_PRIVATE);
                if (shared.getBoolean("USER_IS_LOGIN", false)) {
                    if ("1".equals(supply.getIsExchange())) {
                        viewHolder.btn_supply_exchange.setVisibility(View.VISIBLE);
                        viewHolder.tv_supply_notenough.setVisibility(View.GONE);
                    } else {
                        viewHolder.btn_supply_exchange.setVisibility(View.GONE);
                        viewHolder.tv_supply_notenough.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewHolder.btn_supply_exchange.setVisibility(View.GONE);
                    viewHolder.tv_supply_notenough.setVisibility(View.GONE);
                }
                x.image().bind(viewHolder.iv_supply_gems, supply.getGemImage(), iamgeOptions);
                // The total gem count and the fragment count appear only in the header, not in the
                // extra rows.
                viewHolder.tv_gems.setText("x" + supply.getSumGemNum());
                x.image().bind(viewHolder.iv_gems, supply.getGemImage(), iamgeOptions);
                viewHolder.tv_fragment.setText("x" + supply.getGemFragmentNum());
                x.image().bind(viewHolder.iv_fragment, supply.getGemFragmentImage(), iamgeOptions);

                // Unlike the fresh extra rows, these header texts are reused across binds, so with
                // a gem id outside 1 to 4 they keep the color left by an earlier bind.
                if (supply.getGemId() == 1) {
                    viewHolder.tv_supply_gems.setTextColor(Color.parseColor("#F07F2B"));
                    viewHolder.tv_gems.setTextColor(Color.parseColor("#F07F2B"));
                    viewHolder.tv_fragment.setTextColor(Color.parseColor("#F07F2B"));

                } else if (supply.getGemId() == 2) {
                    viewHolder.tv_supply_gems.setTextColor(Color.parseColor("#34BFAF"));
                    viewHolder.tv_gems.setTextColor(Color.parseColor("#34BFAF"));
                    viewHolder.tv_fragment.setTextColor(Color.parseColor("#34BFAF"));
                } else if (supply.getGemId() == 3) {
                    viewHolder.tv_supply_gems.setTextColor(Color.parseColor("#499ADF"));
                    viewHolder.tv_gems.setTextColor(Color.parseColor("#499ADF"));
                    viewHolder.tv_fragment.setTextColor(Color.parseColor("#499ADF"));
                } else if (supply.getGemId() == 4) {
                    viewHolder.tv_supply_gems.setTextColor(Color.parseColor("#8B7BF6"));
                    viewHolder.tv_gems.setTextColor(Color.parseColor("#8B7BF6"));
                    viewHolder.tv_fragment.setTextColor(Color.parseColor("#8B7BF6"));
                }
                // The listener is replaced on every bind, so the button always exchanges the
                // current group's first supply.
                viewHolder.btn_supply_exchange.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        if(supplyAction!=null){
                            supplyAction.actionExchange(supply);
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        }
    }

    @Override
    public List getDataList() {
        return mDataList;
    }

    @Override
    public void setDataList(ArrayList dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public void addDataList(ArrayList dataList) {
        mDataList.addAll(dataList);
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
        // The position must be within the list, or ArrayList.remove throws
        // IndexOutOfBoundsException.
        mDataList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Caches the card's header and container views. The extra item rows are not cached here, as
     * they are inflated on each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_supply;
        private ImageView iv_supply_gems;
        private TextView tv_supply_title;
        private TextView tv_supply_goods;
        private TextView tv_supply_price;
        private TextView tv_supply_gems;
        private TextView tv_supply_notenough;
        private Button btn_supply_exchange;
        private LinearLayout layout_added;
        private View view_divider;

        private ImageView iv_gems;
        private TextView tv_gems;
        private ImageView iv_fragment;
        private TextView tv_fragment;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_supply = (ImageView) itemView.findViewById(R.id.iv_supply);
            tv_supply_title = (TextView) itemView.findViewById(R.id.tv_supply_title);
            tv_supply_goods = (TextView) itemView.findViewById(R.id.tv_supply_goods);
            tv_supply_price = (TextView) itemView.findViewById(R.id.tv_supply_price);
            iv_supply_gems = (ImageView) itemView.findViewById(R.id.iv_supply_gems);
            tv_supply_gems = (TextView) itemView.findViewById(R.id.tv_supply_gems);
            tv_supply_notenough = (TextView) itemView.findViewById(R.id.tv_supply_notenough);
            btn_supply_exchange = (Button) itemView.findViewById(R.id.btn_supply_exchange);
            layout_added = (LinearLayout) itemView.findViewById(R.id.layout_added);
            view_divider = itemView.findViewById(R.id.view_divider);
            iv_gems = (ImageView) itemView.findViewById(R.id.iv_gems);
            tv_gems = (TextView) itemView.findViewById(R.id.tv_gems);
            iv_fragment = (ImageView) itemView.findViewById(R.id.iv_fragment);
            tv_fragment = (TextView) itemView.findViewById(R.id.tv_fragment);
        }
    }

    /**
     * Gets the exact Supply whose exchange button was pressed, from either the header or an extra
     * row.
     */
    public interface SupplyAction{
        void actionExchange(Supply supply);
    }
}
