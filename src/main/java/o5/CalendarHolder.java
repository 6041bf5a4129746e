package o5;

import java.util.Calendar;

/**
 * A Calendar in the default time zone and locale, with the first day of the week given.
 */
public class CalendarHolder {
    public final Calendar calendar;

    public CalendarHolder(int firstDayOfWeek) {
        calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(firstDayOfWeek);
    }
}
