/*
 * Global registry from an entity class to a Formatter class. Lookup matches only the exact runtime
 * class, so a subclass, or a class without a public constructor taking exactly that class, falls
 * back to the default formatter.
 */
package net.cytenex.webapp;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class Formatters {

	private static Map formatters = new HashMap();
	
	public static void addFormatter(Class type, Class<? extends Formatter> c) {
		formatters.put(type, c);
	}
	
	public static Formatter getFormatter(Object entity) {
		// Fails on getClass() when entity is null.
		Class type = (Class) formatters.get(entity.getClass());
		
		if (type==null) {
			return new DefaultFormatter(entity);
		}
		try {
			Constructor constructor = type.getConstructor(entity.getClass());
			
			return (Formatter) constructor.newInstance(entity);
			
		} catch (Exception e) {
			e.printStackTrace();
			return new DefaultFormatter(entity);
		}
	}
	
	static class DefaultFormatter implements Formatter {

		private final Object entity;

		public DefaultFormatter(Object e) {
			this.entity = e;
			
		}
		public String getShortDescription() {
			return entity.toString();
		}
		
	}
	
}
