/*
 * Shows an order's codes as a RecyclerView list of OrderCode items. setCode draws each row's code
 * as text, as a barcode and as a QR code, and rl_used marks used codes. The order type decides
 * where the code comes from: field orders ("2") use the order number and set rl_used from the
 * order status. Ticket orders ("3") use the ticket number, show the ticket kind, and set rl_used
 * from the ticket's own numeric status. The list methods at the end edit mDataList and then call
 * notifyDataSetChanged.
 */
package com.obmefen.jyd.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.adapter.BaseAdapter;
import com.obmefen.jyd.comcon.utils.StringUtils;
import com.obmefen.jyd.mine.entity.OrderCode;
import com.obmefen.jyd.scancode.utils.CreateQRCode;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailAdapter extends BaseAdapter {

    /**
     * Backing list for binding and getItemCount. It is public, so direct edits from elsewhere need
     * their own notify call.
     */
    public ArrayList<OrderCode> mDataList=new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;


    public OrderDetailAdapter(Context context) {
        mContext=context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_orderdetail, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        OrderCode orderCode = mDataList.get(position);
        if (orderCode != null) {
            String tollgate=orderCode.getTollgate();
            // When the tollgate is empty, the text a recycled view showed before is cleared.
            if (!TextUtils.isEmpty(tollgate)) {
                viewHolder.tv_tollgate.setText(orderCode.getTollgate());
            } else {
                viewHolder.tv_tollgate.setText("");
            }
            // The deadline row, the type row and the code tip are hidden on every bind, and only
            // ticket orders turn the type row and tip back on. A holder recycled from a ticket row
            // therefore never keeps them on a field row.
            viewHolder.ll_deadline.setVisibility(View.GONE);
            viewHolder.ll_type.setVisibility(View.GONE);
            viewHolder.tv_code_tip.setVisibility(View.GONE);
            String orderType=orderCode.getOrderType();
            if("2".equals(orderType)) { //场地订单  没有orderCode
                String status=orderCode.getOrderStatus();
                // Order status "2" (paid) hides the used overlay and "4" (used) shows it.
                if("2".equals(status)) {  //已付款

                    viewHolder.rl_used.setVisibility(View.GONE);
                }else if ("4".equals(status)) {  //已使用
                    viewHolder.rl_used.setVisibility(View.VISIBLE);
                }

                // Field orders have no code of their own, so the order number is what gets
                // encoded.
                setCode(viewHolder, orderCode.getOrderNum());

            }else if ("3".equals(orderType)){//门票订单  orderCode
                viewHolder.ll_type.setVisibility(View.VISIBLE);
                viewHolder.tv_code_tip.setVisibility(View.VISIBLE);
                // Ticket type 1 is labelled as an adult ticket and 2 as a child ticket.
                int ticketType=orderCode.getType();
                if (ticketType==1)
                    viewHolder.tv_type.setText("成人票");
                else if(ticketType==2){
                    viewHolder.tv_type.setText("儿童票");
                }
                // Ticket status is numeric: 0 (unused) hides the used overlay and 1 (used) shows
                // it.
                int ticketStatus=orderCode.getStatus();
                if(ticketStatus==0) { //未使用
                    viewHolder.rl_used.setVisibility(View.GONE);
                }else if (1==ticketStatus){ //已使用
                    viewHolder.rl_used.setVisibility(View.VISIBLE);
                }
                setCode(viewHolder, orderCode.getTicketNum());
            }

        }
    }

    /**
     * Writes the code as text through StringUtils.fourDivider and renders the same code as a
     * barcode and as a QR code with CreateQRCode. Both sizes are converted through getPx: 296 by
     * 70 for the barcode and 190 for the QR code. A WriterException from either encoder is only
     * printed, so the rest of the row still binds.
     */
    private void setCode(ViewHolder viewHolder, String code) {
        viewHolder.tv_orderdateil_codenumber.setText(StringUtils.fourDivider(code));
        try {
            viewHolder.iv_orderdetail_code.setImageBitmap(CreateQRCode.creatBarcode(mContext, code, CreateQRCode.getPx(mContext, 296.0F), CreateQRCode.getPx(mContext, 70.0F),false));
            viewHolder.iv_orderdetail_qrcode.setImageBitmap(CreateQRCode.createQRCode(code, CreateQRCode.getPx(mContext, 190.0F)));
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }


    /**
     * Caches the item_orderdetail views once per holder, so binding needs no lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_orderdetail_code;
        private TextView tv_orderdateil_codenumber;
        private ImageView iv_orderdetail_qrcode;
        private TextView tv_deadline;
        private TextView tv_code_tip;
        private TextView tv_tollgate;
        private TextView tv_type;
        private LinearLayout ll_type;
        private LinearLayout ll_desc;
        private LinearLayout ll_deadline;
        private LinearLayout ll_tollgate;
        private RelativeLayout rl_used;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_type= (TextView) itemView.findViewById(R.id.tv_type);
            ll_type= (LinearLayout) itemView.findViewById(R.id.ll_type);
            tv_tollgate= (TextView) itemView.findViewById(R.id.tv_tollgate);
            ll_tollgate= (LinearLayout) itemView.findViewById(R.id.ll_tollgate);

            tv_deadline= (TextView) itemView.findViewById(R.id.tv_deadline);
            ll_deadline= (LinearLayout) itemView.findViewById(R.id.ll_deadline);
            ll_desc= (LinearLayout) itemView.findViewById(R.id.ll_desc);

            iv_orderdetail_code= (ImageView) itemView.findViewById(R.id.iv_orderdetail_code);
            tv_orderdateil_codenumber= (TextView) itemView.findViewById(R.id.tv_orderdateil_codenumber);
            iv_orderdetail_qrcode= (ImageView) itemView.findViewById(R.id.iv_orderdetail_qrcode);

            tv_code_tip= (TextView) itemView.findViewById(R.id.tv_code_tip);
            rl_used= (RelativeLayout) itemView.findViewById(R.id.rl_used);
        }
    }

    @Override
    public List getDataList() {
        return mDataList;
    }

    @Override
    public void setDataList(ArrayList list) {
        // The caller's list itself becomes the backing list, without a copy.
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
