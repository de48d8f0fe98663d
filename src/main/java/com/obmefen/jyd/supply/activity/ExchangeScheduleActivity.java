package com.obmefen.jyd.supply.activity;

import android.content.Context;
import android.content.Intent;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.mine.entity.SupplyRecord;

/**
 * 兑换进度
 */
public class ExchangeScheduleActivity extends BaseActivity {

	public static void actionStart(Context context, SupplyRecord supplyRecord) {
		Intent intent = new Intent(context, ExchangeScheduleActivity.class);
		intent.putExtra("supplyRecord", supplyRecord);
		context.startActivity(intent);
	}
}
