package net.cytenex.commons.values;

import java.io.Serializable;

/**
 * A time of day, in hours and minutes, read from and written as HH:mm.
 */
public class Ora implements Serializable {

	private final int hours;

	private final int minutes;

	/**
	 * @param text the time as H:mm or HH:mm
	 * @throws IllegalArgumentException if the text is not a time of day
	 */
	public Ora(String text) {
		if (text == null || !text.matches("\\d{1,2}:\\d{2}"))
			throw new IllegalArgumentException("Bad time of day: " + text);
		String[] parts = text.split(":");
		hours = Integer.parseInt(parts[0]);
		minutes = Integer.parseInt(parts[1]);
		if (hours > 23 || minutes > 59)
			throw new IllegalArgumentException("Bad time of day: " + text);
	}

	/** @return the time as HH:mm */
	public String asString() {
		return (hours < 10 ? "0" : "") + hours + ":" + (minutes < 10 ? "0" : "") + minutes;
	}

	public boolean equals(Object obj) {
		return obj instanceof Ora && asString().equals(((Ora) obj).asString());
	}

	public int hashCode() {
		return asString().hashCode();
	}

	public String toString() {
		return asString();
	}
}
