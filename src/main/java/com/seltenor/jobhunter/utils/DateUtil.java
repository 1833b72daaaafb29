/*
 * Date helpers. The two compare methods parse strings with SimpleDateFormat and return 1, -1 or 0.
 * parseDate turns a Date into a label relative to now, using the day and weekday names from
 * Constant. Day gaps are measured between the midnights of the two dates, so the time of day never
 * changes which label is chosen.
 */
package com.seltenor.jobhunter.utils;

import com.seltenor.jobjunter.comm.Constant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

	private static final String[] WEEK_DAYS = { Constant.SUNDAY, Constant.MONDAY,
			Constant.TUESDAY, Constant.WEDNESDAY, Constant.THURSDAY,
			Constant.FRIDAY, Constant.SATURDAY };

	/**
	 * 比较两个时间("yyyy-MM-dd HH:mm", 也可以是"yyyy-MM-dd")
	 * 
	 * @return 1: date1晚于date2; -1: date1早于date2; 0: 相同(或格式不对)
	 */
	public static int compare_date(String date1, String date2) {
		// Only date1 picks the pattern: more than 10 characters after trimming means a time is
		// included. parse ignores trailing text, so a short date1 paired with a long date2
		// compares date2 by its date part only.
		String pattern = date1.trim().length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd";
		return compare(date1, date2, pattern);
	}

	/**
	 * 兼职发布/筛选"按时间"的开始日期和结束日期比较("yyyy-MM-dd")
	 * 
	 * @return 1: date1晚于date2; -1: date1早于date2; 0: 同一天(或格式不对)
	 */
	public static int compare_date_jianzhifabu_jianzhi_time(String date1, String date2) {
		return compare(date1, date2, "yyyy-MM-dd");
	}

	private static int compare(String date1, String date2, String pattern) {
		SimpleDateFormat df = new SimpleDateFormat(pattern);
		try {
			long t1 = df.parse(date1.trim()).getTime();
			long t2 = df.parse(date2.trim()).getTime();
			if (t1 > t2) {
				return 1;
			} else if (t1 < t2) {
				return -1;
			}
		} catch (ParseException e) {
			// A parse error prints the trace and falls through to return 0, the same result as
			// equal dates.
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 相对时间: date相对now是今天/昨天/前天/明天/后天时显示"今天 HH:mm"等,
	 * 一周内显示星期几, 更早显示"MM-dd"
	 */
	public static String parseDate(Date date, Date now) {
		Calendar c = startOfDay(date);
		// Rounding the midnight-to-midnight gap absorbs 23- or 25-hour days. For example, date
		// yesterday 23:00 and now today 01:00 give days = 1, so the label is "yesterday 23:00".
		int days = (int) Math.round((startOfDay(now).getTimeInMillis() - c
				.getTimeInMillis()) / (24 * 60 * 60 * 1000.0));
		String time = new SimpleDateFormat("HH:mm").format(date);
		switch (days) {
		case 0:
			return Constant.TODAY + " " + time;
		case 1:
			return Constant.YESTERDAY + " " + time;
		case 2:
			return Constant.BEFORE_YESTERDAY + " " + time;
		case -1:
			return Constant.TOMORROW + " " + time;
		case -2:
			return Constant.AFTER_TOMORROW + " " + time;
		default:
			if (days > 2 && days < 7) {
				// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes WEEK_DAYS; dates
				// 3 to 6 days back get a weekday name.
				return WEEK_DAYS[c.get(Calendar.DAY_OF_WEEK) - 1] + " " + time;
			}
			// Dates 7 or more days back, or more than 2 days ahead, show only month and day.
			return new SimpleDateFormat("MM-dd").format(date);
		}
	}

	private static Calendar startOfDay(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}
}
