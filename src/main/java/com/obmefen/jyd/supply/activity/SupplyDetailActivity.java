package com.obmefen.jyd.supply.activity;

import android.content.Context;
import android.content.Intent;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.mine.entity.SupplyRecord;

/**
 * 补给详情
 */
public class SupplyDetailActivity extends BaseActivity {

	public static void actionStart(Context context, SupplyRecord supplyRecord) {
		Intent intent = new Intent(context, SupplyDetailActivity.class);
		intent.putExtra("supplyRecord", supplyRecord);
		context.startActivity(intent);
	}
}
