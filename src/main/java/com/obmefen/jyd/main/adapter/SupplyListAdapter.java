/*
 * Shows supply groups in a RecyclerView, one card per MySupply with its name as the title. Within
 * each card, the group's first Supply fills the card's fixed views. Each later Supply gets an
 * extra row inflated into a container, and that container is emptied on every bind. Each exchange
 * button or notice depends on the login flag in shared preferences and the supply's isExchange
 * value. A click on a button is passed to the SupplyAction set by the owner. The BaseAdapter
 * methods replace, append, clear or trim the data list, and each refreshes the whole list.
 */
package com.obmefen.jyd.main.adapter;

import android.app.Activity;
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

import org.xutils.x;

public class SupplyListAdapter extends BaseAdapter {
    /**
     * Backing list of cards; setDataList stores the caller's list object itself rather than a
     * copy.
     */
    public ArrayList<MySupply> mDataList = new ArrayList<>();

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Receives exchange clicks; it may stay null, and then a click only runs the trace calls.
     */
    SupplyAction supplyAction;

    public SupplyListAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setSupplyAction(SupplyAction supplyAction) {
        this.supplyAction = supplyAction;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself; parent is
        // still passed so the layout's parameters apply.
        View view = mLayoutInflater.inflate(R.layout.supplylist_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        // The raw-typed setDataList and addDataList accept any list, so an element that is not a
        // MySupply fails here with ClassCastException; a null element skips the body and leaves
        // the holder showing what it last bound.
        final MySupply mySupply = mDataList.get(position);
        if (mySupply != null) {
            viewHolder.tv_supply_title.setText(mySupply.getName());
            // Holders are reused, so without this a card would add its rows after the rows of the
            // card bound before it.
            viewHolder.layout_added.removeAllViews();

            // Index 0 goes to the fixed views below, so rows start at index 1: three supplies give
            // two rows (indexes 1 and 2), and a single supply gives none.
            if (mySupply.getSupplyArrayList().size() > 1) {
                for (int i = 1; i < mySupply.getSupplyArrayList().size(); i++) {
                    // Inflated against layout_added for its layout parameters, but attached only
                    // by addView at the end of the loop.
                    View view = mLayoutInflater.inflate(R.layout.supplylist_item2, viewHolder.layout_added, false);

                    ImageView iv_supply2 = (ImageView) view.findViewById(R.id.iv_supply2);
                    TextView tv_supply2_goods = (TextView) view.findViewById(R.id.tv_supply2_goods);
                    TextView tv_supply2_price = (TextView) view.findViewById(R.id.tv_supply2_price);
                    TextView tv_supply2_gems = (TextView) view.findViewById(R.id.tv_supply2_gems);
                    ImageView iv_supply2_gems = (ImageView) view.findViewById(R.id.iv_supply2_gems);
                    TextView tv_supply2_notenough = (TextView) view.findViewById(R.id.tv_supply2_notenough);
                    Button btn_supply2_exchange = (Button) view.findViewById(R.id.btn_supply2_exchange);

                    // Final so that this row's listener captures this row's Supply and not a later
                    // one from the loop.
                    final Supply supply = mySupply.getSupplyArrayList().get(i);
                    x.image().bind(iv_supply2, supply.getImage());
                    tv_supply2_goods.setText(supply.getName());
                    tv_supply2_price.setText("市场价 ¥"+supply.getPrice());
                    tv_supply2_gems.setText("X"+supply.getGemNum());
                    // Extra rows take the exchange state from isExchange, and logged-out users
                    // see neither the button nor the notice, as for the first supply.
                    if(!mContext.getSharedPreferences(Constants.USER_INFOMATION, Activity.MODE_PRIVATE).getBoolean("USER_IS_LOGIN", false)){
                        btn_supply2_exchange.setVisibility(View.GONE);
                        tv_supply2_notenough.setVisibility(View.GONE);
                    }else if("1".equals(supply.getIsExchange())){
                        btn_supply2_exchange.setVisibility(View.VISIBLE);
                        tv_supply2_notenough.setVisibility(View.GONE);
                    }else{
                        btn_supply2_exchange.setVisibility(View.GONE);
                        tv_supply2_notenough.setVisibility(View.VISIBLE);
                    }
                    x.image().bind(iv_supply2_gems, supply.getGemImage());

                    //1红  2绿  3蓝  4紫
                    if(supply.getGemId()==1){
                        tv_supply2_gems.setTextColor(Color.parseColor("#F07F2B"));
                    }else if(supply.getGemId()==2){
                        tv_supply2_gems.setTextColor(Color.parseColor("#34BFAF"));
                    }else if(supply.getGemId()==3){
                        tv_supply2_gems.setTextColor(Color.parseColor("#499ADF"));
                    }else if(supply.getGemId()==4){
                        tv_supply2_gems.setTextColor(Color.parseColor("#8B7BF6"));
                    }

                    // Every row gets its own listener, and rows are rebuilt on each bind, so older
                    // listeners go away with their views.
                    btn_supply2_exchange.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The trace enter and exit calls bracket the click, and the exchange
                            // callback runs between them.
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            if (supplyAction != null) {
                                supplyAction.actionExchange(supply);
                            }
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });

                    viewHolder.layout_added.addView(view);
                }
            }

            // An empty supply list hides the fixed views, which would otherwise keep the previous
            // binding's goods and exchange button.
            ((View) viewHolder.iv_supply.getParent()).setVisibility(mySupply.getSupplyArrayList().size() > 0 ? View.VISIBLE : View.GONE);
            if (mySupply.getSupplyArrayList().size() > 0) {
                final Supply supply = mySupply.getSupplyArrayList().get(0);
                x.image().bind(viewHolder.iv_supply, supply.getImage());
                viewHolder.tv_supply_goods.setText(supply.getName());
                viewHolder.tv_supply_price.setText("市场价 ¥"+supply.getPrice());
                viewHolder.tv_supply_gems.setText("X"+supply.getGemNum());

                // Read again on each bind, so a change in login state shows once the list is
                // rebound.
                SharedPreferences sp = mContext.getSharedPreferences(Constants.USER_INFOMATION, Activity.MODE_PRIVATE);
                boolean isLogin = sp.getBoolean("USER_IS_LOGIN", false);

                if(isLogin){
                    if("1".equals(supply.getIsExchange())){
                        viewHolder.btn_supply_exchange.setVisibility(View.VISIBLE);
                        viewHolder.tv_supply_notenough.setVisibility(View.GONE);
                    }else{
                        viewHolder.btn_supply_exchange.setVisibility(View.GONE);
                        viewHolder.tv_supply_notenough.setVisibility(View.VISIBLE);
                    }
                }else{
                    viewHolder.btn_supply_exchange.setVisibility(View.GONE);
                    viewHolder.tv_supply_notenough.setVisibility(View.GONE);
                }

                x.image().bind(viewHolder.iv_supply_gems, supply.getGemImage());

                //1红  2绿  3蓝  4紫
                if(supply.getGemId()==1){
                    viewHolder.tv_supply_gems.setTextColor(Color.parseColor("#F07F2B"));
                }else if(supply.getGemId()==2){
                    viewHolder.tv_supply_gems.setTextColor(Color.parseColor("#34BFAF"));
                }else if(supply.getGemId()==3){
                    viewHolder.tv_supply_gems.setTextColor(Color.parseColor("#499ADF"));
                }else if(supply.getGemId()==4){
                    viewHolder.tv_supply_gems.setTextColor(Color.parseColor("#8B7BF6"));
                }

                // Replaces the listener a recycled holder had, so the button always acts on the
                // supply bound now.
                viewHolder.btn_supply_exchange.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        if (supplyAction != null) {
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
        // Returns the live list, not a copy.
        return mDataList;
    }

    @Override
    public void setDataList(ArrayList dataList) {
        // Keeps a reference to the given list; a null list would make getItemCount throw.
        mDataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public void addDataList(ArrayList dataList) {
        // Appends after the current items, and notifyDataSetChanged then redraws every card, not
        // only the new ones.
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
        // ArrayList.remove throws IndexOutOfBoundsException for a position outside the list.
        mDataList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Looks up each fixed view once, when the card is created; layout_added is the container for
     * the extra rows.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_supply;
        private TextView tv_supply_title;
        private TextView tv_supply_goods;
        private TextView tv_supply_price;
        private ImageView iv_supply_gems;
        private TextView tv_supply_gems;
        private TextView tv_supply_notenough;
        private Button btn_supply_exchange;

        private LinearLayout layout_added;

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
        }
    }

    /**
     * Callback through which the owner handles an exchange for the clicked Supply.
     */
    public interface SupplyAction {
        void actionExchange(Supply supply);
    }
}
