/*
 * A Wicket converter between Ora and its HH:mm text. Writing uses Ora.asString. Reading builds an
 * Ora and turns its IllegalArgumentException into a Wicket conversion error.
 */
package net.cytenex.wicket;

import java.util.Locale;

import net.cytenex.commons.values.Ora;

import org.apache.wicket.util.convert.ConversionException;
import org.apache.wicket.util.convert.converters.AbstractConverter;

/**
 * Converts an {@link Ora} to and from its HH:mm text.
 */
public class OraConverter extends AbstractConverter {

	protected Class getTargetType() {
		return Ora.class;
	}

	public String convertToString(Object value, Locale locale) {
		if (value instanceof Ora)
			return ((Ora) value).asString();
		// Values that are not an Ora are left to the superclass.
		return super.convertToString(value, locale);
	}

	public Object convertToObject(String value, Locale locale) {
		// A blank field gives no value rather than a conversion error.
		if (value == null || value.length() == 0)
			return null;
		try {
			return new Ora(value);
		} catch (IllegalArgumentException e) {
			// Text such as "24:00" or "7.05" fails Ora's checks and ends here.
			throw newConversionException("Cannot convert '" + value + "' to Ora", value, locale);
		}
	}
}
