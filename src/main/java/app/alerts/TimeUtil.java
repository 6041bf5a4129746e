/*
 * Static date helpers sharing one calendar and one text buffer: parseDate turns an eight-digit
 * yyyymmdd string into a calendar set to 00:00:00 of that day, and formatTime renders a calendar's
 * hour and minute as 12-hour text. Callers lock the shared calendar themselves, while formatTime
 * locks the buffer.
 */
package app.alerts;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import o5.CalendarHolder;

public class TimeUtil {
	public static final StringBuilder buffer;
	public static final CalendarHolder calendar;

	static {
		new GregorianCalendar(TimeZone.getDefault());
		new Date();
		calendar = new CalendarHolder(1);

		// and a single format buffer
		buffer = new StringBuilder();
	}

	/**
	 * The result argument is ignored and a new holder is returned; null input, a length other than
	 * 8, or non-numeric parts give null. Month 03 becomes Calendar month index 2.
	 */
	public static CalendarHolder parseDate(String dateTime, CalendarHolder result) {
		result = new CalendarHolder(1);
		if (dateTime == null) {
			return null;
		}
		if (dateTime.length() == 8) {
			String yyyy = dateTime.substring(0, "yyyy".length());
			String mm = dateTime.substring("yyyy".length(), "yyyy".length() + "mm".length());
			String dd = dateTime.substring("yyyy".length() + "mm".length());
			try {
				int year = Integer.valueOf(yyyy);
				int month = Integer.valueOf(mm);
				int day = Integer.valueOf(dd);
				int yearInt = year - 1900 + 1900;
				((Calendar) result.calendar).set(yearInt, month - 1, day, 0, 0, 0);
			} catch (Exception e) {
				System.out.println("GDYYYY_MM_DD:" + e);
				return null;
			}
		} else {
			new Throwable("Invalid format: " + dateTime).printStackTrace();
			return null;
		}
		return result;
	}

	public static String formatTime(CalendarHolder calendar) {
		String formatTime;
		synchronized (buffer) {
			// Fields 11 and 12 are Calendar.HOUR_OF_DAY and MINUTE; 0:05 gives "0:05 am", 12:30
			// gives "12:30 pm" and 13:07 gives "1:07 pm".
			int hour = ((Calendar) calendar.calendar).get(11);
			int minute = ((Calendar) calendar.calendar).get(12);
			boolean isAm = true;
			if (hour < 12) {
			} else {
				if (hour != 12) {
					hour -= 12;
				}
				isAm = false;
			}
			buffer.setLength(0);
			buffer.append(minute < 10 ? "0" : "");
			buffer.append(minute);
			String minuteString = buffer.toString();
			formatTime = new StringBuilder().append(Integer.toString(hour)).append(":").append(minuteString)
					.append(isAm ? " am" : " pm").toString();
		}
		return formatTime;
	}
}
