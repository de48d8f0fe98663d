package com.obmefen.jyd.mine.activity;

import android.content.Context;
import android.content.Intent;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.mine.entity.Coupon;

/**
 * 购买能量券
 */
public class BuyCouponActivity extends BaseActivity {

	public static void actionStart(Context context, Coupon coupon) {
		Intent intent = new Intent(context, BuyCouponActivity.class);
		intent.putExtra("coupon", coupon);
		context.startActivity(intent);
	}
}
