/* Stand-in for Wicket Security (WASP) 1.4, published outside the registries here: an action by its name. */
package org.apache.wicket.security.actions;

public interface WaspAction {
	String getName();
}
