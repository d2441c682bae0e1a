/* Stand-in for Wicket Security (WASP) 1.4, published outside the registries here: a subject authenticated for every class and component. */
package org.apache.wicket.security.hive.authentication;

import java.io.Serializable;

import org.apache.wicket.Component;

public class DefaultSubject implements Serializable {
	public boolean isClassAuthenticated(Class clazz) {
		return true;
	}

	public boolean isComponentAuthenticated(Component component) {
		return true;
	}
}
