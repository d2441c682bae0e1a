/*
 * A single method that gives a short text description of a value for display.
 */
package net.cytenex.webapp;

public interface Formatter {
	String getShortDescription();
}
