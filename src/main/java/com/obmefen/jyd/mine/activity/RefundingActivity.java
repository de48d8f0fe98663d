/*
 * Submits a refund for an order passed as a Serializable "order" extra. showOrder, also used by
 * RefundDetailActivity, sets the layout and fills in the order name, number, amount and refund
 * route. It returns the text view that shows the refund state. The refund button sends one request
 * chosen by pay way. A successful reply posts ORDER_REFUND, hides the button and shows the result.
 */
package com.obmefen.jyd.mine.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.comcon.constant.MessageEvent;
import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.comcon.model.HttpApi;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.comcon.utils.ToastUtils;
import com.obmefen.jyd.mine.entity.AlipayRefundApi;
import com.obmefen.jyd.mine.entity.DiscountRefundApi;
import com.obmefen.jyd.mine.entity.Order;
import com.obmefen.jyd.mine.entity.WechatPayRefundApi;
import com.obmefen.jyd.mine.model.OrderModel;

/**
 * 退款：按支付方式原路退回（能量券订单退回能量券），成功后通知订单列表刷新（MessageEvent 109）
 */
public class RefundingActivity extends BaseActivity implements HttpApiResponse, View.OnClickListener {

	private Order order;
	private TextView tv_refund_state;
	private View btn_refund;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		order = (Order) getIntent().getSerializableExtra("order");
		tv_refund_state = showOrder(this, order, "退款");
		btn_refund = findViewById(R.id.btn_refund);
		btn_refund.setVisibility(View.VISIBLE);
		btn_refund.setOnClickListener(this);
	}

	/** 退款与退款详情共用：订单名称、订单号、金额和退回方式，返回显示退款状态的 TextView */
	static TextView showOrder(Activity activity, Order order, String title) {
		// This sets the content view, so it must run before any findViewById on the activity; the
		// activity must implement View.OnClickListener or the cast below fails.
		activity.setContentView(R.layout.activity_refund);
		((TextView) activity.findViewById(R.id.tv_top_title)).setText(title);
		activity.findViewById(R.id.imgv_top_back).setOnClickListener((View.OnClickListener) activity);
		((TextView) activity.findViewById(R.id.tv_order_name)).setText(order.getVenueName() + "(" + order.getSportName() + ")");
		// Pay way "3" refunds to energy coupons and "2" to WeChat; any other value, such as "1",
		// shows Alipay.
		String way = "3".equals(order.getPayWay()) ? "能量券" : "2".equals(order.getPayWay()) ? "微信" : "支付宝";
		((TextView) activity.findViewById(R.id.tv_refund_info)).setText("订单号: " + order.getOrderNum()
				+ "\n退款金额: ¥" + order.getPrice() + "\n退回: " + way);
		return (TextView) activity.findViewById(R.id.tv_refund_state);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imgv_top_back) {
			finish();
		} else if ("3".equals(order.getPayWay())) {
			new OrderModel(this).discountRefund(this, order.getOrderNum());
		} else if ("2".equals(order.getPayWay())) {
			new OrderModel(this).wechatPayRefund(this, order.getTradeNo(), order.getOrderNum());
		} else {
			new OrderModel(this).alipayRefund(this, order.getTradeNo(), order.getOrderNum());
		}
	}

	@Override
	public void OnHttpResponse(HttpApi api) {
		// A reply that is neither an Alipay nor a WeChat reply is read as the coupon refund reply.
		BaseEntity response = api instanceof AlipayRefundApi ? ((AlipayRefundApi) api).alipayRefundResponse
				: api instanceof WechatPayRefundApi ? ((WechatPayRefundApi) api).wechatPayRefundResponse
				: ((DiscountRefundApi) api).discountRefundResponse;
		if (response.success) {
			postMessage(MessageEvent.ORDER_REFUND);
			// Hiding the button stops a second refund request for the same order.
			btn_refund.setVisibility(View.GONE);
			tv_refund_state.setText("退款申请成功，款项将原路退回");
		} else {
			ToastUtils.show(_this, response.message);
		}
	}

	@Override
	public void Error(HttpApi api) {
		ToastUtils.show(_this, api.httpException.getMessage());
	}
}
