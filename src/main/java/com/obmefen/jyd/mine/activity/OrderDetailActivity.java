package com.obmefen.jyd.mine.activity;

import android.content.Context;
import android.content.Intent;
import com.obmefen.jyd.comcon.activity.BaseActivity;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity {

	public static void actionStart(Context context, String orderNum) {
		Intent intent = new Intent(context, OrderDetailActivity.class);
		intent.putExtra("orderNum", orderNum);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
