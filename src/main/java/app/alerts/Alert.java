/*
 * Base type for an alert raised by a numbered rule on a counter at a millisecond time; subclasses
 * supply the name, kind and enabled state, and the code that builds an alert sets priority after
 * construction.
 */
package app.alerts;

import java.util.Calendar;

import o5.CalendarHolder;
import v0.AlertKind;

public abstract class Alert {
	public final Counter counter;
	public final long time;
	public final int rule;
	public int priority;

	public Alert(Counter counter, int rule, long time, double unitValue) {
		this.counter = counter;
		this.time = time;
		this.rule = rule;

		// The calendar is one static instance shared by all callers, so it is locked while it is
		// set to this alert's time and formatted.
		CalendarHolder calendar = TimeUtil.calendar;
		synchronized (calendar) {
			((Calendar) calendar.calendar).setTimeInMillis(time);
			TimeUtil.formatTime(calendar);
		}
		System.currentTimeMillis();
	}

	public abstract String getName();

	public abstract AlertKind getKind();

	public abstract boolean isEnabled();

	@Override
	public String toString() {
		return Alert.class.getSimpleName() + ": rule=" + rule + ", time=" + time + ", counter=" + counter;
	}
}
