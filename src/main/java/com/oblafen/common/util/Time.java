/*
 * Splits a point in time into calendar fields and formats it as zero-padded date and clock
 * strings. Each field has two forms: one reads an existing Calendar, and the other builds a GMT
 * calendar for a millisecond timestamp and passes it on, treating 0 as the current moment rather
 * than the epoch. The formatters build on the field readers: getTime joins getDate and getClock,
 * which pad the single-digit results of getMonth, getDay, getHour, getMinute and getSecond.
 * getInstance returns one shared instance, created on first use; the object has no fields of its
 * own.
 */
package com.oblafen.common.util;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Time
{
	private static Time mInstance = null;

	public static Time getInstance()
	{
		if (mInstance == null)
		{
			mInstance = new Time();
		}
		return mInstance;
	}

	public int getYear(Calendar pCalendar)
	{
		int lYear = pCalendar.get(Calendar.YEAR);

		return lYear;
	}

	public int getYear(long pTime)
	{
		Calendar lCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"),
				new Locale("da"));

		// A value of 0 leaves the calendar at the current time, so getYear(0) gives this year in
		// GMT, not 1970.
		if (pTime != 0)
		{
			lCalendar.setTime(new Date(pTime));
		}

		return getYear(lCalendar);
	}

	public int getMonth(Calendar pCalendar)
	{
		// Calendar.MONTH counts from 0, so adding 1 turns January into 1 and December into 12.
		int lMonth = pCalendar.get(Calendar.MONTH);
		lMonth += 1;

		return lMonth;
	}

	public int getMonth(long pTime)
	{
		Calendar lCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"),
				new Locale("da"));

		if (pTime != 0)
		{
			lCalendar.setTime(new Date(pTime));
		}

		return getMonth(lCalendar);
	}

	public int getWeek(Calendar pCalendar)
	{
		int lWeek = pCalendar.get(Calendar.WEEK_OF_YEAR);

		return lWeek;
	}

	public int getWeek(long pTime)
	{
		// Only this reader also gives the Danish country, so the week number follows that locale's
		// first-day-of-week and minimal-days-in-first-week rules.
		Calendar lCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"),
				new Locale("da", "DK"));

		if (pTime != 0)
		{
			lCalendar.setTime(new Date(pTime));
		}

		return getWeek(lCalendar);
	}

	public int getDay(Calendar pCalendar)
	{
		int lDay = pCalendar.get(Calendar.DAY_OF_MONTH);

		return lDay;
	}

	public int getDay(long pTime)
	{
		Calendar lCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"),
				new Locale("da"));

		if (pTime != 0)
		{
			lCalendar.setTime(new Date(pTime));
		}

		return getDay(lCalendar);
	}

	public int getHour(Calendar pCalendar)
	{
		int lHour = pCalendar.get(Calendar.HOUR_OF_DAY);

		return lHour;
	}

	public int getHour(long pTime)
	{
		Calendar lCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"),
				new Locale("da"));

		if (pTime != 0)
		{
			lCalendar.setTime(new Date(pTime));
		}

		return getHour(lCalendar);
	}

	public int getMinute(Calendar pCalendar)
	{
		int lMinute = pCalendar.get(Calendar.MINUTE);

		return lMinute;
	}

	public int getMinute(long pTime)
	{
		Calendar lCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"),
				new Locale("da"));

		if (pTime != 0)
		{
			lCalendar.setTime(new Date(pTime));
		}

		return getMinute(lCalendar);
	}

	public int getSecond(Calendar pCalendar)
	{
		int lSecond = pCalendar.get(Calendar.SECOND);

		return lSecond;
	}

	public int getSecond(long pTime)
	{
		Calendar lCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"),
				new Locale("da"));

		if (pTime != 0)
		{
			lCalendar.setTime(new Date(pTime));
		}

		return getSecond(lCalendar);
	}

	public int getMilliSecond(Calendar pCalendar)
	{
		int lMilliSecond = pCalendar.get(Calendar.MILLISECOND);

		return lMilliSecond;
	}

	public int getMilliSecond(long pTime)
	{
		Calendar lCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"),
				new Locale("da"));

		if (pTime != 0)
		{
			lCalendar.setTime(new Date(pTime));
		}

		return getMilliSecond(lCalendar);
	}

	/**
	 * Returns the current time in milliseconds since the epoch; the time zone and locale do not
	 * change this value.
	 */
	public static long getMilliSeconds()
	{
		Calendar lCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"),
				new Locale("da"));

		return lCalendar.getTimeInMillis();
	}

	public String getDate(Calendar pCalendar)
	{
		String lYear  = "" + getYear(pCalendar);
		
		String lMonth = "" + getMonth(pCalendar);
		// Pads to two digits, so month 3 becomes "03" and the result always has the form
		// year-MM-DD.
		if (lMonth.length() == 1)
		{
			lMonth = "0" + lMonth;
		}
		String lDay   = "" + getDay(pCalendar);
		if (lDay.length() == 1)
		{
			lDay = "0" + lDay;
		}

		String lDate = lYear + "-" + lMonth + "-" + lDay;
		
		return lDate;
	}

	public String getDate(long pTime)
	{
		Calendar lCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"),
				new Locale("da"));

		if (pTime != 0)
		{
			lCalendar.setTime(new Date(pTime));
		}

		return getDate(lCalendar);
	}

	public String getClock(Calendar pCalendar)
	{
		// Hours come from HOUR_OF_DAY, so afternoon times read 13 to 23; 9 hours, 5 minutes and 0
		// seconds become 09:05:00.
		String lHour = "" + getHour(pCalendar);
		if (lHour.length() == 1)
		{
			lHour = "0" + lHour;
		}
		String lMinute = "" + getMinute(pCalendar);
		if (lMinute.length() == 1)
		{
			lMinute = "0" + lMinute;
		}
		String lSecond = "" + getSecond(pCalendar);
		if (lSecond.length() == 1)
		{
			lSecond = "0" + lSecond;
		}

		String lClock = lHour + ":" + lMinute + ":" + lSecond;
		
		return lClock;
	}

	public String getClock(long pTime)
	{
		Calendar lCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"),
				new Locale("da"));

		if (pTime != 0)
		{
			lCalendar.setTime(new Date(pTime));
		}

		return getClock(lCalendar);
	}

	public String getTime(Calendar pCalendar)
	{
		// Both parts read the same calendar, so date and clock describe one instant, separated by
		// a single space.
		String lTime = getDate(pCalendar) + " " + getClock(pCalendar);
		
		return lTime;
	}

	public String getTime(long pTime)
	{
		Calendar lCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"),
				new Locale("da"));

		if (pTime != 0)
		{
			lCalendar.setTime(new Date(pTime));
		}

		return getTime(lCalendar);
	}

	public void updateTime(Calendar pCalendar)
	{
		// Each get makes the calendar recompute any fields made stale by an earlier set or add;
		// the results are discarded, so the call only brings the calendar's fields up to date.
		pCalendar.get(Calendar.YEAR);
		pCalendar.get(Calendar.MONTH);
		pCalendar.get(Calendar.DAY_OF_MONTH);
		pCalendar.get(Calendar.WEEK_OF_YEAR);
		pCalendar.get(Calendar.HOUR_OF_DAY);
		pCalendar.get(Calendar.MINUTE);
		pCalendar.get(Calendar.SECOND);
		pCalendar.get(Calendar.MILLISECOND);
	}
}
