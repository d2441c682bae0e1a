/*
 * Hibernate user type that stores a Day in a SQL DATE column through Hibernate.DATE. On read, a
 * null column becomes null and any other date is wrapped in a Day; on write, asDate() is stored,
 * or SQL null for a null value.
 */
package net.cytenex.persistence.values;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import net.cytenex.commons.values.Day;
import net.cytenex.persistence.AbstractUserType;

import org.hibernate.Hibernate;
import org.hibernate.HibernateException;

public class DayType extends AbstractUserType {
    public DayType() {
        super(Types.DATE, Day.class);
    }

	public Object nullSafeGet(ResultSet rs, final String[] names, final Object owner) throws HibernateException, SQLException {
		final Date date = (Date) Hibernate.DATE.nullSafeGet(rs, names[0]);
		if (date == null) {
			return null;
		}
		try {
			return new Day(date);
		}
		catch (final IllegalArgumentException e) {
			// An IllegalArgumentException from the Day constructor is rethrown as a
			// HibernateException naming the stored date, so a bad row fails the load.
			throw new HibernateException("Bad value for Day: " + date, e);
		}
	}

	public void nullSafeSet(final PreparedStatement st, final Object value, final int index) throws HibernateException, SQLException {
		if (value != null) {
			Hibernate.DATE.nullSafeSet(st, ((Day) value).asDate(), index);
		} else {
			Hibernate.DATE.nullSafeSet(st, null, index);
		}
	}
}
