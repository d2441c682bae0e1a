package net.cytenex.commons.utils;

/**
 * Checks on arguments.
 */
public class Validations {

	/**
	 * @throws IllegalArgumentException naming the argument if it is null
	 */
	public static void expectNotNull(Object value, String name) {
		if (value == null)
			throw new IllegalArgumentException(name + " must not be null");
	}
}
