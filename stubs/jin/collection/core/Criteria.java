/* Stand-in for jin-collections 0.9.x (not served by the registries here): a test on one element. */
package jin.collection.core;

public interface Criteria {
	boolean match(Object element);
}
