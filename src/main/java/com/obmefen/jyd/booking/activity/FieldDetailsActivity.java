package com.obmefen.jyd.booking.activity;

import android.content.Context;
import android.content.Intent;
import com.obmefen.jyd.booking.entity.FieldListEntity;
import com.obmefen.jyd.comcon.activity.BaseActivity;

/**
 * 场馆详情
 */
public class FieldDetailsActivity extends BaseActivity {

	public static FieldListEntity fieldListEntity;

	public static void actionStart(Context context, FieldListEntity entity, int code, double latStr, double longStr) {
		Intent intent = new Intent(context, FieldDetailsActivity.class);
		intent.putExtra("entity", entity);
		intent.putExtra("code", code);
		intent.putExtra("latStr", latStr);
		intent.putExtra("longStr", longStr);
		context.startActivity(intent);
	}
}
