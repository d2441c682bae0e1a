package net.cytenex.webapp.security;

import org.apache.wicket.Component;
import org.apache.wicket.Page;
import org.apache.wicket.security.hive.authentication.DefaultSubject;

/**
 * Subject that checks the authentication of pages by their class.
 */
final class MyPrimarySubject extends DefaultSubject {

	private static final long serialVersionUID = 1L;

	/**
	 * Pages are authenticated by class; any other component is always authenticated.
	 */
    public boolean isComponentAuthenticated(Component requestedComponent) {

        if (requestedComponent instanceof Page) {
            return isClassAuthenticated(requestedComponent.getClass());
        }

        return true;
    }
}
