package net.cytenex.persistence;

import java.io.Serializable;

import org.hibernate.usertype.UserType;

/**
 * Base of the Hibernate types that map one immutable value class to one column of an SQL type.
 * Subclasses read and write the column.
 */
public abstract class AbstractUserType implements UserType, Serializable {
	private final int sqlType;
	private final Class returnedClass;

	protected AbstractUserType(int sqlType, Class returnedClass) {
		this.sqlType = sqlType;
		this.returnedClass = returnedClass;
	}

	public int[] sqlTypes() {
		return new int[] { sqlType };
	}

	public Class returnedClass() {
		return returnedClass;
	}

	public boolean equals(Object x, Object y) {
		return x == null ? y == null : x.equals(y);
	}

	public int hashCode(Object x) {
		return x.hashCode();
	}

	public Object deepCopy(Object value) {
		return value;
	}

	public boolean isMutable() {
		return false;
	}

	public Serializable disassemble(Object value) {
		return (Serializable) value;
	}

	public Object assemble(Serializable cached, Object owner) {
		return cached;
	}

	public Object replace(Object original, Object target, Object owner) {
		return original;
	}
}
