/*
 * A Wicket behavior that, once bound to a component, adds page-load JavaScript focusing that
 * component's element, found by its markup id.
 */
package net.cytenex.wicket;

import org.apache.wicket.Component;
import org.apache.wicket.behavior.AbstractBehavior;
import org.apache.wicket.markup.html.IHeaderResponse;

/**
 * Gives its component the focus when the page loads.
 */
public class DefaultFocusBehavior extends AbstractBehavior {
	private Component component;

	public void bind(Component component) {
		this.component = component;
		// Without an output markup id the element would carry no id for getElementById to find.
		component.setOutputMarkupId(true);
	}

	public void renderHead(IHeaderResponse response) {
		response.renderOnLoadJavascript("document.getElementById('" + component.getMarkupId() + "').focus();");
	}
}
