/*
 * Shows a list of delivery addresses in a RecyclerView, where each row has a default checkbox, an
 * edit link and a delete link. Rows are built from mDataList. checkedPosition records which row
 * shows as default, and onBindViewHolder, the checkbox listener and remove all read and update it.
 * The checkbox listener is attached once per holder and finds its row through the checkbox tag, so
 * bind must set that tag before it changes the check state. Delete and default choices go to the
 * AddressAction callback, while edit opens the edit screen directly.
 */
package com.obmefen.jyd.mine.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adorkable.iosdialog.ActionSheetDialog;
import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.adapter.BaseAdapter;
import com.obmefen.jyd.mine.activity.EditMyAddressActivity;
import com.obmefen.jyd.mine.entity.Address;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class MyAddressAdapter extends BaseAdapter {
    public ArrayList<Address> mDataList = new ArrayList<>();

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private AddressAction addressAction;//动作回调接口

    /**
     * Index of the row whose box is checked, or -1 for none; setDataList resets it to -1, and bind
     * lets a row flagged as default by the server take it over.
     */
    private int checkedPosition = -1;
    /**
     * Raised by bind just before it checks a box itself, so the listener consumes it once instead
     * of reporting a user choice to the callback.
     */
    private boolean checkedByBind = false;

    public int getCheckedPosition() {
        return checkedPosition;
    }

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
    }

    public MyAddressAdapter(Context context, AddressAction addressAction) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.addressAction = addressAction;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_address_name, tv_address_phone, tv_address_address;//收货人，收货人电话，收货人详细地址；
        private CheckBox cb_address_default;//设置默认的
        private LinearLayout ll_address_edit, ll_address_delete;//编辑收货人，删除收货人；
        private CardView cardview;//外面的一个布局

        public ViewHolder(View itemView) {
            super(itemView);
            tv_address_name = (TextView) itemView.findViewById(R.id.tv_address_name);
            tv_address_phone = (TextView) itemView.findViewById(R.id.tv_address_phone);
            tv_address_address = (TextView) itemView.findViewById(R.id.tv_address_address);
            cb_address_default = (CheckBox) itemView.findViewById(R.id.cb_address_default);
            ll_address_edit = (LinearLayout) itemView.findViewById(R.id.ll_address_edit);
            ll_address_delete = (LinearLayout) itemView.findViewById(R.id.ll_address_delete);
            cardview = (CardView) itemView.findViewById(R.id.cardview);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        ViewHolder viewHolder;
        view = mLayoutInflater.inflate(R.layout.item_myaddress, parent, false);
        viewHolder = new ViewHolder(view);


        // Attached once per holder; the row index comes from the tag that bind sets, so a recycled
        // holder always reports the row it currently shows.
        viewHolder.cb_address_default.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When checked, the new default is reported unless bind caused the change, and
                // checkedPosition then moves to this row. When unchecked while this row is still
                // the recorded default, the box is checked again, so tapping the default off is
                // undone.
                if (isChecked) {
                    if (!checkedByBind) {
                        if (addressAction != null) {
                            addressAction.defaultAddress(mDataList.get((Integer) buttonView.getTag()));
                        }
                    } else checkedByBind = false;
                    checkedPosition = (Integer) buttonView.getTag();
                } else if (checkedPosition == (Integer) buttonView.getTag()) {
                    buttonView.setChecked(true);
                }
            }
        });


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final Address address = mDataList.get(position);

        if (address != null) {
            String name = null;
            // Sex "1" or "2" replaces the name with its first character plus a title, so name
            // "ABC" with sex "1" shows "A先生"; any other value shows the full name.
            if ("1".equals(address.getSex())) {
                name = address.getName().substring(0, 1) + "先生";
            } else if ("2".equals(address.getSex())) {
                name = address.getName().substring(0, 1) + "女士";
            } else {
                name = address.getName();
            }
            // The four address parts are joined with no separator.
            String entireAddress = address.getProvince() + address.getCity() + address.getArea() + address.getDetailedAddress();

            viewHolder.tv_address_name.setText(name);
            viewHolder.tv_address_address.setText(entireAddress);
            viewHolder.tv_address_phone.setText(address.getPhone());

            // Must come before setChecked below, because setChecked can fire the listener, which
            // reads this tag to find the row.
            viewHolder.cb_address_default.setTag(position);

            // A row flagged default by the server takes over checkedPosition, so the last such row
            // bound wins.
            if (address.getIsDefault() == 1) {
                // The flag is raised only when the box is unchecked now, since setChecked(true) on
                // a box that is already checked fires no callback, and the flag would then swallow
                // the next real tap.
                checkedByBind = !viewHolder.cb_address_default.isChecked();
                checkedPosition = position;
            }
            // Every other row is forced unchecked; because such a row is not the recorded
            // position, the listener leaves it alone.
            if (position == checkedPosition) {
                viewHolder.cb_address_default.setChecked(true);
            } else {
                viewHolder.cb_address_default.setChecked(false);
            }

            viewHolder.ll_address_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    // Nothing is removed here: on confirm, the bound Address goes to the callback,
                    // and the dialog cannot be dismissed by touching outside it.
                    new ActionSheetDialog(mContext).builder()
                            .setTitle("是否确认删除地址？")
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .addSheetItem("确认", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    if (addressAction != null) {
                                        addressAction.deleteAddress(address);
                                    }
                                }
                            }).show();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            viewHolder.ll_address_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    // Editing bypasses the callback and hands the bound Address straight to the
                    // edit screen.
                    EditMyAddressActivity.actionStart(mContext, address);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }

    }

    @Override
    public List getDataList() {
        return mDataList;
    }

    @Override
    public void setDataList(ArrayList list) {
        // Keeps the caller's list itself, not a copy, and clears the default mark so the next
        // binds rebuild it from each address's default flag.
        mDataList = list;
        checkedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public void addDataList(ArrayList list) {
        // Appended rows keep the current checkedPosition, because the indices of existing rows do
        // not change.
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
        mDataList.remove(position);
        // checkedPosition follows the rows that shift up; removing the checked row leaves none
        // checked.
        if (checkedPosition == position) {
            checkedPosition = -1;
        } else if (checkedPosition > position) {
            checkedPosition--;
        }
        notifyDataSetChanged();
    }

    public interface AddressAction {//动作回调接口
        void deleteAddress(Address address);

        void defaultAddress(Address address);
    }
}
