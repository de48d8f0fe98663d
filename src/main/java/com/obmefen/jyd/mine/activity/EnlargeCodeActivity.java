package com.obmefen.jyd.mine.activity;

import android.content.Context;
import android.content.Intent;
import com.obmefen.jyd.comcon.activity.BaseActivity;

/**
 * 券码
 */
public class EnlargeCodeActivity extends BaseActivity {

	public static void actionStart(Context context, String type, String code) {
		Intent intent = new Intent(context, EnlargeCodeActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("code", code);
		context.startActivity(intent);
	}
}
