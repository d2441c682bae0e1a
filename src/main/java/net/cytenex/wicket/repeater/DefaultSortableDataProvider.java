package net.cytenex.wicket.repeater;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.apache.wicket.extensions.markup.html.repeater.util.SortParam;
import org.apache.wicket.extensions.markup.html.repeater.util.SortableDataProvider;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.util.lang.PropertyResolver;

/**
 * Serves, sorted by the sort property and paged, what {@link #readAll()} gives.
 */
public abstract class DefaultSortableDataProvider extends SortableDataProvider {

	public static final List EMPTY_LIST = Collections.EMPTY_LIST;

	/** @return a new list of the elements to serve */
	protected abstract List readAll();

	/** @return true while the provider may not read; this one is always open */
	public boolean isClose() {
		return false;
	}

	public Iterator iterator(int first, int count) {
		List elements = readAll();
		final SortParam sort = getSort();
		if (sort != null) {
			Collections.sort(elements, new Comparator() {
				public int compare(Object o1, Object o2) {
					Comparable v1 = (Comparable) PropertyResolver.getValue(sort.getProperty(), o1);
					Comparable v2 = (Comparable) PropertyResolver.getValue(sort.getProperty(), o2);
					int result = v1 == null ? (v2 == null ? 0 : -1) : (v2 == null ? 1 : v1.compareTo(v2));
					return sort.isAscending() ? result : -result;
				}
			});
		}
		return elements.subList(first, Math.min(first + count, elements.size())).iterator();
	}

	public int size() {
		return readAll().size();
	}

	public IModel model(Object object) {
		return new Model((Serializable) object);
	}
}
