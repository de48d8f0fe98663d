/*
 * Runs one Alipay payment off the main thread and reports only the resultStatus code back on the
 * main thread.
 */
package com.obmefen.jyd.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付：在后台线程调起支付，结果状态（resultStatus）回到主线程
 */
public class AliPayUtils {

	/**
	 * Held until the callback has run.
	 */
	private final Activity activity;
	private final IAliPayCallback callback;

	public AliPayUtils(Activity activity, IAliPayCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public void payV2(final String orderStr) {
		// PayTask.payV2 blocks until the payment finishes, so it runs on its own thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// true asks the SDK to show its loading view. Only the "resultStatus" entry of the
				// result map is passed on.
				final String state = new PayTask(activity).payV2(orderStr, true).get("resultStatus");
				// The callback is posted to the main looper so it can update views.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						callback.callBack(state);
					}
				});
			}
		}).start();
	}

	public interface IAliPayCallback {
		void callBack(String state);
	}
}
