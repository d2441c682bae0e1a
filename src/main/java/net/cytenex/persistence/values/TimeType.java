/*
 * Hibernate user type that stores a Time in a SQL TIMESTAMP column through Hibernate.TIMESTAMP. On
 * read, the java.util.Date is wrapped in a Time; on write, asDate() is stored. Null maps to SQL
 * null in both directions.
 */
package net.cytenex.persistence.values;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Date;

import net.cytenex.commons.values.Time;
import net.cytenex.persistence.AbstractUserType;

import org.hibernate.Hibernate;
import org.hibernate.HibernateException;

public class TimeType extends AbstractUserType {

    public TimeType() {
        super(Types.TIMESTAMP, Time.class);
    }


	public Object nullSafeGet(ResultSet rs, final String[] names, final Object owner) throws HibernateException, SQLException {
		final Date date = (Date) Hibernate.TIMESTAMP.nullSafeGet(rs, names[0]);
		if (date == null) {
			return null;
		}
		try {
			return new Time(date);
		}
		catch (final IllegalArgumentException e) {
			// A date that the Time constructor rejects with IllegalArgumentException is rethrown
			// as a HibernateException carrying the value.
			throw new HibernateException("Bad Time value: " + date, e);
		}
	}

	public void nullSafeSet(final PreparedStatement st, final Object value, final int index) throws HibernateException, SQLException {
		Date valueAsDate= null;
		if (value != null) {
			valueAsDate = ((Time) value).asDate();
		}
		Hibernate.TIMESTAMP.nullSafeSet(st, valueAsDate, index);
	}
}
