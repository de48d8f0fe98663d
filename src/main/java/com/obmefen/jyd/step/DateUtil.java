/*
 * Static helpers that read the current local date and time from a new Date on each call. The year
 * is shifted from Date's 1900-based value, and the month from its zero-based value.
 */
package com.obmefen.jyd.step;

import java.util.Date;

public class DateUtil {

	public static int getCurrentYear() {
		Date now = new Date();
		return now.getYear() + 1900;
	}

	public static int getCurrentMonth() {
		Date now = new Date();
		return now.getMonth() + 1;

	}

	public static int getCurrentDay() {
		Date now = new Date();
		return now.getDate();

	}

	public static int getCurrentHour() {
		Date now = new Date();
		return now.getHours();

	}

	public static int getCurrentMinute() {
		Date now = new Date();
		return now.getMinutes();

	}
}
