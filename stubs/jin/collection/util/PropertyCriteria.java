/* Stand-in for jin-collections 0.9.x (not served by the registries here): criteria on a bean property. */
package jin.collection.util;

import jin.collection.core.Criteria;

public class PropertyCriteria {

	/** @return a criteria matching the elements whose property equals the value */
	public static Criteria isEqual(final String property, final Object value) {
		return new Criteria() {
			public boolean match(Object element) {
				try {
					Object actual = PropertyUtil.getProperty(element, property);
					return value == null ? actual == null : value.equals(actual);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		};
	}
}
