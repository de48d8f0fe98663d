/*
 * Shows one order with its status, details and codes, and offers pay, cancel or refund depending
 * on the status. The order number comes from either an Order extra or an "orderNum" extra.
 * onResume fetches the order each time the screen shows, and the reply replaces the order field
 * and calls showOrder. showOrder sets which buttons are visible and builds the code list, asking
 * for the ticket list separately for type "3" orders. Cancel goes through a confirm sheet; a
 * successful cancel posts ORDER_CANCEL and fetches the order again.
 */
package com.obmefen.jyd.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.adorkable.iosdialog.ActionSheetDialog;
import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.comcon.constant.MessageEvent;
import com.obmefen.jyd.comcon.model.HttpApi;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.comcon.utils.ToastUtils;
import com.obmefen.jyd.mine.adapter.OrderDetailAdapter;
import com.obmefen.jyd.mine.entity.Order;
import com.obmefen.jyd.mine.entity.OrderCancelApi;
import com.obmefen.jyd.mine.entity.OrderCode;
import com.obmefen.jyd.mine.entity.OrderShowApi;
import com.obmefen.jyd.mine.entity.OrderSwimTicketListApi;
import com.obmefen.jyd.mine.entity.OrderSwimTicketListResponse;
import com.obmefen.jyd.mine.fragment.AllFragment;
import com.obmefen.jyd.mine.model.OrderModel;

import java.util.ArrayList;

/**
 * 订单详情：订单信息和券码（场地订单为订单号，门票订单为各张门票码）；待付款可付款、取消，已付款可退款
 */
public class OrderDetailActivity extends BaseActivity implements HttpApiResponse, View.OnClickListener {

	/**
	 * Replaced by every order fetch; the pay, refund and cancel actions use this field.
	 */
	private Order order;
	private String orderNum;
	private TextView tv_order_name;
	private TextView tv_order_status;
	private TextView tv_order_info;
	private View btn_cancel;
	private View btn_refund;
	private View btn_pay;
	private OrderDetailAdapter adapter;

	public static void actionStart(Context context, String orderNum) {
		Intent intent = new Intent(context, OrderDetailActivity.class);
		intent.putExtra("orderNum", orderNum);
		// NEW_TASK lets this start from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderdetail);
		((TextView) findViewById(R.id.tv_top_title)).setText("订单详情");
		findViewById(R.id.imgv_top_back).setOnClickListener(this);
		tv_order_name = (TextView) findViewById(R.id.tv_order_name);
		tv_order_status = (TextView) findViewById(R.id.tv_order_status);
		tv_order_info = (TextView) findViewById(R.id.tv_order_info);
		btn_cancel = findViewById(R.id.btn_cancel);
		btn_refund = findViewById(R.id.btn_refund);
		btn_pay = findViewById(R.id.btn_pay);
		btn_cancel.setOnClickListener(this);
		btn_refund.setOnClickListener(this);
		btn_pay.setOnClickListener(this);
		RecyclerView rv_codes = (RecyclerView) findViewById(R.id.rv_codes);
		rv_codes.setLayoutManager(new LinearLayoutManager(this));
		adapter = new OrderDetailAdapter(this);
		rv_codes.setAdapter(adapter);
		// 列表传来订单，推送只带订单号
		order = (Order) getIntent().getSerializableExtra("order");
		// When an Order extra is present its number is used; otherwise the plain string extra is
		// used.
		orderNum = order != null ? order.getOrderNum() : getIntent().getStringExtra("orderNum");
	}

	/** 每次回到本页都取最新的订单状态（付款、退款之后） */
	@Override
	protected void onResume() {
		super.onResume();
		// This also runs right after onCreate, so the first load happens here; returning from
		// paying or refunding reloads the status.
		new OrderModel(this).getOrderDetail(this, orderNum);
	}

	private void showOrder() {
		String status = order.getStatus();
		tv_order_name.setText(order.getVenueName() + "(" + order.getSportName() + ")");
		// Status codes: "0" paying, "2" using, "4" used, "6" refunded; any other value shows as
		// cancelled.
		tv_order_status.setText("0".equals(status) ? getString(R.string.order_paying) : "2".equals(status) ? getString(R.string.order_using)
				: "4".equals(status) ? getString(R.string.order_used) : "6".equals(status) ? getString(R.string.order_refunded) : "已取消");
		tv_order_info.setText("订单号: " + order.getOrderNum() + "\n地址: " + order.getAddress() + "\n金额: ¥" + order.getPrice());
		// Pay and cancel appear only for "0", and refund only for "2"; a status "4" order shows
		// none of the three buttons.
		btn_pay.setVisibility("0".equals(status) ? View.VISIBLE : View.GONE);
		btn_cancel.setVisibility("0".equals(status) ? View.VISIBLE : View.GONE);
		btn_refund.setVisibility("2".equals(status) ? View.VISIBLE : View.GONE);
		ArrayList<OrderCode> codes = new ArrayList<>();
		// Only using or used orders get codes; every other status gets an empty list.
		if ("2".equals(status) || "4".equals(status)) {
			if ("3".equals(order.getType())) {
				// Type "3" codes arrive later from the ticket list request; until then the empty
				// list set below is shown.
				new OrderModel(this).orderSwimTicketList(this, orderNum);
			} else {
				// 场地订单没有券码，用订单号
				OrderCode code = new OrderCode();
				code.setOrderType("2");
				code.setOrderStatus(status);
				code.setOrderNum(orderNum);
				code.setTollgate(order.getTollgate());
				codes.add(code);
			}
		}
		// The list is reset on every call, so codes from an earlier fetch are cleared.
		adapter.setDataList(codes);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imgv_top_back) {
			finish();
		} else if (v.getId() == R.id.btn_pay) {
			AllFragment.payOrder(_this, order);
		} else if (v.getId() == R.id.btn_refund) {
			startActivity(new Intent(_this, RefundingActivity.class).putExtra("order", order));
		} else {
			new ActionSheetDialog(_this).builder().setTitle("你确定不要这个订单了吗？")
					.addSheetItem("不要这单了", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							// OrderDetailActivity.this is the callback here because, inside the
							// listener, this refers to the listener.
							new OrderModel(_this).orderCancel(OrderDetailActivity.this, order.getOrderId());
						}
					}).show();
		}
	}

	@Override
	public void OnHttpResponse(HttpApi api) {
		if (api instanceof OrderShowApi) {
			Order o = ((OrderShowApi) api).orderShowResponse.order;
			// A null order shows a toast and leaves the previous display untouched.
			if (o == null) {
				ToastUtils.show(_this, "订单不存在");
			} else {
				order = o;
				showOrder();
			}
		} else if (api instanceof OrderSwimTicketListApi) {
			OrderSwimTicketListResponse response = ((OrderSwimTicketListApi) api).orderSwimTicketListResponse;
			// On failure the code list keeps what showOrder set.
			if (response.success && response.orderCodeList != null) {
				adapter.setDataList(response.orderCodeList);
			}
		} else if (((OrderCancelApi) api).orderCancelResponse.success) {
			postMessage(MessageEvent.ORDER_CANCEL);
			ToastUtils.show(_this, "取消订单成功");
			// The refetch updates the status and buttons for the cancelled order.
			new OrderModel(this).getOrderDetail(this, orderNum);
		} else {
			ToastUtils.show(_this, ((OrderCancelApi) api).orderCancelResponse.message);
		}
	}

	@Override
	public void Error(HttpApi api) {
		ToastUtils.show(_this, api.httpException.getMessage());
	}
}
