/*
 * Calls a public no-argument method, looked up by name, on each object in a list. The first
 * failure prints its stack trace and is rethrown unchecked, which stops the remaining calls.
 */
package net.cytenex.webapp;

import java.lang.reflect.Method;
import java.util.List;

import jin.collection.core.Iter;
import jin.collection.core.Operation;

public class Dispatcher {

	private final List targets;

	public Dispatcher(List targets) {
		this.targets = targets;
	}
	
	public void callback(final String targetMethod) {
		Iter.forEach(targets, new Operation() {

			public void execute(Object item) {
				try {
					Method m = item.getClass().getMethod(targetMethod);
					
					m.invoke(item);
				} catch (Exception e) {
					e.printStackTrace();
					throw new RuntimeException(e);
				}
			}
			
		});
	}
	
}
