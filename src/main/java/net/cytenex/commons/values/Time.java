package net.cytenex.commons.values;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * An instant: a day and a time of day.
 */
public class Time implements Serializable {

	private final Date date;

	public Time(Date date) {
		this.date = new Date(date.getTime());
	}

	public Date asDate() {
		return new Date(date.getTime());
	}

	/** @return this instant written with a SimpleDateFormat pattern */
	public String format(String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	public boolean equals(Object obj) {
		return obj instanceof Time && date.equals(((Time) obj).date);
	}

	public int hashCode() {
		return date.hashCode();
	}
}
