/* Stand-in for Wicket Security (WASP) 1.4, published outside the registries here: a failed login. */
package org.apache.wicket.security.strategies;

public class LoginException extends Exception {
	public LoginException(String message) {
		super(message);
	}

	public LoginException(Throwable cause) {
		super(cause);
	}
}
