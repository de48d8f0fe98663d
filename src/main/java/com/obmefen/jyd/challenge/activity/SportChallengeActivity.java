package com.obmefen.jyd.challenge.activity;

import android.content.Context;
import android.content.Intent;
import com.obmefen.jyd.comcon.activity.BaseActivity;

/**
 * 运动挑战
 */
public class SportChallengeActivity extends BaseActivity {

	public static void actionStart(Context context, int tab) {
		Intent intent = new Intent(context, SportChallengeActivity.class);
		intent.putExtra("tab", tab);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
