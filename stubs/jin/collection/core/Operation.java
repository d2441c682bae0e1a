/* Stand-in for jin-collections 0.9.x (not served by the registries here): work done on one element. */
package jin.collection.core;

public interface Operation {
	void execute(Object element);
}
