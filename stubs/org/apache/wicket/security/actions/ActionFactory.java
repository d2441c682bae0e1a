/* Stand-in for Wicket Security (WASP) 1.4, published outside the registries here: turns Wicket actions into WaspActions. */
package org.apache.wicket.security.actions;

import org.apache.wicket.authorization.Action;

public interface ActionFactory {
	WaspAction getAction(Action action);
}
