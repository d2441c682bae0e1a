/* Stand-in for jin-collections 0.9.x (not served by the registries here): property reads, handed to commons-beanutils. */
package jin.collection.util;

import org.apache.commons.beanutils.PropertyUtils;

public class PropertyUtil {
	public static Object getProperty(Object bean, String property) throws Exception {
		return PropertyUtils.getProperty(bean, property);
	}
}
