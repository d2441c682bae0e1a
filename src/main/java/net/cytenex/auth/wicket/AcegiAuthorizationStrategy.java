/*
 * Decides for Wicket whether components may be created and used, based on the Spring Security
 * context and the permissions in a PermissionRepository. login authenticates a token through the
 * application's AuthenticationManager and puts the result, or null on failure, into the
 * SecurityContextHolder, which the checks then read. A component is identified by its page's
 * simple class name, or that name plus the component id. Only codes present in the repository are
 * restricted.
 */
package net.cytenex.auth.wicket;

import java.util.HashMap;

import net.cytenex.auth.AcegiApplication;
import net.cytenex.auth.AllowAccessForEveryOne;
import net.cytenex.auth.AuthenticationRequired;
import net.cytenex.auth.BasicPermission;
import net.cytenex.auth.Permission;
import net.cytenex.auth.persistence.PermissionRepository;
import net.cytenex.auth.springsecurity.CytenexAuthentication;
import net.cytenex.webapp.BasicWebApplication;

import org.apache.wicket.Application;
import org.apache.wicket.Component;
import org.apache.wicket.RestartResponseAtInterceptPageException;
import org.apache.wicket.authorization.Action;
import org.apache.wicket.authorization.IAuthorizationStrategy;
import org.apache.wicket.markup.html.WebPage;
import org.apache.wicket.security.actions.ActionFactory;
import org.apache.wicket.security.strategies.LoginException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.Authentication;
import org.springframework.security.AuthenticationManager;
import org.springframework.security.SpringSecurityException;
import org.springframework.security.context.SecurityContextHolder;

/**
 * An #IAuthorizationStrategy implementation for acegi-based apps
 * 
 */
public final class AcegiAuthorizationStrategy implements
		IAuthorizationStrategy {
	private final Logger logger = LoggerFactory.getLogger(getClass());

	private final PermissionRepository permessoRepository;
	/**
	 * Keys must equal the action names from the ActionFactory exactly; for example "access,
	 * render" gives READ, and any other name gives null.
	 */
	private final HashMap accessMap;

	/**
	 * default constructor
	 * 
	 * @param permessoRepository
	 */
	public AcegiAuthorizationStrategy(
			final PermissionRepository permessoRepository) {
		this.permessoRepository = permessoRepository;
		accessMap = new HashMap();
		accessMap.put("access", Permission.AccessLevel.ACCESS);
		accessMap.put("access, render", Permission.AccessLevel.READ);
		accessMap.put("access, render, enable", Permission.AccessLevel.WRITE);
	}

	/**
	 * checks if component is authenticated. when the annotation
	 * AllowAccessForEveryOne is there the method always returns true
	 * 
	 * @param component
	 * @return true if the @see Component is authenticated
	 */
	private boolean isComponentAuthenticated(final Component component) {
		if (component.getClass().isAnnotationPresent(AllowAccessForEveryOne.class)) {
			return true;
		}
		return isUserAuthenticated();
	}

	/**
	 * returns true if the current user is authenticated
	 * 
	 * @return true if the user is authenticated
	 */
	private boolean isUserAuthenticated() {
		// Any Authentication in the context counts, whatever its type.
		if (SecurityContextHolder.getContext().getAuthentication() != null) {
			return true;
		}
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	public void login(Object token) throws LoginException {
		if (token == null) {
			throw new LoginException("Not enough information to login");
		}
		final Authentication auth = (Authentication) token;
		try {
			// The running Wicket application must be an AcegiApplication, or the cast fails and is
			// wrapped as a LoginException.
			final AuthenticationManager authenticationManager = ((AcegiApplication) Application
					.get()).getAuthenticationManager();
			if (authenticationManager == null) {
				throw new LoginException(
						"AuthenticationManager is not available, check if "
								+ "your spring config contains a property for the authenticationManager in your "
								+ "wicketApplication bean.");
			}
			final Authentication authResult = authenticationManager
					.authenticate(auth);
			setAuthentication(authResult);
		}catch (final SpringSecurityException e) {
			// Clearing the context on failure keeps an earlier login from staying active.
			setAuthentication(null);
			throw new LoginException(e);
		}catch (final RuntimeException e) {
			setAuthentication(null);
			throw new LoginException(e);
		}
		logger.info("login succesfull for token: " + token);
		token = null;
	}

	/**
	 * set the @see Authentication
	 * 
	 * @param authentication
	 */
	private void setAuthentication(final Authentication authentication) {
		SecurityContextHolder.getContext().setAuthentication(authentication);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean logoff() {
		setAuthentication(null);
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isInstantiationAuthorized(final Class componentClass) {
		if (componentClass.isAnnotationPresent(AuthenticationRequired.class)) {
			if (!isUserAuthenticated()) {
				// Redirects to the login page and remembers the requested page, instead of
				// returning false.
				throw new RestartResponseAtInterceptPageException(
						BasicWebApplication.get().getLoginPage());
			}
		}
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isActionAuthorized(final Component component,
			final Action action) {
		if (component.getClass().isAnnotationPresent(AllowAccessForEveryOne.class)) {
			return true;
		}
		String code = "";
		if (component instanceof WebPage) {
			// For example, a page class OrderPage gives "OrderPage", and a component with id
			// "save" on it gives "OrderPage.save".
			code = component.getPage().getClass().getSimpleName();
		}else {
			code = component.getPage().getClass().getSimpleName() + "."
					+ component.getId();
		}
		final boolean isRestricted = permessoRepository.exists(code);
		if (!isRestricted) {
			// Codes with no stored permission are open to everyone.
			return true;
		}
		final String actionName = getActionFactory().getAction(action)
				.getName();
		final Permission.AccessLevel requestedLevel = (Permission.AccessLevel) accessMap
				.get(actionName);

		final BasicPermission permesso = (BasicPermission) permessoRepository
				.readByCode(code);
		// When isAccessLevel is false for the requested level, the action is allowed without
		// looking at the user.
		if (!permesso.isAccessLevel(requestedLevel)) {
			return true;
		}

		// The AllowAccessForEveryOne case has already returned above, so this reduces to whether
		// any authentication is present.
		final boolean authenticated = isComponentAuthenticated(component);
		if (authenticated) {
			// Relies on the context holding a CytenexAuthentication, as
			// CytenexAuthenticationProvider returns; the user's own permissions then decide using
			// the action name.
			final CytenexAuthentication authentication = (CytenexAuthentication) SecurityContextHolder
					.getContext().getAuthentication();
			return authentication.hasPermission(code, actionName);
		}
		return false;
	}

	protected final ActionFactory getActionFactory() {
		return BasicWebApplication.get().getActionFactory();
	}

}
