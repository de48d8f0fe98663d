/*
 * Shows an order and the progress of its refund. The order arrives as a Serializable "order"
 * extra, and RefundingActivity.showOrder lays out the screen. One query goes out, chosen by
 * payment method. The reply's message, or the error text, then replaces the "querying" text.
 */
package com.obmefen.jyd.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.comcon.model.HttpApi;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.mine.entity.AlipayRefundQueryApi;
import com.obmefen.jyd.mine.entity.Order;
import com.obmefen.jyd.mine.entity.WechatPayRefundQueryApi;
import com.obmefen.jyd.mine.model.OrderModel;

/**
 * 退款详情：订单信息和退款进度（微信订单查微信，其余查支付宝）
 */
public class RefundDetailActivity extends BaseActivity implements HttpApiResponse, View.OnClickListener {

	private TextView tv_refund_state;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Order order = (Order) getIntent().getSerializableExtra("order");
		tv_refund_state = RefundingActivity.showOrder(this, order, "退款详情");
		tv_refund_state.setText("查询中...");
		// Pay way "2" queries WeChat Pay; every other value queries Alipay.
		if ("2".equals(order.getPayWay())) {
			new OrderModel(this).wechatPayRefundQuery(this, order.getTradeNo(), order.getOrderNum());
		} else {
			new OrderModel(this).alipayRefundQuery(this, order.getTradeNo(), order.getOrderNum());
		}
	}

	@Override
	public void OnHttpResponse(HttpApi api) {
		// Any reply that is not an Alipay reply is read as a WeChat reply; its message is shown
		// whether or not success is set.
		BaseEntity response = api instanceof AlipayRefundQueryApi ? ((AlipayRefundQueryApi) api).alipayRefundQueryResponse
				: ((WechatPayRefundQueryApi) api).wechatPayRefundQueryResponse;
		tv_refund_state.setText(response.message);
	}

	@Override
	public void Error(HttpApi api) {
		tv_refund_state.setText(api.httpException.getMessage());
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
