package net.cytenex.wicket;

import org.apache.wicket.Component;
import org.apache.wicket.resource.loader.ComponentStringResourceLoader;

/**
 * Finds a component's strings in the properties files of its own class and its superclasses,
 * whether or not the component sits in a page yet.
 */
public class CustomComponentStringResourceLoader extends ComponentStringResourceLoader {

	public String loadStringResource(Component component, String key) {
		if (component == null)
			return null;
		return loadStringResource(component.getClass(), key, component.getLocale(), component.getStyle());
	}
}
