/*
 * Shows a list of ticket codes in a RecyclerView, one row per OrderCode, with a ticket-type label
 * and a QR code image made from the ticket number. The row's position is stored as the tag on the
 * QR image, so the click listener, set once per holder in onCreateViewHolder, can look up the
 * current OrderCode in mDataList and open EnlargeCodeActivity with its ticket number. setDataList
 * replaces the list, while addDataList, clear and remove change it in place, and each of them
 * calls notifyDataSetChanged so every visible row is rebound.
 */
package com.obmefen.jyd.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.adapter.BaseAdapter;
import com.obmefen.jyd.mine.activity.EnlargeCodeActivity;
import com.obmefen.jyd.mine.entity.OrderCode;
import com.obmefen.jyd.scancode.utils.CreateQRCode;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class TestCouponsAdapter extends BaseAdapter {
    /**
     * Backing list read by getItemCount, binding and the click listener; setDataList stores the
     * caller's list object itself rather than a copy.
     */
    public ArrayList<OrderCode> mDataList = new ArrayList<>();
    private Context mContext; // 上下文
    private LayoutInflater mLayoutInflater; // 布局填充器

    public TestCouponsAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_testcoupons, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        // The listener is attached once per holder, not on each bind, so it reads the position
        // from the view tag instead of capturing one.
        viewHolder.iv_orderdetail_qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // The tag is the Integer set in onBindViewHolder; unboxing it to int fails if the
                // view has never been bound.
                int position = (int) view.getTag();
                OrderCode orderCode = mDataList.get(position);
                EnlargeCodeActivity.actionStart(mContext,"2",orderCode.getTicketNum());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return viewHolder;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The tag is set before the try, so the click handler sees the current position even when
        // QR generation fails.
        viewHolder.iv_orderdetail_qrcode.setTag(position);
        try {
            OrderCode orderCode = mDataList.get(position);
            // Type 1 gets the adult label and 2 the child label; any other type leaves the text
            // untouched, so a recycled row keeps its previous label.
            if (1 == orderCode.getType()) {
                viewHolder.tv_tickettype.setText("成人票");
            } else if (2 == orderCode.getType()) {
                viewHolder.tv_tickettype.setText("儿童票");
            }
            // The QR code is rebuilt on every bind at 190 converted by getPx for this context; a
            // WriterException is only logged, and the image keeps whatever it showed before.
            viewHolder.iv_orderdetail_qrcode.setImageBitmap(CreateQRCode.createQRCode(orderCode.getTicketNum(), CreateQRCode.getPx(mContext, 190.0F)));
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    public List getDataList() {
        return mDataList;
    }

    @Override
    public void setDataList(ArrayList list) {
        this.mDataList = list;
        notifyDataSetChanged();

    }

    /**
     * 添加
     **/
    @Override
    public void addDataList(ArrayList list) {
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * A position outside the list throws IndexOutOfBoundsException; the full refresh rebinds rows
     * so the QR tags pick up the shifted positions.
     */
    public void remove(int position) {
        mDataList.remove(position);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_orderdetail_qrcode;
        private TextView tv_tickettype;


        public ViewHolder(View itemView) {
            super(itemView);
            iv_orderdetail_qrcode = (ImageView) itemView.findViewById(R.id.iv_orderdetail_qrcode);
            tv_tickettype = (TextView) itemView.findViewById(R.id.tv_tickettype);
        }
    }
}
