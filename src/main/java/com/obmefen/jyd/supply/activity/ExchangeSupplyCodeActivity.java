package com.obmefen.jyd.supply.activity;

import android.content.Context;
import android.content.Intent;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.supply.entity.Supply;

/**
 * 兑换码
 */
public class ExchangeSupplyCodeActivity extends BaseActivity {

	public static void actionStart(Context context, String url, Supply supply) {
		Intent intent = new Intent(context, ExchangeSupplyCodeActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("supply", supply);
		context.startActivity(intent);
	}
}
