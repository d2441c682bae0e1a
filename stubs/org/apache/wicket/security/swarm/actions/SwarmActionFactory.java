/*
 * Stand-in for Wicket Security (SWARM) 1.4, published outside the registries here. Each action
 * implies the ones before it (access, render, enable), and its name lists them all:
 * Wicket's RENDER is "access, render", ENABLE is "access, render, enable".
 */
package org.apache.wicket.security.swarm.actions;

import java.util.Arrays;
import java.util.List;

import org.apache.wicket.authorization.Action;
import org.apache.wicket.security.actions.ActionFactory;
import org.apache.wicket.security.actions.WaspAction;

public class SwarmActionFactory implements ActionFactory {
	private static final List ACTIONS = Arrays.asList(new String[] { "access", "render", "enable" });

	public WaspAction getAction(Action action) {
		int index = ACTIONS.indexOf(action.getName().toLowerCase());
		if (index < 0)
			throw new IllegalArgumentException("Unknown action: " + action.getName());
		StringBuffer name = new StringBuffer((String) ACTIONS.get(0));
		for (int i = 1; i <= index; i++)
			name.append(", ").append(ACTIONS.get(i));
		final String actionName = name.toString();
		return new WaspAction() {
			public String getName() {
				return actionName;
			}
		};
	}
}
