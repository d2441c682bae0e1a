/*
 * Maps an enum to one INTEGER column for Hibernate. Subclasses supply the two conversions between
 * constants and numbers. This class reads and writes the column through Hibernate's INTEGER type
 * and passes SQL NULL through as null both ways.
 */
package net.cytenex.persistence;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.hibernate.Hibernate;
import org.hibernate.HibernateException;

/**
 * Maps an enum to one INTEGER column; subclasses give the number of each constant.
 */
public abstract class AbstractIntegerEnumUserType extends AbstractUserType {

	protected AbstractIntegerEnumUserType(Class enumClass) {
		super(Types.INTEGER, enumClass);
	}

	protected abstract int enumToInt(Object value);

	protected abstract Object intToEnum(int value);

	public Object nullSafeGet(ResultSet rs, String[] names, Object owner) throws HibernateException, SQLException {
		Integer value = (Integer) Hibernate.INTEGER.nullSafeGet(rs, names[0]);
		// A NULL column comes back as null, so intToEnum only ever sees a number that is present.
		return value == null ? null : intToEnum(value.intValue());
	}

	public void nullSafeSet(PreparedStatement st, Object value, int index) throws HibernateException, SQLException {
		// Null is written as SQL NULL without calling enumToInt, so subclasses need not handle
		// null.
		Hibernate.INTEGER.nullSafeSet(st, value == null ? null : new Integer(enumToInt(value)), index);
	}
}
