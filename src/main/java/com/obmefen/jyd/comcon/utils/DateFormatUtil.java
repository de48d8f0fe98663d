/*
 * Formats Dates to strings and parses strings to Dates with SimpleDateFormat patterns, and turns
 * millisecond spans into hour, minute and second text. Most helpers build on formatDate and
 * converToDate. Those two catch every exception and return null.
 */
package com.obmefen.jyd.comcon.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtil {

	/**
	 * Pattern constants for callers. format12 starts with a space so a time can be appended to a
	 * date string.
	 */
	public final static String format1 = "yyyy年MM月dd日";

	public final static String format2 = "yyyy-MM-dd";

	public final static String format3 = "MM月dd日";

	public final static String format4 = "MM-dd";

	public final static String format5 = "HH:mm";

	public final static String format6 = "yyyy";

	public final static String format7 = "MM";

	public final static String format8 = "dd";

	public final static String format9 = "yyyy-MM-dd HH:mm:ss";

	public final static String format10 = "HH";

	public final static String format11 = "yyyy-MM-dd HH:mm";

	public final static String format12 = " HH:mm:ss";

	/**
	 * 根据格式format对时间进行格式化
	 * 
	 * @param date
	 * @param format
	 * @return
	 */
	public static String formatDate(Date date, String format) {
		String formatedDate = null;
		// A bad pattern or a null date is caught and logged, giving null.
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			formatedDate = sdf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return formatedDate;
	}

	/**
	 * 根据格式format将字符串解析为时间
	 * 
	 * @param strDate
	 * @param format
	 * @return
	 */
	public static Date converToDate(String strDate, String format) {
		Date date = null;
		try {
			SimpleDateFormat df = new SimpleDateFormat(format);
			// Text that does not match the pattern gives null, and callers below then hit a
			// NullPointerException when they use the result.
			date = df.parse(strDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Parses and re-formats with the same pattern, which normalizes loose input: "9:5" with
	 * format5 becomes "09:05".
	 */
	public static String converToStrig(String strDate, String format) {
		String getSd = null;
		try {
			SimpleDateFormat df = new SimpleDateFormat(format);
			Date date = df.parse(strDate);
			getSd = formatDate(date, format);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return getSd;
	}

	public static long getHour(Date date) {
		Calendar aCalendar = Calendar.getInstance();
		aCalendar.setTime(date);
		return aCalendar.get(Calendar.HOUR_OF_DAY);
	}

	public static long getHour(String date, String format) {
		Date sys = converToDate(date, format);
		Calendar aCalendar = Calendar.getInstance();
		aCalendar.setTime(sys);
		return aCalendar.get(Calendar.HOUR_OF_DAY);
	}

	public static long getMm(String sysTime, String getTime) {
		Date sys = converToDate(sysTime, "yyyy-MM-dd HH:mm:ss");
		Date get = converToDate(getTime, "yyyy-MM-dd HH:mm:ss");

		// The millisecond difference is divided by 60000 with integer division, so 150 seconds
		// apart gives 2. The result is negative when getTime is later than sysTime.
		return (sys.getTime() - get.getTime()) / 60000;
	}

	public static long getMm(Date sysTime, String getTime) {
		Date get = converToDate(getTime, "yyyy-MM-dd HH:mm:ss");

		return (sysTime.getTime() - get.getTime()) / 60000;
	}

	public static long getMmSs(Date sysTime, String getTime) {
		Date get = converToDate(getTime, "yyyy-MM-dd HH:mm:ss");
		// Same difference as getMm but left in milliseconds.
		return sysTime.getTime() - get.getTime();
	}

	public static String getDateOfWeek(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("EE", Locale.CHINA);

		return sdf.format(date);
	}
	/***
	 * 把时间直接转换成毫秒级格式
	 * @param date
	 * @param format
	 * @return
	 */
	public static long StringToLong(String date,String format){
		Date nDate = converToDate(date, format);
		return nDate.getTime();
	}

	public static String getHours(long time) {
		long second = time / 1000;
		// Example: 3,725,000 ms is 3725 s, so 1 hour, (3725 - 3600) / 60 = 2 minutes and 5
		// seconds, giving "1小时2分钟5秒".
		long hours = second / 60 / 60;
		long minutes = (second - hours * 60 * 60) / 60;
		long seconds = second - hours * 60 * 60 - minutes * 60;

		return hours + "小时" + minutes + "分钟" + seconds + "秒";
	}

	public static String getMins(long time) {
		long second = time / 1000;
		long hours = second / 60 / 60;
		long minutes = (second - hours * 60 * 60) / 60;
		long seconds = second - hours * 60 * 60 - minutes * 60;

		// Hours are dropped, so 3,725,000 ms gives "2分钟5秒".
		return minutes + "分钟" + seconds + "秒";

	}

	public static String getMinute(long time) {
		long second = time / 1000;
		long hours = second / 60 / 60;
		long minutes = (second - hours * 60 * 60) / 60;

		// Only the minutes within the current hour: 3,725,000 ms gives "2".
		return String.valueOf(minutes);

	}

	public static String getSec(long time) {
		long second = time / 1000;
		long hours = second / 60 / 60;
		long minutes = (second - hours * 60 * 60) / 60;
		long seconds = second - hours * 60 * 60 - minutes * 60;

		return String.valueOf(seconds);

	}

	/**
	 * 取得星期几
	 * 
	 * @param dt
	 * @return 7=Sunday, 1=Monday, 2=Tuesday, 3=Wednesday, 4=Thursday, 5=Friday,
	 *         6=Saturday
	 */
	public static String getWeekOfDate(Date dt) {
		String[] weekDays = { "7", "1", "2", "3", "4", "5", "6" };
		Calendar cal = Calendar.getInstance();
		cal.setTime(dt);
		// DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so the index is 0 to 6. Sunday maps to "7"
		// and Wednesday (4, index 3) to "3".
		int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0)
			w = 0;
		return weekDays[w];
	}

}
