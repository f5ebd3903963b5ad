/*
 * Static helpers that round times, build midnight dates, apply "H:m:s" strings to a date, and turn
 * dates and durations into display text. The methods keep no shared state and do not call one
 * another, except getIsDay, which reads getToday. The pattern constants are meant for
 * getDateToString.
 */
package com.lanvorix.classes;

import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Static date helpers; most work in the default time zone, but getToday and getDaysFromToday use
 * UTC midnight, and getIsDay tests the UTC date's weekday.
 */
public class DateHelper {

	/**
	 * SimpleDateFormat patterns, formatted with Locale.UK in getDateToString.
	 */
	public static final String DATE_AND_TIME_NO_SECONDS = "dd/MM/yyyy HH:mm";	
	public static final String DATE_AND_TIME = "dd/MM/yyyy HH:mm:ss";
	public static final String DAY_MONTH_AND_TIME = "dd/MM HH:mm";
	public static final String DAY_OF_THE_WEEK_MONTH_ONLY = "E dd/MM";
	public static final String DAY_MONTH_ONLY = "dd/MM";
	public static final String DATE_ONLY = "dd/MM/yyyy";
	public static final String TIME_NO_SECONDS = "HH:mm";
	private static final String UTC = "UTC";

	private static final String TAG = DateHelper.class.getSimpleName(); 

	public static Date roundTime(Date dateToRound, int minutesToRoundTo) {
		return roundTime(dateToRound, minutesToRoundTo, false);
	}
	
	/**
	 * Clears seconds and milliseconds, then rounds minutes to a multiple of minutesToRoundTo,
	 * which must be positive. With 15, 10:06 rounds down to 10:00, because mod 6 < 15/2 = 7. 10:07
	 * rounds up to 10:15. With roundAhead, 10:01 becomes 10:15. 10:58 becomes minute 60, which the
	 * lenient Calendar rolls to 11:00. A null date returns null.
	 */
	public static Date roundTime(Date dateToRound, int minutesToRoundTo, boolean roundAhead) {
		Date roundedDate = null;
		if (dateToRound != null) {
			Calendar c = Calendar.getInstance();
			c.setTime(dateToRound);
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);
			int unroundedMinutes = c.get(Calendar.MINUTE);
			int mod = unroundedMinutes % minutesToRoundTo;
            if (mod > 0) {
                if (roundAhead) {
                    c.set(Calendar.MINUTE, unroundedMinutes + minutesToRoundTo - mod);
                } else {
                    c.set(Calendar.MINUTE, unroundedMinutes + (mod < minutesToRoundTo / 2 ? -mod : minutesToRoundTo - mod));
                }
            }
            roundedDate = c.getTime();
		}
		return roundedDate;
	}
	
	/**
	 * Midnight at the start of the current UTC date, as an instant.
	 */
	public static Date getToday() {
		Calendar today = Calendar.getInstance();
        today.setTimeZone(TimeZone.getTimeZone(UTC));
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today.getTime();
	}
	
	public static Date getDaysFromToday(int days) {
		Calendar somedate = Calendar.getInstance();
        somedate.setTimeZone(TimeZone.getTimeZone(UTC));
        somedate.set(Calendar.HOUR_OF_DAY, 0);
        somedate.set(Calendar.MINUTE, 0);
        somedate.set(Calendar.SECOND, 0);
        somedate.set(Calendar.MILLISECOND, 0);
        // Applied after truncation. Negative values go back in time, so -1 gives the previous UTC
        // midnight.
        somedate.add(Calendar.DAY_OF_MONTH, days);
        return somedate.getTime();
	}
	
	/**
	 * day is a Calendar weekday constant such as Calendar.MONDAY.
	 */
	public static boolean getIsDay(int day) {
		Calendar getToday = Calendar.getInstance(TimeZone.getTimeZone(UTC));
		getToday.setTime(getToday());
		return getToday.get(Calendar.DAY_OF_WEEK) == day;
	}
	
	/**
	 * Splits time on ":" and applies hour, minute and second to date in the default zone. Parsing
	 * stops at the first bad part and leaves it and later parts at 0, so "9:3x" gives 09:00:00 and
	 * "14" gives 14:00:00. Out-of-range values roll over, so "25:00" becomes 01:00 the next day.
	 */
	public static Date getTime(Date date, String time) {
		
		int hour = 0;
		int minute = 0;
		int second = 0;
		
		String[] times = time.split(":");
		
		try {
			if (times.length > 0)
				hour = Integer.valueOf(times[0]);
			if (times.length > 1)
				minute = Integer.valueOf(times[1]);
			if (times.length > 2)
				second = Integer.valueOf(times[2]);
		}
		catch (NumberFormatException e) {}
		
		
		Calendar time1 = Calendar.getInstance();
		time1.setTime(date);
		time1.set(Calendar.HOUR_OF_DAY, hour);
		time1.set(Calendar.MINUTE, minute);
		time1.set(Calendar.SECOND, second);
		time1.set(Calendar.MILLISECOND, 0);
		return time1.getTime();
	}
	
	public static String getDateToString(String format, Date value) {
		if (value == null) {
			return "";
		}
		else {
			// A fixed UK locale keeps weekday and month names in English whatever the device
			// locale.
			SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.UK);
	    	return sdf.format(value);
		}
	}
	
	/**
	 * Compares local midnights and returns "Today", "Tomorrow" or "Yesterday" when they apply.
	 * Otherwise it formats with Android's DateFormat. A null value returns "".
	 */
	public static String getYesterdayTodayTomorrowOrDateToString(String format, Date value) {

		if (value == null) {
			return "";
		}
		else {
		
			String result = "";
					
			Calendar today = Calendar.getInstance();
			today.set(Calendar.HOUR_OF_DAY, 0);
			today.set(Calendar.MINUTE, 0);
			today.set(Calendar.SECOND, 0);
			today.set(Calendar.MILLISECOND, 0);
			
			Calendar date = Calendar.getInstance();
			date.setTime(value);
			date.set(Calendar.HOUR_OF_DAY, 0);
			date.set(Calendar.MINUTE, 0);
			date.set(Calendar.SECOND, 0);
			date.set(Calendar.MILLISECOND, 0);
			
			if (date.getTimeInMillis() - today.getTimeInMillis() == 0) {
				result = "Today";
			}
			// Rounded to whole days, as a day across a daylight-saving change lasts 23 or 25 hours.
			else if (Math.round((date.getTimeInMillis() - today.getTimeInMillis()) / 86400000.0) == 1) {
				result = "Tomorrow";
			}
			else if (Math.round((today.getTimeInMillis() - date.getTimeInMillis()) / 86400000.0) == 1) {
				result = "Yesterday";
			}
			else {
				result = DateFormat.format(format, value).toString();
			}
			
		
			return result;
			
		}
	}
	
	/**
	 * True when both dates fall on the same local calendar day. For example, 23:59 and 00:01 the
	 * next day give false.
	 */
	public static boolean sameDate(Date thisDate, Date thatDate) {
		boolean result = false;
		Calendar thisDay = Calendar.getInstance();
		thisDay.setTime(thisDate);
		thisDay.set(Calendar.HOUR_OF_DAY, 0);
		thisDay.set(Calendar.MINUTE, 0);
		thisDay.set(Calendar.SECOND, 0);
		thisDay.set(Calendar.MILLISECOND, 0);
		Calendar thatDay = Calendar.getInstance();
		thatDay.setTime(thatDate);
		thatDay.set(Calendar.HOUR_OF_DAY, 0);
		thatDay.set(Calendar.MINUTE, 0);
		thatDay.set(Calendar.SECOND, 0);
		thatDay.set(Calendar.MILLISECOND, 0);
		result = thisDay.compareTo(thatDay) == 0 ? true : false;
		return result;
	}
	
	/**
	 * Zero or negative input gives "". For example, 61 gives "1 hr 1 min", 125 gives "2 hrs 5
	 * mins" and 60 gives "1 hr 0 mins".
	 */
	public static String getMinutesToString(int minutes) {
		String result = "";
		int hours = minutes / 60;
		int minutesr = minutes % 60;
		if (minutes > 0) {
			if (hours > 0) {
				result = String.format("%d hr%s %d min%s", hours, hours == 1 ? "" : "s", minutesr, minutesr == 1 ? "" : "s");
			}
			else {
				result = String.format("%d min%s", minutesr, minutesr == 1 ? "" : "s"); 
			}
		}
		
		return result;
	}
	
	/**
	 * Returns today at hour:minute local time, or tomorrow if that moment has already passed.
	 * Asked for 07:30 at 18:00, it returns 07:30 the next day. An exactly equal time stays today.
	 */
	public static Date nextOccurrance(int hour, int minute) {
		
		Calendar date = Calendar.getInstance();
		
		// Now.
		Calendar now = Calendar.getInstance();

		// Set Alarm time.
		Calendar nextAlarm = Calendar.getInstance();
		nextAlarm.set(Calendar.HOUR_OF_DAY, hour);
		nextAlarm.set(Calendar.MINUTE, minute);
		nextAlarm.set(Calendar.SECOND, 0);
		nextAlarm.set(Calendar.MILLISECOND, 0);

		if (now.getTime().getTime() > nextAlarm.getTime().getTime()) {
			nextAlarm.add(Calendar.DAY_OF_MONTH, 1);
        }
			
		date.setTime((nextAlarm.getTime()));
		return date.getTime();
	}
	
	/**
	 * Whole local days between today and value, in either direction.
	 */
	public static int getDaysUntilEnd(Date value) {
    	
    	// Clear the time of day from both dates.
    	Calendar thePresentDate = Calendar.getInstance();
    	thePresentDate.set(Calendar.HOUR_OF_DAY, 0);
    	thePresentDate.set(Calendar.MINUTE, 0);
    	thePresentDate.set(Calendar.SECOND, 0);
    	thePresentDate.set(Calendar.MILLISECOND, 0);
        
        Calendar theFutureDate = Calendar.getInstance();
        theFutureDate.setTime(value);
        theFutureDate.set(Calendar.HOUR_OF_DAY, 0);
        theFutureDate.set(Calendar.MINUTE, 0);
        theFutureDate.set(Calendar.SECOND, 0);
        theFutureDate.set(Calendar.MILLISECOND, 0);
        // Absolute, so yesterday and tomorrow both give 1. Rounded, as a day across a
        // daylight-saving change lasts 23 or 25 hours.
        return (int) Math.round(Math.abs(theFutureDate.getTimeInMillis() - thePresentDate.getTimeInMillis()) / 86400000.0);
    }

	public static String getTimeUntil(Date value) {
		StringBuilder result = new StringBuilder();
		int secondsUntil, minutesUntil, hoursUntil;
        
        // Work out the time between now and the given date.
        Calendar thePresentDate = Calendar.getInstance();
        Calendar theFutureDate = Calendar.getInstance();
        theFutureDate.setTime(value);
    	// The gap is absolute, so past and future share the arithmetic, and direction is decided
    	// at the end.
    	long diff = Math.abs(theFutureDate.getTimeInMillis() - thePresentDate.getTimeInMillis());
    	secondsUntil = (int)(diff / 1000) % 60;
        minutesUntil = (int)(diff / 60000 % 60); 
        // More than 30 leftover seconds rounds the minute up. For example, 1 h 5 m 40 s gives "in
        // 1 hr 6 mins".
        if (secondsUntil > 30) {
        	minutesUntil += 1;	
        }
        // Taken modulo 24, so whole days are dropped from the text.
        hoursUntil = (int)(diff / 3600000 % 24);
        if (hoursUntil > 0)
        	result.append(String.format("%d hr%s ", hoursUntil, hoursUntil == 1 ? "" : "s"));
        if (minutesUntil > 0)
        	result.append(String.format("%d min%s ", minutesUntil, minutesUntil == 1 ? "" : "s"));
        // Under a minute after rounding gives "now". For example, a 20-second gap produces no ago
        // or in.
        if (minutesUntil < 1)
        	result.append("now");
        if (minutesUntil >= 1) {
        	if (thePresentDate.after(theFutureDate)) {
        		result.append("ago");
        	} else {
        		result.insert(0, "in ");
        	}
        }
        
        // Removes the trailing space left by the appended parts, so two minutes past gives "2 mins
        // ago".
        return result.toString().trim();
	}
	
}
