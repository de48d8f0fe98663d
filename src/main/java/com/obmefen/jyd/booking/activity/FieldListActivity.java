package com.obmefen.jyd.booking.activity;

import android.content.Context;
import android.content.Intent;
import com.obmefen.jyd.booking.entity.FieldTypeEntity;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import java.util.ArrayList;

/**
 * 场馆列表
 */
public class FieldListActivity extends BaseActivity {

	public static String latL = "";

	public static String longL = "";

	public static void actionStart(Context context, FieldTypeEntity entity, ArrayList<FieldTypeEntity> list) {
		Intent intent = new Intent(context, FieldListActivity.class);
		intent.putExtra("entity", entity);
		intent.putExtra("list", list);
		context.startActivity(intent);
	}
}
