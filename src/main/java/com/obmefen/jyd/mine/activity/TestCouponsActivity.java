/*
 * Shows the ticket codes of one ticket order as a list. onCreate takes the Order from the intent
 * extra "order" and requests its ticket codes by order number, and the response fills the adapter
 * or shows the server message.
 */
package com.obmefen.jyd.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.comcon.model.HttpApi;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.comcon.utils.ToastUtils;
import com.obmefen.jyd.mine.adapter.TestCouponsAdapter;
import com.obmefen.jyd.mine.entity.Order;
import com.obmefen.jyd.mine.entity.OrderSwimTicketListApi;
import com.obmefen.jyd.mine.entity.OrderSwimTicketListResponse;
import com.obmefen.jyd.mine.model.OrderModel;

/**
 * 验券入场：门票订单的各张门票二维码，点击放大
 */
public class TestCouponsActivity extends BaseActivity implements HttpApiResponse, View.OnClickListener {

	private TestCouponsAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_testcoupons);
		((TextView) findViewById(R.id.tv_top_title)).setText("验券入场");
		findViewById(R.id.imgv_top_back).setOnClickListener(this);
		RecyclerView rv_codes = (RecyclerView) findViewById(R.id.rv_codes);
		rv_codes.setLayoutManager(new LinearLayoutManager(this));
		adapter = new TestCouponsAdapter(this);
		rv_codes.setAdapter(adapter);
		// The extra is required: without it getSerializableExtra gives null and getOrderNum
		// throws.
		Order order = (Order) getIntent().getSerializableExtra("order");
		new OrderModel(this).orderSwimTicketList(this, order.getOrderNum());
	}

	@Override
	public void OnHttpResponse(HttpApi api) {
		// The cast relies on the ticket-list request being the only one this screen sends.
		OrderSwimTicketListResponse response = ((OrderSwimTicketListApi) api).orderSwimTicketListResponse;
		// A successful reply with a null list is treated like a failure and only shows the
		// message.
		if (response.success && response.orderCodeList != null) {
			adapter.setDataList(response.orderCodeList);
		} else {
			ToastUtils.show(_this, response.message);
		}
	}

	@Override
	public void Error(HttpApi api) {
		ToastUtils.show(_this, api.httpException.getMessage());
	}

	@Override
	public void onClick(View v) {
		// Only the back image is registered, so any click here closes the screen.
		finish();
	}
}
