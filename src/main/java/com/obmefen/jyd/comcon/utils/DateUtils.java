/*
 * Date helpers for age, weekday label and month grouping of time strings, all using the default
 * time zone and locale through Calendar and SimpleDateFormat.
 */
package com.obmefen.jyd.comcon.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtils {

	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one, since Sunday is 1 and Saturday is 7.
	 */
	private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

	/**
	 * 根据生日计算周岁
	 */
	public static int getAge(Date birthday) {
		Calendar now = Calendar.getInstance();
		Calendar birth = Calendar.getInstance();
		birth.setTime(birthday);
		// A future birthday throws instead of returning a negative age.
		if (birth.after(now)) {
			throw new IllegalArgumentException("生日晚于今天");
		}
		int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
		// Month times 100 plus day orders dates within a year; e.g. a birthday at 220 (month index
		// 2, day 20) is not yet reached on 205, so one year comes off.
		int nowDay = now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH);
		if (nowDay < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) {
			age--;
		}
		return age;
	}

	/**
	 * 日期是星期几，如"周一"
	 */
	public static String getWeekOfDate(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return WEEK_DAYS[cal.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/**
	 * 列表的月份标题：本月显示"本月"，否则"yyyy年MM月"
	 */
	public static String getShopListHeader(String time, String pattern) throws ParseException {
		Date date = new SimpleDateFormat(pattern).parse(time);
		SimpleDateFormat month = new SimpleDateFormat("yyyy年MM月");
		String header = month.format(date);
		// Comparing formatted strings matches any day of the current month.
		return header.equals(month.format(new Date())) ? "本月" : header;
	}

	/**
	 * 时间按outPattern截取后的毫秒数，同一月份(outPattern为yyyy-MM时)得到同一个值
	 */
	public static long getMonthTime(String time, String inPattern, String outPattern) throws ParseException {
		Date date = new SimpleDateFormat(inPattern).parse(time);
		SimpleDateFormat out = new SimpleDateFormat(outPattern);
		// Formatting and parsing again drops finer fields; with yyyy-MM, the 15th and the 2nd of
		// one month both become midnight on the 1st.
		return out.parse(out.format(date)).getTime();
	}
}
