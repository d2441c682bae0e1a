package net.cytenex.auth;

import java.io.Serializable;

/**
 * A permission on a code at one access level.
 */
public class BasicPermission implements Permission, Serializable, Comparable {

	private Integer id;

	private String code;

	private Permission.AccessLevel accessLevel;

	public BasicPermission() {
	}

	public BasicPermission(String code, Permission.AccessLevel accessLevel) {
		this.code = code;
		this.accessLevel = accessLevel;
	}

	public String getCode() {
		return code;
	}

	public boolean match(String code) {
		return this.code.equals(code);
	}

	/**
	 * @return true if this permission is on the code at the requested level or above it
	 */
	public boolean canDo(String code, Permission.AccessLevel requestedLevel) {
		return match(code) && accessLevel.getLevel() >= requestedLevel.getLevel();
	}

	/**
	 * @return true if this permission is given at exactly that level
	 */
	public boolean isAccessLevel(Permission.AccessLevel level) {
		return accessLevel == level;
	}

	/**
	 * Orders by code, then by access level.
	 */
	public int compareTo(Object other) {
		BasicPermission permission = (BasicPermission) other;
		int result = code.compareTo(permission.code);
		if (result != 0)
			return result;
		return accessLevel.getLevel() - permission.accessLevel.getLevel();
	}

	public String toString() {
		return code + ":" + accessLevel;
	}
}
