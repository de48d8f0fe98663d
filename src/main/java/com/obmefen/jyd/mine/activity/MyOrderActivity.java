package com.obmefen.jyd.mine.activity;

import android.content.Context;
import android.content.Intent;
import com.obmefen.jyd.comcon.activity.BaseActivity;

/**
 * 我的订单
 */
public class MyOrderActivity extends BaseActivity {

	public static void actionStart(Context context, int tab) {
		Intent intent = new Intent(context, MyOrderActivity.class);
		intent.putExtra("tab", tab);
		context.startActivity(intent);
	}
}
