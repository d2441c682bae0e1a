/*
 * Hibernate user type that stores an Ora as text in a VARCHAR column through Hibernate.STRING. On
 * read, an Ora is built from the column string; on write, asString() is stored. Null maps to SQL
 * null in both directions.
 */
package net.cytenex.persistence.values;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import net.cytenex.commons.values.Ora;
import net.cytenex.persistence.AbstractUserType;

import org.hibernate.Hibernate;
import org.hibernate.HibernateException;

public class OraType extends AbstractUserType {
    public OraType() {
        super(Types.VARCHAR, Ora.class);
    }

	public Object nullSafeGet(ResultSet rs, final String[] names, final Object owner) throws HibernateException, SQLException {
		final String date = (String) Hibernate.STRING.nullSafeGet(rs, names[0]);
		if (date == null) {
			return null;
		}
		try {
			return new Ora(date);
		}
		catch (final IllegalArgumentException e) {
			// A string that the Ora constructor rejects with IllegalArgumentException surfaces as
			// a HibernateException carrying that string.
			throw new HibernateException("Bad Time value: " + date, e);
		}
	}

	public void nullSafeSet(final PreparedStatement st, final Object value, final int index) throws HibernateException, SQLException {
		String valueAsDate= null;
		if (value != null) {
			valueAsDate = ((Ora) value).asString();
		}
		Hibernate.STRING.nullSafeSet(st, valueAsDate, index);
	}
}
