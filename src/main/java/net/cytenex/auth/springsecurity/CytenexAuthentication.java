package net.cytenex.auth.springsecurity;

import java.util.HashMap;
import java.util.Map;

import net.cytenex.auth.Account;
import net.cytenex.auth.Permission;

import org.springframework.security.providers.UsernamePasswordAuthenticationToken;

/**
 * class containing an authenticated utente
 */
public class CytenexAuthentication extends UsernamePasswordAuthenticationToken {
	private final Account utente;
	Map map = new HashMap();

	/**
	 * default constructor
	 * 
	 * @param utente
	 *            the authenticated utente
	 */
	public CytenexAuthentication(final Account utente) {
		super(utente.getUsername(), utente.getPassword(), utente
				.getPermissions());
		map.put("access", Permission.AccessLevel.ACCESS);
		map.put("access, render", Permission.AccessLevel.READ);
		map.put("access, render, enable", Permission.AccessLevel.WRITE);
		this.utente = utente;
	}

	/**
	 * checks if the utente has the permission for the given code and action
	 * names
	 * 
	 * @param code
	 * @param accessLevel
	 *            the action names, e.g. "access, render"
	 * @return true if the utente has the permission
	 */
	public boolean hasPermission(final String code, final String accessLevel) {
		return utente.hasPermission(code,
				(Permission.AccessLevel) map.get(accessLevel));
	}

	/**
	 * get the @see Account.
	 * 
	 * @return the utente of this authentication
	 */
	public Account getUtente() {
		return utente;
	}
}
