package com.obmefen.jyd.supply.activity;

import android.content.Context;
import android.content.Intent;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.supply.entity.Supply;

/**
 * 兑换补给
 */
public class ExchangeSupplyActivity extends BaseActivity {

	public static void actionStart(Context context, Supply supply) {
		Intent intent = new Intent(context, ExchangeSupplyActivity.class);
		intent.putExtra("supply", supply);
		context.startActivity(intent);
	}
}
