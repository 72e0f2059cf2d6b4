/*
 * Parses and reformats date strings, mostly in the yyyyMMddHHmmss form, and turns a timestamp into
 * a relative display label. publish_time compares the parsed time with now by local calendar day.
 * It then picks minutes, hours, yesterday, the day before, N days ago or a yyyy-MM-dd date. A
 * parse failure is printed and becomes null, which the callers turn into "Unknown" or into the
 * unchanged input. The shared yyyy-MM-dd formatter is kept per thread, while the other methods
 * create a new SimpleDateFormat on each call.
 */
package com.elranor.utils;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class DateUtils {

	/**
	 * ThreadLocal gives each thread its own SimpleDateFormat, whose parse and format calls change
	 * internal state.
	 */
	private static final ThreadLocal<SimpleDateFormat> dateFormater2 = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd");
		}
	};

	// ******************************日期風格的切換*************************************

	/**
	 * 获取页面上显示的时间（**小时前【当天】，**天前【1—10】，yyyy-MM-dd【10天以前】）
	 */
	public static String publish_time(String dateString) {

		Date time = stringToDate(dateString);

		if (time == null)
			return "Unknown";

		String result = "";

		Calendar c = Calendar.getInstance();
		String date1 = dateFormater2.get().format(c.getTime());
		String date2 = dateFormater2.get().format(time);
		if (date1.equals(date2)) {
			// 当天
			int hour = (int) ((c.getTimeInMillis() - time.getTime()) / (3600 * 1000));
			if (hour == 0) {
				long min = (c.getTimeInMillis() - time.getTime()) / 60000;
				// Anything within the past minute, or less than an hour ahead, shows as 1 minute.
				min = min < 1 ? 1 : min;
				result = min + "\u5206\u949f\ufffd?";
			} else {
				result = hour + "\u5c0f\u65f6\ufffd?";
			}
		} else {
			// 不是当天
			// Days are counted in the local time zone, as the same-day check above.
			long time1 = (time.getTime() + TimeZone.getDefault().getOffset(time.getTime())) / 86400000;
			// Each value becomes a local day number, so day counts the local midnights crossed;
			// for example, 23:50 yesterday to 00:10 today gives 1.
			long time2 = (c.getTimeInMillis() + TimeZone.getDefault().getOffset(c.getTimeInMillis())) / 86400000;
			int day = (int) ((time2 - time1));
			// Reuses the same-day minute and hour labels.
			if (day == 0) {
				int hour = (int) ((c.getTimeInMillis() - time.getTime()) / (3600 * 1000));
				if (hour == 0) {
					long min = (c.getTimeInMillis() - time.getTime()) / 60000;
					min = min < 1 ? 1 : min;
					result = min + "\u5206\u949f\ufffd?";
				} else {
					result = hour + "\u5c0f\u65f6\ufffd?";
				}
			} else if (day == 1) {
				result = "昨天";
			} else if (day == 2) {
				result = "前天";
			} else if (day > 2 && day <= 10) {
				result = day + "天前";
			} else if (day > 10) {
				// Anything more than ten days back, such as 11 days, shows as a plain yyyy-MM-dd
				// date.
				result = dateFormater2.get().format(time);
			}
		}
		return result;
	}

	/**
	 * 将字符串转为时间日期,格式：yyyyMMddHHmmss
	 */
	public static Date stringToDate(String dateString) {
		return stringToDate(dateString, "yyyyMMddHHmmss");
	}

	/**
	 * 将字符串转为时间日期
	 */
	public static Date stringToDate(String dateString, String style) {
		DateFormat dateFormat;
		// A null dateString makes parse throw; the catch swallows that as well, and null is
		// returned.
		dateFormat = new SimpleDateFormat(style);
		Date myDate = null;
		try {
			myDate = dateFormat.parse(dateString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return myDate;
	}

	/**
	 * 将毫秒形式的日期按指定格式转为字符串
	 */
	public static String changeDateStyle(long atime, String stylepattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(stylepattern);
		return sdf.format(new Date(atime));
	}

	/**
	 * 将时间类型的日期按指定格式转为字符串
	 */
	public static String changeDateStyle(Date atime, String stylepattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(stylepattern);
		return sdf.format(atime);
	}

	/**
	 * 将字符串类型的日期（yyyyMMddHHmmss）按指定格式转换
	 */
	public static String changeDateStyle(String value, String stylepattern) {
		// A null source pattern selects the default yyyyMMddHHmmss branch of the three-argument
		// form.
		return changeDateStyle(value, null, stylepattern);
	}

	/**
	 * 将时间类型的日期加n天，并按指定格式输出
	 */
	public static String addDay(Date value, String stylepattern, int day) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(value);
		// Calendar.add rolls over months and years, so 31 January plus 1 gives 1 February; a
		// negative day subtracts.
		cal.add(Calendar.DATE, day);
		value = cal.getTime();
		return changeDateStyle(value, stylepattern);
	}

	/**
	 * 将字符串类型的日期从原格式转为指定格式
	 */
	public static String changeDateStyle(String value,
			String valuestylepattern, String stylepattern) {
		try {
			// Null, empty or the literal text "null" all mean the default yyyyMMddHHmmss source
			// format.
			if (valuestylepattern == null || valuestylepattern.equals("")
					|| valuestylepattern.equals("null")) {
				// A value that does not parse is returned as it is, as with a given pattern.
				Date date = stringToDate(value);
				if (date != null)
					value = new SimpleDateFormat(stylepattern).format(date);
			} else
				value = new SimpleDateFormat(stylepattern)
						.format(new SimpleDateFormat(valuestylepattern)
								.parse(value));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return value;
	}


}
