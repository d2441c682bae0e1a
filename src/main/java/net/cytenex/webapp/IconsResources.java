/*
 * Shared image references resolved as package resources beside this class, so the image files must
 * sit in this package's directory.
 */
package net.cytenex.webapp;

import org.apache.wicket.ResourceReference;

public class IconsResources {
	public final static ResourceReference CESTINO = new ResourceReference(IconsResources.class, "cestino-32x32.png");
	public final static ResourceReference TRUE = new ResourceReference(IconsResources.class, "true.gif");
	public final static ResourceReference FALSE = new ResourceReference(IconsResources.class, "false.gif");
}
