package com.obmefen.jyd.column.activity;

import android.content.Context;
import android.content.Intent;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.comcon.model.BaseEntity;

/**
 * 专栏详情
 */
public class ColumnDetailActivity extends BaseActivity {

	public static void actionStart(Context context, String url, BaseEntity entity) {
		Intent intent = new Intent(context, ColumnDetailActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("entity", entity);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
