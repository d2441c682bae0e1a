/* Stand-in for jin-collections 0.9.x (not served by the registries here): the iterations the project calls. */
package jin.collection.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class Iter {

	/** @return the first element matching the criteria, or null */
	public static Object lookUp(Collection collection, Criteria criteria) {
		for (Iterator iterator = collection.iterator(); iterator.hasNext();) {
			Object element = iterator.next();
			if (criteria.match(element))
				return element;
		}
		return null;
	}

	public static void forEach(Collection collection, Operation operation) {
		for (Iterator iterator = collection.iterator(); iterator.hasNext();)
			operation.execute(iterator.next());
	}

	/**
	 * Joins the collections read from each element.
	 * @param sameType true to collect into a collection of the source's own class, false into a list
	 */
	public static Collection collectMany(Collection collection, HasManyReadAccessor accessor, boolean sameType) {
		Collection result;
		try {
			result = sameType ? (Collection) collection.getClass().newInstance() : new ArrayList();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		for (Iterator iterator = collection.iterator(); iterator.hasNext();)
			result.addAll(accessor.getValue(iterator.next()));
		return result;
	}
}
