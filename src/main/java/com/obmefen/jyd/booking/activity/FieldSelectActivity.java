package com.obmefen.jyd.booking.activity;

import android.content.Context;
import android.content.Intent;
import com.obmefen.jyd.booking.entity.FieldListEntity;
import com.obmefen.jyd.comcon.activity.BaseActivity;

/**
 * 选择场地
 */
public class FieldSelectActivity extends BaseActivity {

	public static void actionStart(Context context, FieldListEntity entity, String date) {
		Intent intent = new Intent(context, FieldSelectActivity.class);
		intent.putExtra("entity", entity);
		intent.putExtra("date", date);
		context.startActivity(intent);
	}
}
