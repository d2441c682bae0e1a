package net.cytenex.auth.springsecurity;

import net.cytenex.auth.BasicPermission;
import net.cytenex.auth.Permission;

import org.springframework.security.GrantedAuthority;

/**
 * A permission usable as a spring security GrantedAuthority
 * 
 */
public class SpringPermission extends BasicPermission implements
		GrantedAuthority {
	/**
	 * default constructor
	 */
	public SpringPermission() {
		super();
	}

	/**
	 * set parameters
	 * 
	 * @param code
	 * @param accessLevel
	 */
	public SpringPermission(final String code, final Permission.AccessLevel accessLevel) {
		super(code, accessLevel);
	}

	/**
	 * {@inheritDoc}
	 */
	public String getAuthority() {
		return this.getCode();
	}

	/**
	 * method to create a permission that gives write access
	 * 
	 * @param code
	 * @return the permission
	 */
	public static SpringPermission write(final String code) {
		return new SpringPermission(code, Permission.AccessLevel.WRITE);
	}

	/**
	 * method to create a permission that gives render access
	 * 
	 * @param code
	 * @return the permission
	 */
	public static SpringPermission render(final String code) {
		return new SpringPermission(code, Permission.AccessLevel.READ);
	}

	/**
	 * method to create a permission that gives access
	 * 
	 * @param code
	 * @return the permission
	 */
	public static SpringPermission access(final String code) {
		return new SpringPermission(code, Permission.AccessLevel.ACCESS);
	}

}
