/* Stand-in for jin-collections 0.9.x (not served by the registries here): reads a collection from one element. */
package jin.collection.core;

import java.util.Collection;

public interface HasManyReadAccessor {
	Collection getValue(Object element);
}
