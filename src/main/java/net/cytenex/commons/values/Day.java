/*
 * A calendar day. The constructor cuts a Date down to midnight in the default time zone, and
 * equality, hashing and text all use that cut instant, so two Dates on the same day give equal
 * Days.
 */
package net.cytenex.commons.values;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A calendar day, without a time of day.
 */
public class Day implements Serializable {

	private final Date date;

	/** Today */
	public Day() {
		this(new Date());
	}

	public Day(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Zeroing the hour, minute, second and millisecond makes, for example, 14:30:05.123 and
		// 09:00 on one day the same instant.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		this.date = calendar.getTime();
	}

	/** @return the day as dd/MM/yyyy */
	public String formatDay() {
		return new SimpleDateFormat("dd/MM/yyyy").format(date);
	}

	public Date asDate() {
		// Returns a copy, so changes to the returned Date do not reach this Day.
		return new Date(date.getTime());
	}

	public boolean equals(Object obj) {
		return obj instanceof Day && date.equals(((Day) obj).date);
	}

	public int hashCode() {
		return date.hashCode();
	}

	public String toString() {
		return formatDay();
	}
}
