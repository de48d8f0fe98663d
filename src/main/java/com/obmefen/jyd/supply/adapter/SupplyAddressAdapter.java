/*
 * Lists addresses in a RecyclerView, each row with a formatted name, joined address, phone and a
 * single-choice checkbox. positionMap keeps a checked mark per row index and is rebuilt or shifted
 * by every method that changes mDataList, so marks stay aligned with rows. Loading data preselects
 * addresses flagged as default; a checkbox click clears all marks, marks that row and records it
 * in checkedPosition.
 */
package com.obmefen.jyd.supply.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.adapter.BaseAdapter;
import com.obmefen.jyd.mine.entity.Address;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Address list with a single-choice checkbox. checkedPosition holds the chosen index, or -1 when
 * none is chosen.
 */
public class SupplyAddressAdapter extends BaseAdapter {

    public interface AddressAction {
        public void defaultAddress(Address address);
    }

    public ArrayList<Address> mDataList = new ArrayList<Address>();

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Every bound row needs an entry here: onBindViewHolder unboxes the value, so a missing index
     * would throw a NullPointerException.
     */
    private HashMap<Integer, Boolean> positionMap = new HashMap<>();
    private boolean isDefault = false;

    private int checkedPosition = -1;
    private AddressAction addressAction;

    public SupplyAddressAdapter(Context context, AddressAction addressAction) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.addressAction = addressAction;
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = mLayoutInflater.inflate(R.layout.item_exchange_supply, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Reads the row from the checkbox tag set in onBindViewHolder, so it follows holder
        // recycling.
        viewHolder.cb_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Clearing every mark first keeps the choice single.
                for (int i = 0; i < mDataList.size(); i++) {
                    positionMap.put(i, false);
                }

                // A CheckBox toggles itself before this listener runs, so forcing it on means
                // clicking the chosen row keeps it chosen instead of unchecking it.
                viewHolder.cb_choose.setChecked(true);
                positionMap.put((Integer) v.getTag(), true);
                checkedPosition = (Integer) v.getTag();
                // The full refresh rebinds every row so other boxes show their cleared marks.
                notifyDataSetChanged();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        Address address = mDataList.get(position);
        if (address != null) {
            String name = "";
            // Sex "1" shows the name's first character plus 先生, "2" plus 女士, e.g. a name starting
            // with 李 becomes 李先生; the name must be non-empty for substring(0, 1).
            if ("1".equals(address.getSex())) {
                name = address.getName().substring(0, 1) + "先生";
            } else if ("2".equals(address.getSex())) {
                name = address.getName().substring(0, 1) + "女士";
            } else {
                name = address.getName();
            }

            // Parts are joined without separators; a null part would appear as the text "null".
            String entireAddress = address.getProvince() + address.getCity() + address.getArea() + address.getDetailedAddress();
            holder.tv_address_name.setText(name);
            holder.tv_address_address.setText(entireAddress);
            holder.tv_address_phone.setText(address.getPhone());

            holder.cb_choose.setTag(position);
            if (positionMap.get(position)) {
                holder.cb_choose.setChecked(true);

            } else {
                holder.cb_choose.setChecked(false);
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
        // Keeps the caller's list object; clearing the map first drops marks left from a longer
        // previous list.
        mDataList = dataList;
        positionMap.clear();
        checkedPosition = -1;
        for (int i = 0; i < mDataList.size(); i++) {
            positionMap.put(i, false);
            Address address = mDataList.get(i);
            // The default address is preselected. If several are default, each is checked and
            // checkedPosition keeps the last one.
            if (address != null && address.getIsDefault() == 1) {
                positionMap.put(i, true);
                checkedPosition = i;
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public void addDataList(ArrayList dataList) {
        // Marks are rebuilt over the whole list, so a row chosen by click loses its mark unless it
        // is a default, e.g. after choosing row 2, appending a page leaves only default rows
        // checked.
        mDataList.addAll(dataList);
        checkedPosition = -1;
        for (int i = 0; i < mDataList.size(); i++) {
            positionMap.put(i, false);
            Address address = mDataList.get(i);
            if (address != null && address.getIsDefault() == 1) {
                positionMap.put(i, true);
                checkedPosition = i;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        // Map and choice reset with the list so no stale mark survives.
        mDataList.clear();
        positionMap.clear();
        checkedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public void remove(int position) {
        mDataList.remove(position);
        // Example: marks {0:false, 1:true, 2:false} and remove(0): the loop moves 1's true to 0
        // and 2's false to 1, giving {0:true, 1:false}, and checkedPosition 1 becomes 0.
        positionMap.remove(position);
        // Later rows move up one place, so their marks and the chosen index move with them.
        for (int i = position; i < mDataList.size(); i++) {
            positionMap.put(i, positionMap.remove(i + 1));
        }
        // Removing the chosen row leaves nothing chosen.
        if (checkedPosition == position) {
            checkedPosition = -1;
        } else if (checkedPosition > position) {
            checkedPosition--;
        }
        notifyDataSetChanged();
    }

    /**
     * item_exchange_supply must provide these ids; cb_choose is used by every holder in
     * onCreateViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_address_name;
        private TextView tv_address_phone;
        private TextView tv_address_address;

        private CheckBox cb_choose;
        private LinearLayout rl_content;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_address_name = (TextView) itemView.findViewById(R.id.tv_address_name);
            tv_address_phone = (TextView) itemView.findViewById(R.id.tv_address_phone);
            tv_address_address = (TextView) itemView.findViewById(R.id.tv_address_address);

            cb_choose = (CheckBox) itemView.findViewById(R.id.cb_choose);
            rl_content = (LinearLayout) itemView.findViewById(R.id.rl_content);
        }
    }

}
