/*
 * Stateless helpers for screen metrics, a device identifier, timestamps, SHA-1 hashing via
 * Md5.digest and countdown text.
 */
package com.obmefen.jyd.comcon.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Locale;
import java.util.UUID;

/**
 * 常用工具：屏幕尺寸、设备标识、摘要、倒计时文字
 */
public class Utils {

	/**
	 * 屏幕宽度(px)
	 */
	public static int getDeviceWith(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * dp转px
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to nearest; e.g. 3dp at density 1.5 gives 4.5 + 0.5,
		// cast to 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 设备唯一标识，取不到ANDROID_ID时用机型信息生成的UUID，不会为null
	 */
	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (TextUtils.isEmpty(id)) {
			// The name-based UUID depends only on manufacturer, model and fingerprint, so devices
			// of the same build share this fallback.
			id = UUID.nameUUIDFromBytes((Build.MANUFACTURER + Build.MODEL + Build.FINGERPRINT).getBytes()).toString();
		}
		return id;
	}

	/**
	 * 当前时间戳(毫秒)
	 */
	public static String getSystemTime() {
		return String.valueOf(System.currentTimeMillis());
	}

	/**
	 * SHA1，小写十六进制
	 */
	public static String SHA1(String str) {
		return Md5.digest("SHA-1", str);
	}

	/**
	 * 倒计时文字 mm:ss，剩余不足一秒按一秒算
	 */
	public static String getFormatCountTime(long millis) {
		// Adding 999 rounds up; e.g. 61001 ms gives 62 seconds, shown as 01:02, and 0 ms gives
		// 00:00.
		long seconds = (millis + 999) / 1000;
		return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
	}
}
