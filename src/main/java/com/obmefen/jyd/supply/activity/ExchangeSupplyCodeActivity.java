/*
 * Shows a redeemed supply together with a QR code built from the url extra, for presenting to
 * staff. Both values arrive through the Intent built by actionStart. The detail layout is filled
 * by SupplyDetailActivity's shared helpers.
 */
package com.obmefen.jyd.supply.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.supply.entity.Supply;

/**
 * 兑换码：兑换到的补给与其二维码
 */
public class ExchangeSupplyCodeActivity extends BaseActivity {

	public static void actionStart(Context context, String url, Supply supply) {
		Intent intent = new Intent(context, ExchangeSupplyCodeActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("supply", supply);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_supply_detail);
		Supply supply = (Supply) getIntent().getSerializableExtra("supply");
		SupplyDetailActivity.showSupply(this, "兑换码", supply.getImage(), supply.getName());
		// The url string itself is encoded, in a 200 dp square.
		SupplyDetailActivity.showQRCode(this, getIntent().getStringExtra("url"));
		((TextView) findViewById(R.id.tv_supply_info)).setText("请向工作人员出示二维码领取");
	}
}
