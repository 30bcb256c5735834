/*
 * Converts between an hours/minutes/seconds triple, a total count of seconds and HH:mm:ss text.
 */
package com.ixdero.batterylife.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyTimeUnit {
	public int mHours;
	public int mMinutes;
	public int mSeconds;
	
	public MyTimeUnit(int hours, int minutes, int seconds) {
		this.mHours = hours;
		this.mMinutes = minutes;
		this.mSeconds = seconds;
	}
	
	public long getSeconds() {
		// Example: 1 h 2 min 3 s gives 3600 + 120 + 3 = 3723. The sum is int arithmetic, so it
		// overflows past about 596,523 hours.
		return ((mHours * 60 * 60) + (mMinutes * 60) + mSeconds);
	}
	
	public static String getTimeFormat(long timeinsec) {
		// Hours do not wrap at 24: 3723 gives 01:02:03, and 90000 gives 25:00:00.
		long hours = timeinsec / 3600;
		long minutes = ((timeinsec % 3600) / 60);
		long seconds = timeinsec % 60;
		
		return String.format("%02d:%02d:%02d",hours, minutes, seconds);
	}
	public static String getTimeFormatFromTimeMillis(long timeInMillis) {
		// Formats a time of day in the default time zone, not a duration, so 0 ms shows that
		// zone's offset from midnight.
		String timeformat = "HH:mm:ss";
		SimpleDateFormat sdf = new SimpleDateFormat(timeformat);
		Date resultdate = new Date(timeInMillis);
		return sdf.format(resultdate);
	}
}
