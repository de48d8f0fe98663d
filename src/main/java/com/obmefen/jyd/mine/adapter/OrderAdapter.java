/*
 * Binds a list of Order objects to order cards in a RecyclerView. onCreateViewHolder inflates
 * item_order once per holder, and onBindViewHolder fills it from mDataList. The order type ("2"
 * field bookings, "3" tickets) picks the date and time rows, and the status ("0", "2", "4", "6")
 * picks the tag, the button texts and which buttons show. Button taps are handed, with their
 * Order, to the OrderAction set through setOrderAction, while a tap on the card body opens
 * OrderDetailActivity with the order as the "order" extra. The list methods at the end change
 * mDataList and then call notifyDataSetChanged, so getItemCount and binding read the same list.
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
import com.obmefen.jyd.comcon.utils.DateUtils;
import com.obmefen.jyd.mine.activity.OrderDetailActivity;
import com.obmefen.jyd.mine.entity.Order;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.x;

public class OrderAdapter extends BaseAdapter {

    /**
     * Backing list read by onBindViewHolder and getItemCount. It is public, so code elsewhere that
     * edits it directly must also notify the adapter itself.
     */
    public ArrayList<Order> mDataList=new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
   /**
    * Receiver for cancel, pay and refund taps. While it is null, those click handlers only run the
    * tracing calls and do nothing else.
    */
   private OrderAction orderAction;

    /**
     * 购买 取消订单 退票
     */
    public interface OrderAction{
        /**
         * Gets the tapped button and the bound order. One method serves several labels, because
         * btn_cancel reads 取消订单 for status "0" and 再次购买 for "2", "4" and "6".
         */
        void btnCancelAction(View view, Order order);
        /**
         * Gets taps on btn_pay, which reads 付款 for status "0" and 验券入场 for status "2".
         */
        void btnPayAction(View view, Order order);
        /**
         * Gets taps on btn_order_refund, which is visible only for status "2" (退款) and "6" (查看详情).
         */
        void btnRefundAction(View view, Order order);
    }

    public OrderAction getOrderAction() {
        return orderAction;
    }

    public void setOrderAction(OrderAction orderAction) {
        this.orderAction = orderAction;
    }

    /**
     * The context serves two purposes: it builds the inflater used for item_order, and it starts
     * OrderDetailActivity when a card body is tapped.
     */
    public OrderAdapter(Context context) {
        mContext=context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the returned view to parent itself.
        View view = mLayoutInflater.inflate(R.layout.item_order, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // A null entry in mDataList is skipped entirely instead of throwing.
        final Order order = mDataList.get(position);
        if (order != null) {
            // The title is the venue followed by the sport in parentheses; venue A with sport B
            // gives "A(B)".
            viewHolder.tv_order_name.setText(order.getVenueName()+"("+order.getSportName()+")");
            viewHolder.tv_order_address.setText(order.getAddress());
            // xUtils loads the order image into the card's image view in the background.
            x.image().bind(viewHolder.iv_order_info, order.getImage());
            // Holders are recycled, so the second ticket card, the start-time row and the date
            // label are reset on every bind. Otherwise a row last used for an adult plus child
            // ticket order would still show the extra card and its "数量:" label.
            viewHolder.ll_added.setVisibility(View.GONE);
            viewHolder.ll_starttime.setVisibility(View.VISIBLE);
            viewHolder.tv_order_datetag.setText("日期:  ");

            // Type "2" shows the business date with its weekday and the earliest start time. Any
            // parse error or missing field information is caught below. The date and time views
            // are cleared first, so they then stay empty instead of showing a previous bind.
            if("2".equals(order.getType())){
                Order.FieldInformationBean fieldInformationBeen=order.getFieldInformation();
                //日期和起始时间 格式化处理

                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
                viewHolder.tv_order_date.setText("");
                viewHolder.tv_order_time.setText("");
                try {
                    String bussDateStr = fieldInformationBeen.getBussDate();
                    Date bussDate = dateFormat.parse(bussDateStr);
                    // DateUtils.getWeekOfDate turns the parsed date into the weekday text, which
                    // is appended in parentheses after the original date string.
                    String weeekOfDate= DateUtils.getWeekOfDate(bussDate);
                    viewHolder.tv_order_date.setText(bussDateStr+"("+weeekOfDate+")");
                    List<Order.FieldInformationBean.FieldListBean> fieldList=fieldInformationBeen.getFieldList();
                    if (fieldList!=null && fieldList.size()>0) {

                        SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
                        // Every start time is parsed before anything is shown. A single bad entry
                        // therefore jumps to the catch and leaves tv_order_time empty.
                        Date[] dateArr=new Date[fieldList.size()];
                        for(int i=0;i<fieldList.size();i++){
                            dateArr[i]=timeFormat.parse(fieldList.get(i).getStartTime());
                        }
                        // A single entry needs no sorting. After bubbleSort, dateArr[0] holds the
                        // earliest start time, which is the only one displayed.
                        if (dateArr.length>=2) {
                            bubbleSort(dateArr);
                        }
                        // The earliest time is formatted with the same pattern used to parse it,
                        // so it is shown in the same form it arrived in.
                        String startTimeStr=timeFormat.format(dateArr[0]);
                        viewHolder.tv_order_time.setText(startTimeStr);
                    }else{
                        viewHolder.tv_order_time.setText("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if("3".equals(order.getType())){  //门票
                // INVISIBLE hides the start-time row but keeps its space in the layout, unlike
                // GONE.
                viewHolder.ll_starttime.setVisibility(View.INVISIBLE);
                viewHolder.tv_order_datetag.setText("数量:  ");
                //ticketList
                int adultNum=order.getFieldInformation().getTicketList().getAdult().getNum();
                int childNum=order.getFieldInformation().getTicketList().getChild().getNum();

                // When both counts are positive, the extra card ll_added is shown and repeats the
                // image and address. The first card then gets the adult count and the extra card
                // the child count: 2 adults and 1 child give 成人票 2张 and 儿童票 1张. With only one
                // positive count, just the first card is used.
                if (adultNum>0 && childNum>0){
                    viewHolder.ll_added.setVisibility(View.VISIBLE);
                    x.image().bind(viewHolder.iv_order_info2, order.getImage());
                    viewHolder.tv_order_address2.setText(order.getAddress());
                    viewHolder.tv_order_date.setText("成人票 "+adultNum+"张");
                    viewHolder.tv_order_date2.setText("儿童票 "+childNum+"张");
                }else if(adultNum>0){
                    viewHolder.tv_order_date.setText("成人票 "+adultNum+"张");
                }else if (childNum>0){
                    viewHolder.tv_order_date.setText("儿童票 "+childNum+"张");
                }
            }
            // Button visibility is reset to the defaults before the status switch, because a
            // recycled holder may still carry GONE or VISIBLE from an order with another status.
            viewHolder.btn_cancel.setVisibility(View.VISIBLE);
            viewHolder.btn_pay.setVisibility(View.VISIBLE);
            viewHolder.btn_order_refund.setVisibility(View.INVISIBLE);
            // Each status sets both tag views. tv_order_tag2 sits in the extra ticket card, so
            // both cards always show the same status.
            if("0".equals(order.getStatus())){  // 待付款
                viewHolder.tv_order_tag.setText(R.string.order_paying);
                viewHolder.tv_order_tag.setBackgroundResource(R.mipmap.righttop_tips_orange);
                viewHolder.tv_order_tag2.setText(R.string.order_paying);
                viewHolder.tv_order_tag2.setBackgroundResource(R.mipmap.righttop_tips_orange);
                viewHolder.btn_cancel.setText("取消订单");
                viewHolder.btn_pay.setText("付款");
            }else if ("2".equals(order.getStatus())){  //已付款(使用中)
                viewHolder.tv_order_tag.setText(R.string.order_using);
                viewHolder.tv_order_tag.setBackgroundResource(R.mipmap.righttop_tips_green);
                viewHolder.tv_order_tag2.setText(R.string.order_using);
                viewHolder.tv_order_tag2.setBackgroundResource(R.mipmap.righttop_tips_green);
                viewHolder.btn_order_refund.setVisibility(View.VISIBLE);
                viewHolder.btn_order_refund.setText("退款");
                viewHolder.btn_cancel.setText("再次购买");
                viewHolder.btn_pay.setText("验券入场");
                // A paid field booking (type "2") hides the 验券入场 button; paid tickets keep it.
                if ("2".equals(order.getType())) {
                    viewHolder.btn_pay.setVisibility(View.GONE);
                }

            }else if ("4".equals(order.getStatus())) { //已使用
                viewHolder.tv_order_tag.setText(R.string.order_used);
                viewHolder.tv_order_tag.setBackgroundResource(R.mipmap.righttop_tips_gray);
                viewHolder.tv_order_tag2.setText(R.string.order_used);
                viewHolder.tv_order_tag2.setBackgroundResource(R.mipmap.righttop_tips_gray);
                viewHolder.btn_pay.setVisibility(View.GONE);
                viewHolder.btn_cancel.setText("再次购买");
            }else if ("6".equals(order.getStatus())){  //已退款
                viewHolder.tv_order_tag.setText(R.string.order_refunded);
                viewHolder.tv_order_tag.setBackgroundResource(R.mipmap.righttop_tips_gray);
                viewHolder.tv_order_tag2.setText(R.string.order_refunded);
                viewHolder.tv_order_tag2.setBackgroundResource(R.mipmap.righttop_tips_gray);
                viewHolder.btn_pay.setVisibility(View.GONE);
                viewHolder.btn_order_refund.setVisibility(View.VISIBLE);
                viewHolder.btn_order_refund.setText("查看详情");
                viewHolder.btn_cancel.setText("再次购买");
            }

           //**************************监听************************
            //退款
            viewHolder.btn_order_refund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each handler is wrapped in onClickEventEnter and onClickEventExit for click
                    // tracing. Work added to a handler belongs between the two calls.
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    // The order is captured at bind time. Because the listener is replaced on
                    // every bind, a tap always refers to the order the row currently shows.
                    if(orderAction!=null)
                        orderAction.btnRefundAction(view,order);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            //取消
            viewHolder.btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    if(orderAction!=null)
                        orderAction.btnCancelAction(view,order);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            //支付或验券入场
            viewHolder.btn_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    if(orderAction!=null)
                        orderAction.btnPayAction(view,order);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            //查看订单详情
            viewHolder.layout_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    // The Order goes into the Intent under the key "order". putExtra with an
                    // object requires it to be Serializable or Parcelable.
                    mContext.startActivity(new Intent(mContext, OrderDetailActivity.class).putExtra("order",order));
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    /**
     *  Date 类 冒泡升序排序
     * @param dates
     */
    private void bubbleSort(Date[] dates)
    {
        // Sorts the array in place, ascending. For each position i it compares every later j and
        // swaps when dates[i] is after dates[j], so after pass i, dates[i] is the smallest of the
        // rest. Example: [10:30, 09:15, 11:00] swaps at i=0, j=1 to give [09:15, 10:30, 11:00],
        // and no other swap follows. Equal dates are never swapped, because after() returns false
        // for them.
        Date temp;
        int size = dates.length;
        for(int i=0; i<size-1; i++){
            for(int j=i+1; j<size; j++){
                if(dates[i].after(dates[j])){  //如果 i靠后，
                    temp = dates[i];
                    dates[i] = dates[j];
                    dates[j] = temp;
                }
            }
        }
    }

    /**
     * Finds every item_order view once per holder, so binding needs no lookups. Fields ending in 2
     * belong to the extra ticket card.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CardView cardView;
        private ImageView iv_order_info;
        private TextView tv_order_tag;
        private TextView tv_order_name;
        private TextView tv_order_address;
        private TextView tv_order_time;
        private TextView tv_order_date;
        private TextView tv_order_datetag;  //场地时间  门票数量
        private Button btn_cancel;
        private Button btn_pay;
        private Button btn_order_refund;
        private LinearLayout ll_starttime;
        private LinearLayout layout_order;

        //***************************************
        //添加订单View
        private LinearLayout ll_added;
        private LinearLayout ll_starttime2;
        private ImageView iv_order_info2;
        private TextView tv_order_tag2;
        private TextView  tv_order_address2;
        private TextView tv_order_time2;
        private TextView tv_order_date2;
        private  TextView tv_order_datetag2;

        public ViewHolder(View itemView) {
            super(itemView);
            cardView= (CardView) itemView.findViewById(R.id.order_cardview);
            ll_starttime= (LinearLayout) itemView.findViewById(R.id.ll_starttime);
            iv_order_info = (ImageView) itemView.findViewById(R.id.iv_order_info);
            tv_order_tag = (TextView) itemView.findViewById(R.id.tv_order_tag);
            tv_order_name = (TextView) itemView.findViewById(R.id.tv_order_name);
            tv_order_address = (TextView) itemView.findViewById(R.id.tv_order_address);
            tv_order_time = (TextView) itemView.findViewById(R.id.tv_order_time);
            btn_cancel = (Button) itemView.findViewById(R.id.btn_order_cancel);
            btn_pay = (Button) itemView.findViewById(R.id.btn_order_pay);
            tv_order_date = (TextView) itemView.findViewById(R.id.tv_order_date);
            tv_order_datetag= (TextView) itemView.findViewById(R.id.tv_order_datetag);
            btn_order_refund= (Button) itemView.findViewById(R.id.btn_order_refund);
            layout_order= (LinearLayout) itemView.findViewById(R.id.layout_order);
            // *************添加订单的View
            ll_added = (LinearLayout) itemView.findViewById(R.id.ll_added);
            // The second card's views are searched within ll_added, so ids such as tv_order_date2
            // resolve to the views inside that card.
            ll_starttime2= (LinearLayout) ll_added.findViewById(R.id.ll_starttime2);
            iv_order_info2 = (ImageView) ll_added.findViewById(R.id.iv_order_info2);
            tv_order_tag2 = (TextView) ll_added.findViewById(R.id.tv_order_tag2);
            tv_order_address2 = (TextView) ll_added.findViewById(R.id.tv_order_address2);
            tv_order_time2 = (TextView) ll_added.findViewById(R.id.tv_order_time2);
            tv_order_date2 = (TextView) ll_added.findViewById(R.id.tv_order_date2);
            tv_order_datetag2= (TextView) ll_added.findViewById(R.id.tv_order_datetag2);
        }
    }

    @Override
    public List getDataList() {
        return mDataList;
    }

    @Override
    public void setDataList(ArrayList list) {
        // The caller's list itself becomes the backing list, not a copy, so later edits the caller
        // makes to it show up here after the next notify.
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
