package com.obmefen.jyd.step;

import java.util.Date;

public class DateUtil {

	public static int getCurrentYear() {
		Date temp = new Date();
		// getYear counts from 1900, so 1900 is added back.
		return temp.getYear() + 1900;
	}

	public static int getCurrentMonth() {
		Date temp = new Date();
		// getMonth is 0-based; adding 1 gives 1 to 12.
		return temp.getMonth() + 1;

	}

	public static int getCurrentDay() {
		Date temp = new Date();
		return temp.getDate();

	}

	public static int getCurrentHour() {
		Date temp = new Date();
		return temp.getHours();

	}

	public static int getCurrentMinute() {
		Date temp = new Date();
		return temp.getMinutes();

	}
}
