/*
 * Computes midnight of the current day in the default time zone, in epoch milliseconds, as the
 * date key for step rows.
 */
package com.obmefen.jyd.step;

import java.util.Calendar;

/**
 * 计步工具
 */
public class Tools {

	/** 今天零点的毫秒数，作为每天记录的日期 */
	public static long getToday() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}
}
