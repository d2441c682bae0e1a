/*
 * Wicket converter for Day values. Output uses Day's own format; input is parsed into a Date by
 * the Commons BeanUtils date converter and wrapped in a Day.
 */
package net.cytenex.webapp;

import java.util.Date;
import java.util.Locale;

import net.cytenex.commons.values.Day;

import org.apache.commons.beanutils.converters.DateConverter;
import org.apache.wicket.Session;
import org.apache.wicket.util.convert.ConversionException;
import org.apache.wicket.util.convert.converters.AbstractConverter;

@SuppressWarnings("unchecked")
public class DayConverter extends AbstractConverter {
    
	/**
     * @see org.apache.wicket.util.convert.converters.AbstractConverter#getTargetType()
     */
    @Override
    protected Class getTargetType() {
        return Day.class;
    }
    
    @Override
    public String convertToString(Object value, Locale locale) {
    	if (value instanceof Day) {
    		Day day= (Day)value;
    		return day.formatDay();
    	}
    	
    	// Values that are not a Day fall back to the base converter's string form.
    	return super.convertToString(value, locale);
    }
    
	@Override
	public Object convertToObject(String str, Locale locale) {
		// Null or empty input converts to null, so an empty field clears the value.
		if (str==null || str.isEmpty())
			return null;
		
		DateConverter dateConverter = new DateConverter();
		// Uses the session's locale, not the locale argument Wicket passes in.
		dateConverter.setLocale(Session.get().getLocale());
		try {
			Date date = (Date) dateConverter.convert(Date.class, str);
			return new Day(date);
		} catch(Exception e) {
			throw new ConversionException("Minchia sti cinesi!");
		}
	}

}
