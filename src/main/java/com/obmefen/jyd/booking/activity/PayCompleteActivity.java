/*
 * Shows the outcome of a payment from the state and payType extras and, on success, posts the
 * payment-complete event. The done button returns to MainActivity only when the booking flow has
 * set the preference to 1.
 */
package com.obmefen.jyd.booking.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.comcon.constant.Constants;
import com.obmefen.jyd.comcon.constant.MessageEvent;
import com.obmefen.jyd.main.activity.MainActivity;

/**
 * 支付结果：extras "state"（支付宝的 resultStatus，"9000" 成功；微信支付为 errCode，"0" 成功）与 "payType"；成功时发出 MessageEvent 104。
 * 偏好 "pay_pagetype" 为 1（订场/购票）时“完成”回到首页，否则只关闭本页
 */
public class PayCompleteActivity extends BaseActivity implements View.OnClickListener {

	public static final String SUCCESS = "9000";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_complete);
		((TextView) findViewById(R.id.tv_top_title)).setText("支付结果");
		findViewById(R.id.imgv_top_back).setOnClickListener(this);
		findViewById(R.id.btn_done).setOnClickListener(this);
		String state = getIntent().getStringExtra("state");
		TextView tv_state = (TextView) findViewById(R.id.tv_state);
		// WeChat states succeed on "0" and every other payType on "9000"; payType 3 with state
		// "9000" counts as success, and a missing payType reads as 0.
		if (getIntent().getIntExtra("payType", 0) == Constants.WEIXINPAY ? "0".equals(state) : SUCCESS.equals(state)) {
			tv_state.setText("支付成功");
			postMessage(MessageEvent.PAYCOMPLETE);
		} else if ("8000".equals(state)) {
			tv_state.setText("支付结果确认中");
		} else {
			tv_state.setText("支付未完成");
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_done && getSharedPreferences(Constants.USER_INFOMATION, MODE_PRIVATE).getInt(Constants.PAYPAGETYPE, 0) == 1) {
			MainActivity.actionStart(_this, "0");
		}
		// Both the back arrow and done close this page.
		finish();
	}
}
