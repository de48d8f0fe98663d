/*
 * On the boot broadcast, logs, shows a toast, and starts SensorListener so step counting resumes
 * after the device restarts.
 */
package com.obmefen.jyd.step;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obmefen.jyd.comcon.utils.ToastUtils;

public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, final Intent intent) {
		Logger.log("booted");
		ToastUtils.show(context, "佳运动监听启动服务");
		context.startService(new Intent(context, SensorListener.class));
	}
}
