package com.obmefen.jyd.step;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts SensorListener on every broadcast it gets, so counting resumes after an app update.
 */
public class AppUpdatedReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(final Context context, final Intent intent) {
		Logger.log("app updated");

		// also try to start step counter if app gets updated
		context.startService(new Intent(context, SensorListener.class));
	}
}
