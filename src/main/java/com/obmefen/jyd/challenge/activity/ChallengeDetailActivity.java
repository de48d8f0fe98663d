package com.obmefen.jyd.challenge.activity;

import android.content.Context;
import android.content.Intent;
import com.obmefen.jyd.comcon.activity.BaseActivity;

/**
 * 挑战详情
 */
public class ChallengeDetailActivity extends BaseActivity {

	public static void actionStart(Context context, String challengeId) {
		Intent intent = new Intent(context, ChallengeDetailActivity.class);
		intent.putExtra("challengeId", challengeId);
		context.startActivity(intent);
	}
}
