package com.obmefen.jyd.column.activity;

import android.content.Context;
import android.content.Intent;
import com.obmefen.jyd.comcon.activity.BaseActivity;

/**
 * 专栏
 */
public class Column2Activity extends BaseActivity {

	public static void actionStart(Context context, String classifyId, String name) {
		Intent intent = new Intent(context, Column2Activity.class);
		intent.putExtra("classifyId", classifyId);
		intent.putExtra("name", name);
		context.startActivity(intent);
	}
}
